/*
 * Wraps the list of IncomeRecord entries, returned as stored, not copied.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class IncomeRecordList extends BaseModel {
    private List<IncomeRecord> incomeFlowList;

    public List<IncomeRecord> getIncomeFlowList() {
        return incomeFlowList;
    }
}
