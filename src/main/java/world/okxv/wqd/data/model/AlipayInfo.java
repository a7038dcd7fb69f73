/*
 * Model carrying an aliPayOrder string and a public type field, on top of the inherited isSucceed.
 */
package world.okxv.wqd.data.model;

public class AlipayInfo extends BaseModel {

    private String aliPayOrder;

    public String type;

    public String getAliPayOrder() {
        return aliPayOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAliPayOrder(String aliPayOrder) {
        this.aliPayOrder = aliPayOrder;
    }

    /**
     * Prints only aliPayOrder; type and the inherited isSucceed are left out.
     */
    @Override
    public String toString() {
        return "AlipayInfo{" +
                "aliPayOrder='" + aliPayOrder + '\'' +
                '}';
    }
}
