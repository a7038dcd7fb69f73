/*
 * One withdrawal in the wallet history: a bean amount, a record time as a long, and an int audit
 * status.
 */
package world.okxv.wqd.data.model;

public class WithdrawRecord {
    private int withdrawBeanAmount;
    private long recordTime;
    private int auditStatus;

    public int getWithdrawBeanAmount() {
        return withdrawBeanAmount;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
