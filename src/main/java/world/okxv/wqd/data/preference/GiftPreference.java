/*
 * Finds one gift by id in the gift-list JSON that PayPreference stores. It reparses that JSON on
 * each call and copies the match into a new PicInfo.
 */
package world.okxv.wqd.data.preference;

import android.text.TextUtils;

import com.google.gson.Gson;

import world.okxv.wqd.data.model.DictPayGift;
import world.okxv.wqd.data.model.GiftsDictiorary;
import world.okxv.wqd.data.model.PicInfo;

/**
 * Looks gifts up in the gift list PayPreference keeps.
 */
public class GiftPreference {

    /**
     * The gift with the id as a PicInfo (one of it), or null when the list has no such gift.
     */
    public static PicInfo getPicInfo(String giftId) {
        String json = PayPreference.getGiftData();
        GiftsDictiorary gifts = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, GiftsDictiorary.class);
        if (gifts != null && gifts.getGiftList() != null) {
            for (DictPayGift gift : gifts.getGiftList()) {
                // giftId must not be null; the first gift whose id equals it wins.
                if (giftId.equals(gift.getGiftId())) {
                    // The price is passed as text, so 20 becomes "20".
                    return new PicInfo(gift.getGiftId(), gift.getGiftName(), String.valueOf(gift.getPrice()), "1", gift.getGiftUrl());
                }
            }
        }
        return null;
    }
}
