/*
 * Set once through the constructor; all five values are strings, count and price included.
 */
package world.okxv.wqd.data.model;

/**
 * A gift as it travels inside a chat message: id, name, price, count and icon.
 */
public class PicInfo {
    private String picId;
    private String picName;
    private String price;
    private String picNum;
    private String picIcon;

    /**
     * Arguments are all Strings and stored in order, so a swapped pair still compiles.
     */
    public PicInfo(String picId, String picName, String price, String picNum, String picIcon) {
        this.picId = picId;
        this.picName = picName;
        this.price = price;
        this.picNum = picNum;
        this.picIcon = picIcon;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicNum() {
        return picNum;
    }

    public String getPicIcon() {
        return picIcon;
    }
}
