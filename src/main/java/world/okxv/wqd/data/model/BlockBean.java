/*
 * Wraps one int flag, isBlock, on top of BaseModel's fields.
 */
package world.okxv.wqd.data.model;

public class BlockBean extends BaseModel {
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }
}
