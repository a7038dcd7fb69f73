/*
 * Holds two int status values, auditStatus and showStatus, readable only through getters.
 */
package world.okxv.wqd.data.model;

public class CheckStatus extends BaseModel {
    private int auditStatus;
    private int showStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }
}
