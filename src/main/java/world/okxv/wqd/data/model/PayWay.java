/*
 * Wraps the list of PayDict entries, returned as stored.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class PayWay extends BaseModel {
    private List<PayDict> dictPayList;

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }
}
