/*
 * Wraps one PicInfo with an int type tag, set at construction.
 */
package world.okxv.wqd.data.model;

public class PicInfoData {
    private int type;
    private PicInfo data;

    public PicInfoData(int type, PicInfo data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Returns the wrapped PicInfo itself, not a copy.
     */
    public PicInfo getData() {
        return data;
    }
}
