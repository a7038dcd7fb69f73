/*
 * One income entry: a long addTime, int bean amount and type, and a gift id with its quantity.
 */
package world.okxv.wqd.data.model;

public class IncomeRecord {
    /**
     * A plain long number, not formatted text.
     */
    private long addTime;
    private int beanAmount;
    private int type;
    private String giftId;
    private int quantity;

    public long getAddTime() {
        return addTime;
    }

    public int getBeanAmount() {
        return beanAmount;
    }

    public int getType() {
        return type;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getQuantity() {
        return quantity;
    }
}
