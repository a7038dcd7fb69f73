/*
 * Bundles a QaMessage, a QaMsg, a user account and a guid string into one object. The constructor
 * sets all four, getters read them back, and toString renders all four on one line.
 */
package world.example.app.event;

import world.okxv.wqd.data.model.QaMessage;
import world.okxv.wqd.data.model.QaMsg;

public class QAEvent {

    private String userAccount;
    private String guid;
    private QaMessage qaMessage;
    private QaMsg qaMsg;

    /**
     * Argument order differs from field order: qaMessage comes first, then account and guid, with
     * qaMsg last.
     */
    public QAEvent(QaMessage qaMessage, String userAccount, String guid, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.userAccount = userAccount;
        this.guid = guid;
        this.qaMsg = qaMsg;
    }

    public QaMessage getQaMessage() {
        return qaMessage;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getGuid() {
        return guid;
    }

    public QaMsg getQaMsg() {
        return qaMsg;
    }

    @Override
    public String toString() {
        return "QAEvent{" +
                "qaMessage=" + qaMessage +
                ", userAccount='" + userAccount + '\'' +
                ", guid='" + guid + '\'' +
                ", qaMsg=" + qaMsg +
                '}';
    }
}
