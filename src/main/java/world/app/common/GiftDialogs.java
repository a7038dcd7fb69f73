/*
 * Builds the chat screens' paid video-invite checks, the question-and-answer reply popup and the
 * bottom gift picker, and sends gifts and replies through the server API, the IM client and the
 * call manager. The invite methods read a PurchaseHowMoneyDionmads result and either redirect to
 * VIP or diamond purchase, show a toast, or start, accept or navigate to a video call. The gift
 * picker writes the chosen gift into static fields, and sendGift, sendGiftMessage and the count
 * popup read them back. showGiftDialog must therefore run before sendGiftMessage, because it also
 * stores the target uid, session key and source key that sendGiftMessage reads.
 */
package world.app.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.customload.GiftGridAdapter;
import world.okxv.wqd.customload.GiftPagerAdapter;
import world.okxv.wqd.customload.QaAnswerAdapter;
import world.okxv.wqd.data.model.AgoraParams;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.DictPayGift;
import world.okxv.wqd.data.model.GiftsDictiorary;
import world.okxv.wqd.data.model.InviteEvent2;
import world.okxv.wqd.data.model.PicInfo;
import world.okxv.wqd.data.model.PicInfoData;
import world.okxv.wqd.data.model.PurchaseHowMoneyDionmads;
import world.okxv.wqd.data.model.QaAnswer;
import world.okxv.wqd.data.model.QaMessage;
import world.okxv.wqd.data.model.QaMsg;
import world.okxv.wqd.data.model.SendGiftsType;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.ChatQAInterruptEvent;
import world.example.app.event.GiftSendEvent;
import world.example.app.event.MessageArrive;
import world.example.app.parcelable.PayParcelable;
import world.okxv.wqd.ui.pay.activity.MyDiamondActivity;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;

public class GiftDialogs {

    private static final String TAG = "";

    /**
     * Last total cost computed by the count popup (price times multiplier); only the popup's
     * handlers write and read it.
     */
    private static int giftCount;
    /**
     * Currently selected gift, written by the grid click handlers and the initial selection in
     * showGiftDialog and read by sendGiftMessage; being static, a selection outlives the dialog
     * that made it.
     */
    private static String giftId = "";
    private static String giftName = "";
    private static String giftUrl = "";
    private static int giftPrice;
    /**
     * Conversation identifiers captured by showGiftDialog; sendGiftMessage sends the audited copy
     * to targetUid and passes the static keys to handleEmpty.
     */
    private static String targetUid;
    private static String sessionKey;
    private static String sourceKey;
    private static String giftExtra = "";
    /**
     * Only the most recently shown QA popup is kept here, so dismissQaDialog can close just that
     * one.
     */
    private static PopupWindow qaPopup;

    /**
     * 视频邀请
     */
    public static void showInviteDialog(Context mContext, PurchaseHowMoneyDionmads purchaseHowMoneyDionmads,
                                        RouteParams.VideoInviteParams videoInviteParams,
                                        RouteParams.VideoChatParams videoChatParams,
                                        String inviteType, String channelName, String remoteNickName,
                                        String remoteImage, int imagePrice, int mode, boolean isFromGiftList) {
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_video_alert, null);
        bottomDialog.setContentView(contentView);
        // Male users opening from the gift list and everyone else go through the same three modes;
        // the only difference is in mode 2, where the second branch also checks the remote status
        // before inviting.
        if (isFromGiftList && UserPreference.isMale()) {
            if (mode == 0) {
                // Pay intercept 2 sends the user to a VIP page, choosing the new or old one by
                // preference, and 1 opens the diamond purchase dialog with source 11; any other
                // value lets the call proceed.
                if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                    }
                } else if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                    DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                } else {
                    // A local status of "3" blocks outgoing calls with the caller's own
                    // quiet-hours toast before the remote state is checked.
                    if (UserPreference.getStatus().equals("3")) {
                        Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                    } else {
                        // Remote status picks the outcome: 1 opens the invite screen, but only if
                        // invite video is enabled, 2 means the other side is on a call, 3 means
                        // the other side is in quiet hours, and anything else gets a generic
                        // failure toast.
                        switch (purchaseHowMoneyDionmads.getRemoteStatus()) {
                            case 1:
                                if (UserPreference.isOpenInviteVideo()) {
                                    Router.navigateToVideoInvite(videoInviteParams);
                                }
                                break;
                            case 2:
                                Toast.makeText(mContext, mContext.getString(R.string.on_the_phone), Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_other), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, mContext.getString(R.string.video_invite_failed), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            } else if (mode == 1) {
                if (purchaseHowMoneyDionmads != null) {
                    if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                        DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                    } else if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                        if (UserPreference.isShowNewVip()) {
                            LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                        } else {
                            LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                        }
                    } else {

                        // beanStatus 为 -1 时钻石不够
                        if (purchaseHowMoneyDionmads.getBeanStatus() == -1) {
                            Toast.makeText(mContext, mContext.getString(R.string.not_enough_diaminds), Toast.LENGTH_SHORT).show();
                            DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                        } else {
                            // Enough diamonds: the chat screen is opened before the call manager
                            // accepts the invite for the remote account.
                            sendInvite(videoChatParams);
                            AgoraManager.getInstance().acceptInvite(inviteType, videoChatParams.account);
                        }
                    }
                }
            } else if (mode == 2) {
                if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                    DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                } else if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                    }
                } else {
                    if (UserPreference.getStatus().equals("3")) {
                        Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                    } else {
                        // The invite payload is JSON of the caller's numeric id, nickname, small
                        // image, the price, flag 1 and network time; parseInt throws
                        // NumberFormatException if the stored id is not all digits.
                        String count = new Gson().toJson(
                                new AgoraParams(Integer.parseInt(UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(),
                                        imagePrice, 1, CommonUtils.fetchNetworkTime()
                                ));
                        AgoraManager.getInstance().startInvite(inviteType, channelName, count);

                    }
                }
            }
        } else {
            // Same intercept order as above; values 1 and 2 are exclusive, so testing 2 first
            // changes no outcome.
            if (mode == 0) {
                if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                    }
                } else if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                    DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                } else {
                    if (UserPreference.getStatus().equals("3")) {
                        Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                    } else {

                        switch (purchaseHowMoneyDionmads.getRemoteStatus()) {
                            case 1:
                                if (UserPreference.isOpenInviteVideo()) {
                                    Router.navigateToVideoInvite(videoInviteParams);
                                }
                                break;
                            case 2:
                                Toast.makeText(mContext, mContext.getString(R.string.on_the_phone), Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_other), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mContext, mContext.getString(R.string.video_invite_failed), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            } else if (mode == 1) {
                if (purchaseHowMoneyDionmads != null) {
                    if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                        DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                    } else if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                        if (UserPreference.isShowNewVip()) {
                            LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                        } else {
                            LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                        }
                    } else {

                        // beanStatus 为 -1 时钻石不够
                        if (purchaseHowMoneyDionmads.getBeanStatus() == -1) {
                            Toast.makeText(mContext, mContext.getString(R.string.not_enough_diaminds), Toast.LENGTH_SHORT).show();
                            DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                        } else {
                            sendInvite(videoChatParams);
                            AgoraManager.getInstance().acceptInvite(inviteType, videoChatParams.account);
                        }
                    }
                }
            } else if (mode == 2) {
                if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                    }
                } else if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                    DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                } else {
                    if (UserPreference.getStatus().equals("3")) {
                        Toast.makeText(mContext, mContext.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                    } else {
                        // Here the invite goes out only when the remote side is free (status 1);
                        // status 2 is reported through an InviteEvent2 on the event bus instead of
                        // a toast.
                        if (purchaseHowMoneyDionmads.getRemoteStatus() == 2) {// 2 表示对方通话中
                            EventBus.getDefault().post(new InviteEvent2());
                        } else if (purchaseHowMoneyDionmads.getRemoteStatus() == 1) {
                            String count = new Gson().toJson(
                                    new AgoraParams(Integer.parseInt(UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), imagePrice, 1, CommonUtils.fetchNetworkTime()
                                    ));
                            AgoraManager.getInstance().startInvite(inviteType, channelName, count);

                        } else {
                            purchaseHowMoneyDionmads.getRemoteStatus();
                        }

                    }
                }
            }
        }
    }

    /**
     * Direct call path: it applies only the VIP and diamond intercepts, then starts the invite
     * with no quiet-hours or remote-status check.
     */
    public static void showDirectCallDialog(Context mContext, PurchaseHowMoneyDionmads purchaseHowMoneyDionmads,
                                        RouteParams.VideoInviteParams videoInviteParams,
                                        RouteParams.VideoChatParams videoChatParams,
                                        String inviteType, String channelName, String remoteNickName,
                                        String remoteImage, int imagePrice, int mode, boolean isFromGiftList) {
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_video_alert, null);
        bottomDialog.setContentView(contentView);
                if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(mContext, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(mContext, VipActivity.class);
                    }
                } else if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {
                    DialogUtils.showPurchaseDiamondsDialog(mContext, 11);
                } else {
                        // Same payload as the invite path, except the flag is 0 instead of 1.
                        String count = new Gson().toJson(
                                new AgoraParams(Integer.parseInt(UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), imagePrice, 0, CommonUtils.fetchNetworkTime()
                                ));
                        AgoraManager.getInstance().startInvite(inviteType, channelName, count);

                }
    }

    /**
     * Accepting a call opens the video chat screen with the given params.
     */
    private static void sendInvite(RouteParams.VideoChatParams videoChatParams) {
        Router.navigateToVideoChat(videoChatParams);
    }

    /**
     * qa弹出框
     */
    public static void showQaDialog(Context mContext, QaMessage contentBean, String account, String userId, String avatar, String nickName, QaMsg msgId, View anchorview) {
        // Shows the received question with its answer choices; tapping an answer closes the popup
        // and sends the answer both to the server and as a chat message.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_qa_receive, null);
        view.setFocusable(false);
        // One-element array so the anonymous click listener can flip it; it guards against a
        // second tap sending a duplicate answer before the dismiss takes effect.
        final boolean[] show = {true};
        view.setFocusableInTouchMode(false);
        // Created focusable, but focus is turned off again before showing, so it does not take
        // input focus from the chat screen.
        qaPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView questionTv = view.findViewById(R.id.dialog_qa_receive_tv_question);
        RecyclerView detailsRecyclerView = view.findViewById(R.id.dialog_qa_receive_recyclerview);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        QaAnswerAdapter detailsAdapter = new QaAnswerAdapter(mContext, R.layout.qa_question_item);
        detailsAdapter.bind(contentBean.getAnswers());
        if (TextUtils.isEmpty(contentBean.getQuestionContent())) {
            questionTv.setVisibility(View.GONE);
        } else {
            questionTv.setText(contentBean.getQuestionContent());
        }
        detailsRecyclerView.setAdapter(detailsAdapter);
        detailsAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // The guard is never reset, so each popup sends at most one answer.
                if (show[0]) {
                    show[0] = false;
                    qaPopup.dismiss();
                    // The interrupt event is posted before the answer goes out, so listeners for
                    // this user hear of it first.
                    EventBus.getDefault().post(new ChatQAInterruptEvent(userId));
                    QaAnswer answer = (QaAnswer) detailsAdapter.getItemByPosition(position);
                    if (answer != null) {
                        sendQaMessage(answer.getAnswerId(), answer.getAnswer(), userId);
                        sendQaReply(account, answer.getAnswer(), userId, avatar, nickName, msgId);
                    }
                }
            }
        });
        // Anchored to the bottom of the anchor view's window at zero offset.
        qaPopup.setFocusable(false);
        qaPopup.showAtLocation(anchorview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Safe to call before any popup was shown; only the latest popup is reachable.
     */
    public static void dismissQaDialog() {
        if (qaPopup != null) {
            qaPopup.dismiss();
        }
    }

    /**
     * 礼物选择弹出框
     */
    public static void showGiftDialog(Context mContext, String userId, String uid, String sourceKey, String sessionKey, int giftListFrom, boolean is_audited, int giftSend) {
        // Stored for sendGiftMessage, which reads the static copies rather than its own parameters
        // for the audited copy and handleEmpty.
        GiftDialogs.targetUid = uid;
        GiftDialogs.sessionKey = sessionKey;
        GiftDialogs.sourceKey = sourceKey;
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_gift, null);
        dialog.setContentView(view);
        ViewPager mViewPager = view.findViewById(R.id.dialog_give_gift_vp);
        TextView mGiftDionmadsNumTv = view.findViewById(R.id.dialog_give_gift_tv_dionmads_num);
        TextView rechargeBtn = view.findViewById(R.id.dialog_give_gift_btn_recharge);
        TextView mNeedPayDionmadsNumTv = view.findViewById(R.id.dialog_give_gift_tv_need_pay_dionmads);
        LinearLayout addLayout = view.findViewById(R.id.dialog_give_gift_ll_add_num);
        TextView multipleTv = view.findViewById(R.id.dialog_give_gift_tv_multiple);
        // Four fixed pages, each a three-column grid with its own adapter; the index in adapters
        // matches the ViewPager page and the sublist index in itemGiftTotal.
        List<GiftGridAdapter> adapters = new ArrayList<>();
        GiftGridAdapter adapter0 = new GiftGridAdapter(mContext, R.layout.dialog_gridview_item);
        GiftGridAdapter adapter1 = new GiftGridAdapter(mContext, R.layout.dialog_gridview_item);
        GiftGridAdapter adapter2 = new GiftGridAdapter(mContext, R.layout.dialog_gridview_item);
        GiftGridAdapter adapter3 = new GiftGridAdapter(mContext, R.layout.dialog_gridview_item);
        adapters.add(adapter0);
        adapters.add(adapter1);
        adapters.add(adapter2);
        adapters.add(adapter3);
        TextView mGiveGiftBtn = view.findViewById(R.id.dialog_give_gift_iv_give);
        ImageView mGiftPoint0 = view.findViewById(R.id.dialog_give_gift_iv_pointer0);
        ImageView mGiftPoint1 = view.findViewById(R.id.dialog_give_gift_iv_pointer1);
        ImageView mGiftPoint2 = view.findViewById(R.id.dialog_give_gift_iv_pointer2);
        ImageView mGiftPoint3 = view.findViewById(R.id.dialog_give_gift_iv_pointer3);
        // Shows the diamond balance cached in PayPreference, not a freshly fetched value.
        mGiftDionmadsNumTv.setText(PayPreference.getDionmadsNum() + "");
        List<DictPayGift> totalGiftList = new ArrayList<>();
        // The gift catalogue is read from cached JSON; an empty string, a null parse or an empty
        // list leaves all four pages empty.
        String giftDataStr = PayPreference.getGiftData();
        if (!TextUtils.isEmpty(giftDataStr)) {
            GiftsDictiorary giftsDictiorary = new Gson().fromJson(giftDataStr, GiftsDictiorary.class);
            if (giftsDictiorary != null && giftsDictiorary.getGiftList() != null && giftsDictiorary.getGiftList().size() > 0) {
                totalGiftList.addAll(giftsDictiorary.getGiftList());
            }
        }
        List<DictPayGift> itemGiftList0 = new ArrayList<>();
        List<DictPayGift> itemGiftList1 = new ArrayList<>();
        List<DictPayGift> itemGiftList2 = new ArrayList<>();
        List<DictPayGift> itemGiftList3 = new ArrayList<>();
        if (totalGiftList.size() > 0) {
            // Gifts split by index: 0–5 to page 0, 6–11 to page 1, 12–17 to page 2, everything
            // from 18 to page 3, so 20 gifts give 6, 6, 6 and 2, and 25 give 6, 6, 6 and 7.
            for (int i = 0; i < 6 && i < totalGiftList.size(); i++) {
                itemGiftList0.add(totalGiftList.get(i));
            }
            for (int i = 6; i < 12 && i < totalGiftList.size(); i++) {
                itemGiftList1.add(totalGiftList.get(i));
            }
            for (int i = 12; i < 18 && i < totalGiftList.size(); i++) {
                itemGiftList2.add(totalGiftList.get(i));
            }
            for (int i = 18; i < totalGiftList.size(); i++) {
                itemGiftList3.add(totalGiftList.get(i));
            }
        }
        List<List<DictPayGift>> itemGiftTotal = new ArrayList<>();
        itemGiftTotal.add(itemGiftList0);
        itemGiftTotal.add(itemGiftList1);
        itemGiftTotal.add(itemGiftList2);
        itemGiftTotal.add(itemGiftList3);

        List<RecyclerView> lists = new ArrayList<>();

        // Each page's RecyclerView is built here and bound to its slice before it is handed to
        // GiftPagerAdapter.
        for (int i = 0; i < 4; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapters.get(i));
            adapters.get(i).bind(itemGiftTotal.get(i));
            lists.add(recyclerView);
        }
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到充值界面
                LaunchHelper.getInstance().launch(mContext, MyDiamondActivity.class, new PayParcelable("1", 0, giftSend));
                dialog.dismiss();
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count popup rewrites the multiplier text, which the send button later reads
                // as the quantity.
                showCountPopup(addLayout, mNeedPayDionmadsNumTv, multipleTv);
            }
        });
        // Preselects the first gift of page 0 and shows its price; if page 0 is empty, the static
        // gift fields keep what an earlier dialog left.
        if (itemGiftTotal.size() > 0 && null != itemGiftTotal.get(0) && itemGiftTotal.get(0).size() > 0) {
            adapters.get(0).setSelectedPosition(0);
            mNeedPayDionmadsNumTv.setText(itemGiftTotal.get(0).get(0).getPrice() + "");
            giftId = itemGiftTotal.get(0).get(0).getGiftId();
            giftName = itemGiftTotal.get(0).get(0).getGiftName();
            giftUrl = itemGiftTotal.get(0).get(0).getGiftUrl();
            giftPrice = itemGiftTotal.get(0).get(0).getPrice();
        }

        // Page 0 gets its click handler here because onPageSelected does not fire for the starting
        // page; pages 1 to 3 get theirs only when a swipe selects them.
        adapters.get(0).setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                if (itemGiftTotal != null && itemGiftTotal.size() > 0 && itemGiftTotal.get(0) != null && itemGiftTotal.get(0).size() > 0) {
                    adapters.get(0).setSelectedPosition(position);
                    adapters.get(0).notifyDataSetChanged();
                    // 清除其他页的选中状态
                    for (int i = 1; i < 4; i++) {
                        // The other pages get selected position 100, which pages 0 to 2 never hold
                        // since each takes at most six gifts.
                        adapters.get(i).setSelectedPosition(100);
                        adapters.get(i).notifyDataSetChanged();
                    }
                    giftPrice = itemGiftTotal.get(0).get(position).getPrice();
                    multipleTv.setText(1 + "");
                    giftId = itemGiftTotal.get(0).get(position).getGiftId();
                    giftName = itemGiftTotal.get(0).get(position).getGiftName();
                    giftUrl = itemGiftTotal.get(0).get(position).getGiftUrl();
                    mNeedPayDionmadsNumTv.setText(itemGiftTotal.get(0).get(position).getPrice() + "");
                }
            }
        });

        mGiveGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(giftId)) {

                    // The quantity is the multiplier text, 1 unless the count popup changed it,
                    // and the static giftId is passed along.
                    sendGift(userId, giftId, multipleTv.getText().toString(), giftListFrom, mContext, is_audited, uid, sessionKey, sourceKey);

                } else {
                    Toast.makeText(mContext, R.string.choose_send_gift, Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not a gift was chosen, before the server answers.
                dialog.dismiss();
            }
        });
        GiftPagerAdapter giftPagerAdapter = new GiftPagerAdapter(lists);
        mViewPager.setAdapter(giftPagerAdapter);
        // On each page change the indicator dots are updated and that page's click handler is
        // bound again, replacing its previous one.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //这里是 ViewPager 切换时改变小点点的状态
                updatePageIndicator(i, mGiftPoint0, mGiftPoint1, mGiftPoint2, mGiftPoint3);
                bindGridSelection(i, adapters, itemGiftTotal, mNeedPayDionmadsNumTv, multipleTv);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
        // Display is deferred to showBottomDialog, which sizes the view and sets the window's
        // gravity and animation.
        showBottomDialog(mContext, dialog, view, Gravity.BOTTOM);
    }

    /**
     * Asks the server to charge for the gift, then acts on the bean status it returns; a null
     * result or any status other than -1 or 1 does nothing.
     */
    private static void sendGift(String userId, String giftId, String num, int giftListFrom, Context mContext, boolean is_audited, String uid, String sessionKey, String sourceKey) {
        UserApi.sendGift(userId, giftId, num, new DataCallback<SendGiftsType>() {
            @Override
            public void onResult(SendGiftsType result, boolean isNetworkError) {
                if (result != null) {
                    // -1 means too few diamonds: the purchase dialog opens with source 10, and no
                    // message is sent.
                    if (result.getBeanStatus() == -1) {
                        DialogUtils.showPurchaseDiamondsDialog(mContext, 10);
                    } else if (result.getBeanStatus() == 1) {
                        GiftDialogs.sendGiftMessage(mContext, userId, giftId, num, is_audited, uid, sessionKey, sourceKey);
                        // The balance returned by the server replaces the cached count that the
                        // picker shows next time.
                        PayPreference.saveDionmadsNum(result.getBeanCount());
                        // The success toast and GiftSendEvent are only for callers passing
                        // giftListFrom 1; the other callers get the message alone.
                        if (giftListFrom == 1) {
                            Toast.makeText(mContext, R.string.gift_send_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new GiftSendEvent());
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
                Log.e("AAAAA", result + "---isNetworkError=" + isNetworkError);
            }
        });
    }

    /**
     * Offers seven fixed quantities; each choice sets the multiplier text and shows price times
     * quantity, e.g. price 5 with the 520 row shows 2600.
     */
    private static void showCountPopup(LinearLayout addLayout, TextView mNeedPayDionmadsNumTv, TextView multipleTv) {

        View contentView = LayoutInflater.from(addLayout.getContext()).inflate(R.layout.send_gifts_popuwindow, null);
        // Measured unspecified so the popup can be sized to its content before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), true);
        // Dropped down below the add button, shifted 50 px right.
        popupWindow.showAsDropDown(addLayout, 50, 0);
        LinearLayout linearLayout1 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll1);
        LinearLayout linearLayout2 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll2);
        LinearLayout linearLayout3 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll3);
        LinearLayout linearLayout4 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll4);
        LinearLayout linearLayout5 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll5);
        LinearLayout linearLayout6 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll6);
        LinearLayout linearLayout7 = (LinearLayout) contentView.findViewById(R.id.send_gifts_popuwindow_ll7);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from giftPrice, the price of the current selection, so choosing a new
                // gift later resets the multiplier to 1 and the cost to that gift's single price.
                giftCount = giftPrice;
                giftCount = giftCount * 1314;
                mNeedPayDionmadsNumTv.setText(giftCount + "");
                multipleTv.setText(1314 + "");

                popupWindow.dismiss();
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                giftCount = giftCount * 520;
                mNeedPayDionmadsNumTv.setText(giftCount + "");
                multipleTv.setText(520 + "");
                popupWindow.dismiss();
            }
        });

        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                giftCount = giftCount * 188;
                multipleTv.setText(188 + "");
                popupWindow.dismiss();
                mNeedPayDionmadsNumTv.setText(giftCount + "");
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                multipleTv.setText(66 + "");
                giftCount = giftCount * 66;
                popupWindow.dismiss();
                mNeedPayDionmadsNumTv.setText(giftCount + "");
            }
        });

        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                giftCount = giftCount * 30;
                multipleTv.setText(30 + "");
                popupWindow.dismiss();
                mNeedPayDionmadsNumTv.setText(giftCount + "");
            }
        });
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                giftCount = giftCount * 10;
                multipleTv.setText(10 + "");
                popupWindow.dismiss();
                mNeedPayDionmadsNumTv.setText(giftCount + "");
            }
        });
        linearLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftCount = giftPrice;
                giftCount = giftCount * 1;
                multipleTv.setText(1 + "");
                popupWindow.dismiss();
                mNeedPayDionmadsNumTv.setText(giftCount + "");
            }
        });
    }

    // 绑定当前页礼物的点击选中
    private static void bindGridSelection(int pos, List<GiftGridAdapter> adapters, List<List<DictPayGift>> itemGiftTotal, TextView mNeedPayDionmadsNumTv, TextView multipleTv) {
        // The handler sets the price, id, name and url statics from the tapped gift on page pos
        // and resets the multiplier to 1; the switch then highlights the tap on page pos and sets
        // position 100 on the other three.
        adapters.get(pos).setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                adapters.get(pos).setSelectedPosition(position);
                adapters.get(pos).notifyDataSetChanged();
                giftPrice = itemGiftTotal.get(pos).get(position).getPrice();
                multipleTv.setText(1 + "");
                giftId = itemGiftTotal.get(pos).get(position).getGiftId();
                giftName = itemGiftTotal.get(pos).get(position).getGiftName();
                giftUrl = itemGiftTotal.get(pos).get(position).getGiftUrl();
                mNeedPayDionmadsNumTv.setText(itemGiftTotal.get(pos).get(position).getPrice() + "");

                // Page pos has already been updated above; this repeats it and clears the other
                // three pages.
                switch (pos) {
                    case 0:
                        adapters.get(0).setSelectedPosition(position);
                        adapters.get(0).notifyDataSetChanged();
                        adapters.get(1).setSelectedPosition(100);
                        adapters.get(1).notifyDataSetChanged();
                        adapters.get(2).setSelectedPosition(100);
                        adapters.get(2).notifyDataSetChanged();
                        adapters.get(3).setSelectedPosition(100);
                        adapters.get(3).notifyDataSetChanged();
                        break;
                    case 1:
                        adapters.get(0).setSelectedPosition(100);
                        adapters.get(0).notifyDataSetChanged();
                        adapters.get(1).setSelectedPosition(position);
                        adapters.get(1).notifyDataSetChanged();
                        adapters.get(2).setSelectedPosition(100);
                        adapters.get(2).notifyDataSetChanged();
                        adapters.get(3).setSelectedPosition(100);
                        adapters.get(3).notifyDataSetChanged();
                        break;
                    case 2:
                        adapters.get(0).setSelectedPosition(100);
                        adapters.get(0).notifyDataSetChanged();
                        adapters.get(1).setSelectedPosition(100);
                        adapters.get(1).notifyDataSetChanged();
                        adapters.get(2).setSelectedPosition(position);
                        adapters.get(2).notifyDataSetChanged();
                        adapters.get(3).setSelectedPosition(100);
                        adapters.get(3).notifyDataSetChanged();
                        break;
                    case 3:
                        adapters.get(0).setSelectedPosition(100);
                        adapters.get(0).notifyDataSetChanged();
                        adapters.get(1).setSelectedPosition(100);
                        adapters.get(1).notifyDataSetChanged();
                        adapters.get(2).setSelectedPosition(100);
                        adapters.get(2).notifyDataSetChanged();
                        adapters.get(3).setSelectedPosition(position);
                        adapters.get(3).notifyDataSetChanged();
                        break;
                }
            }
        });


    }

    /**
     * The dot for the current page gets the pink icon and the other three get the gray one;
     * positions outside 0–3 change nothing.
     */
    private static void updatePageIndicator(int position, ImageView mGiftPoint0, ImageView mGiftPoint1, ImageView mGiftPoint2, ImageView mGiftPoint3) {
        //这里是 ViewPager 切换时改变小点点的状态
        switch (position) {
            case 0:
                mGiftPoint0.setImageResource(R.drawable.pink_icon);
                mGiftPoint1.setImageResource(R.drawable.gray_icon);
                mGiftPoint2.setImageResource(R.drawable.gray_icon);
                mGiftPoint3.setImageResource(R.drawable.gray_icon);
                break;
            case 1:
                mGiftPoint0.setImageResource(R.drawable.gray_icon);
                mGiftPoint1.setImageResource(R.drawable.pink_icon);
                mGiftPoint2.setImageResource(R.drawable.gray_icon);
                mGiftPoint3.setImageResource(R.drawable.gray_icon);
                break;
            case 2:
                mGiftPoint0.setImageResource(R.drawable.gray_icon);
                mGiftPoint1.setImageResource(R.drawable.gray_icon);
                mGiftPoint2.setImageResource(R.drawable.pink_icon);
                mGiftPoint3.setImageResource(R.drawable.gray_icon);
                break;
            case 3:
                mGiftPoint0.setImageResource(R.drawable.gray_icon);
                mGiftPoint1.setImageResource(R.drawable.gray_icon);
                mGiftPoint2.setImageResource(R.drawable.gray_icon);
                mGiftPoint3.setImageResource(R.drawable.pink_icon);
                break;
        }
    }

    /**
     * 底部弹出
     */
    private static void showBottomDialog(Context mContext, Dialog dialog, View view, int gravity) {
        // Needs setContentView to have run, so the view has layout params from the dialog's
        // content frame to cast and adjust.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The panel is the screen width minus 16 dp; e.g. 1080 px at density 3 gives 1080 − 48 =
        // 1032 px, with an 8 dp bottom gap.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels - GiftDialogs.dpToPx(mContext, 16);
        layoutParams.bottomMargin = GiftDialogs.dpToPx(mContext, 8);
        view.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // Gravity and animation are set on the window before show so the first appearance already
        // uses them.
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Converts density-independent pixels to pixels for this screen, truncating toward zero; 16 dp
     * at density 2.0 gives 32 px.
     */
    public static int dpToPx(Context mContext, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }


    /**
     * Builds the gift chat message from the static name, price and url of the current selection
     * plus the given id and count, and sends it through the IM client.
     */
    public static void sendGiftMessage(Context mContext, String userId, String giftId, String count, boolean is_audited, String uid, String sessionKey, String sourceKey) {
        PicInfo picInfo = new PicInfo(giftId, giftName, String.valueOf(giftPrice), count, giftUrl);
        // The gift is sent as PicInfo JSON with type 1; on success a MessageArrive event for the
        // user lets the chat refresh, and failures are ignored.
        SendMessageParam sendMessageParam = new SendMessageParam(userId, uid, sessionKey, sourceKey, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        BaseApplication.imClient.sendInterceptedMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                EventBus.getDefault().post(new MessageArrive(userId));
            }


            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // For audited sessions the same PicInfoData JSON is also saved locally and sent through
        // the call manager to the targetUid stored by showGiftDialog.
        if (is_audited) {
            UserPreference.saveGiftsContent(new Gson().toJson(new PicInfoData(0, picInfo)));
            AgoraManager.getInstance().sendMessage(targetUid, new Gson().toJson(new PicInfoData(0, picInfo)));
        }
        handleEmpty(GiftDialogs.sourceKey, userId, targetUid, GiftDialogs.sessionKey, mContext.getString(R.string.gift), String.valueOf(System.currentTimeMillis()), 0);
    }


    // 空实现
    public static void handleEmpty(String msgId, String userId, String uid, String sessionKey, String sourceKey, String picUrl, int markId) {
    }

    /**
     * Sends the chosen answer id and text for this user to the server; the response is only
     * logged.
     */
    private static void sendQaMessage(String answerId, String answer, String userId) {
        UserApi.sendQaAnswer(answerId, answer, userId, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isNetworkError) {
                LogUtils.e(TAG, "QA消息发送成功：" + result.getIsSucceed());
            }

            @Override
            public void onStringResult(String result, boolean isNetworkError) {
            }
        });
    }

    /**
     * Sends the answer as an IM message to the asker's account with their nickname and avatar,
     * removes the question message, refreshes the chat and uploads the exchange.
     */
    private static void sendQaReply(String account, String content, String userId, String avatar, String nickName, QaMsg msgId) {
        // The IM message carries the trimmed answer, while the upload below sends the content as
        // given.
        SendMessageParam sendMessageParam = new SendMessageParam(userId, account, nickName, avatar, UserPreference.getId(), content.trim(), 1);
        BaseApplication.imClient.sendMessage(sendMessageParam);
        // The question message is deleted by id, so it does not stay in the chat once answered.
        BaseApplication.imClient.deleteMessage(msgId.getMsgId());
        EventBus.getDefault().post(new MessageArrive(userId));
        // The upload passes empty strings for two of its fields and ignores its result.
        UserApi.uploadChatMessage(UserPreference.getId(), account, "", "", content, new DataCallback<BaseModel>() {
            @Override
            public void onStringResult(String result, boolean isNetworkError) {

            }

            @Override
            public void onResult(BaseModel result, boolean isNetworkError) {
            }
        });
    }
}
