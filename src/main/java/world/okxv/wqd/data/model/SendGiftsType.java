/*
 * Two ints on top of BaseModel: beanStatus and beanCount.
 */
package world.okxv.wqd.data.model;

public class SendGiftsType extends BaseModel {
    private int beanStatus;
    private int beanCount;

    public int getBeanStatus() {
        return beanStatus;
    }

    public int getBeanCount() {
        return beanCount;
    }
}
