/*
 * One gift entry with string id, name and image URL plus an int price; there is no constructor or
 * setter, so fields are only filled from outside by reflection.
 */
package world.okxv.wqd.data.model;

public class DictPayGift {
    private String giftId;
    private String giftName;
    private String giftUrl;
    private int price;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getPrice() {
        return price;
    }
}
