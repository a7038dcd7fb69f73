/*
 * Opens purchase and video-invite dialogs after fetching pricing data through UserApi. Each public
 * method picks a type code and sends the request. Only a successful onResult callback opens a
 * GiftDialogs dialog, each path with its own argument mix and trailing mode number. The dialog
 * therefore appears asynchronously. Failures pass silently except in the invite path, which shows
 * a toast.
 */
package world.app.common;

import android.content.Context;

import com.online.library.util.ToastUtils;

import world.example.app.R;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.bus.RouteParams.VideoChatParams;
import world.okxv.wqd.bus.RouteParams.VideoInviteParams;

public class PurchaseHelper {

    /**
     * A new VideoInviteParams is built from the caller's fields, so reassigning fields on the
     * original object later does not affect the request or the dialog.
     */
    public static void showVideoInvite(VideoInviteParams params, Context context, String userId) {
        VideoInviteParams param = new VideoInviteParams(params.hostPrice, params.isInvited, params.guid, params.account,
                params.nickname, params.imageUrl, params.type, params.callDuration);
        requestVideoInvite(param, context, userId);
    }

    /**
     * 展示“付费组”直播消费的展示界面
     */
    public static void showPurchaseDialog(String anchorUid, String hostNumber, String avatarUrl, String nickname, int beanAmount, Context context, String loginUserId) {
        // Type "2" is sent only when beanAmount is exactly 1, and any other amount, including 0,
        // sends "1". The avatar URL goes in the slot where showPurchaseItem sends a guid.
        String type = "1";
        if (beanAmount == 1) type = "2";

        UserApi.requestPurchaseInfo(type, avatarUrl, loginUserId, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(final PurchaseHowMoneyDionmads info, boolean remote) {
                GiftDialogs.showInviteDialog(context, info, null,
                        null, anchorUid, hostNumber, avatarUrl, nickname, beanAmount, 2, false);
            }

            // Server failure text is ignored here, so the user sees nothing when the request
            // fails.
            @Override
            public void onStringResult(String result, boolean remote) {
            }
        });
    }

    /**
     * 展示“付费组”直播消费的展示界面
     */
    public static void showPaidPurchaseDialog(String anchorUid, String hostNumber, String avatarUrl, String nickname, int beanAmount, Context context, String loginUserId, String platType) {
        String type = "";
        if (beanAmount != 1) type = "";

        // platType is forwarded unchanged, and the result opens the direct-call dialog rather than
        // the invite dialog.
        UserApi.requestPaidPurchase(type, avatarUrl, loginUserId, platType, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(final PurchaseHowMoneyDionmads info, boolean remote) {
                GiftDialogs.showDirectCallDialog(context, info, null,
                        null, anchorUid, hostNumber, avatarUrl, nickname, beanAmount, 0, false);
            }

            @Override
            public void onStringResult(String result, boolean remote) {
            }
        });
    }

    public static void showPurchaseItem(VideoChatParams params, String userId, Context context, String loginUserId) {
        String type = "1";
        if (params.type == 1)
            type = "2";
        // Same type rule as showPurchaseDialog but keyed on params.type; the VideoChatParams reach
        // the dialog in the chat-params slot, with invite params left null.
        UserApi.requestPurchaseInfo(type, String.valueOf(params.guid), loginUserId, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(final PurchaseHowMoneyDionmads info, boolean remote) {
                GiftDialogs.showInviteDialog(context, info, null,
                        params, userId, null, null, null, 0, 1, false);
            }

            @Override
            public void onStringResult(String result, boolean remote) {
            }
        });
    }

    private static void requestVideoInvite(final VideoInviteParams params, Context context, String loginUserId) {
        String type = "1";
        if (params.type == 1) type = "2";
        // Unlike the other requests, a string result here is treated as failure and shown as a
        // toast, and the dialog gets true as its final flag.
        UserApi.sendVideoInvite(type, String.valueOf(params.guid), loginUserId, new DataCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads info, boolean usedNetWork) {
                GiftDialogs.showInviteDialog(context, info, params, null, null, null, null, null, 0, 0, true);
            }

            @Override
            public void onStringResult(String result, boolean usedNetWork) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.video_invite_failed));
            }
        });
    }

}
