/*
 * Three int status values on top of BaseModel, readable only through getters.
 */
package world.okxv.wqd.data.model;

public class PurchaseHowMoneyDionmads extends BaseModel {
    private int payIntercept;
    private int remoteStatus;
    private int beanStatus;

    public int getPayIntercept() {
        return payIntercept;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    public int getBeanStatus() {
        return beanStatus;
    }
}
