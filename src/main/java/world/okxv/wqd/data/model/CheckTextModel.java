/*
 * Model pairing a ResultMessage with an int payIntercept and a msg string.
 */
package world.okxv.wqd.data.model;

public class CheckTextModel extends BaseModel {

    private ResultMessage resultMessage;

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int payIntercept;

    private String msg;

    public ResultMessage getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
