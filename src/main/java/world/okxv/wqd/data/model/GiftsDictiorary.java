/*
 * Wraps the DictPayGift list; the getter returns the stored list itself.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class GiftsDictiorary extends BaseModel {
    private List<DictPayGift> giftList;

    public List<DictPayGift> getGiftList() {
        return giftList;
    }
}
