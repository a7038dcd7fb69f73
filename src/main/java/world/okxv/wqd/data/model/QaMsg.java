/*
 * Holds only a message id string.
 */
package world.okxv.wqd.data.model;

public class QaMsg {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
