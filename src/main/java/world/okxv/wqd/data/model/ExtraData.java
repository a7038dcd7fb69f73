/*
 * An int error code and its message string, exposed through getters only.
 */
package world.okxv.wqd.data.model;

public class ExtraData {
    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
