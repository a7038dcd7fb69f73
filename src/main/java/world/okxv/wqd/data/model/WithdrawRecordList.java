/*
 * Reply of UserApi.getWithdrawRecords, holding one page of records, or null if absent.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class WithdrawRecordList extends BaseModel {
    private List<WithdrawRecord> listRecord;

    public List<WithdrawRecord> getListRecord() {
        return listRecord;
    }
}
