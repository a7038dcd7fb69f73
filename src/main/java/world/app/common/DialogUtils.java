/*
 * Builds and shows the app's dialogs for reporting or blocking a user, buying diamonds, greeting a
 * batch of users, and reporting a payment's success or failure. Most of these dialogs are sized by
 * the same rule: screen width minus 16dp, with an 8dp bottom margin. The purchase flow keeps its
 * state in static fields. payType, selectedIndex and serviceId are set when the diamond dialog
 * opens and when the user taps, and the confirm handler reads them to either request an Alipay
 * order or route to the pay screen. The success and failure dialogs update preferences, post
 * EventBus events that close the pay screen, and may chain further navigation.
 */
package world.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.DateTimeUtil;
import com.online.library.util.LaunchHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.BlockBean;
import world.okxv.wqd.data.model.PayDict;
import world.okxv.wqd.data.model.PayWay;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishWxActivity;
import world.example.app.event.FirstPayFaildEvent;
import world.example.app.parcelable.PayInfoParcelable;
import world.example.app.parcelable.ReportParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams.ChatParams;
import world.okxv.wqd.ui.binding.BindingMobileActivity;
import world.okxv.wqd.ui.detail.ReportActivity;
import world.okxv.wqd.ui.detail.adapter.AlbumAdapter;
import world.okxv.wqd.ui.dialog.adapter.PayDiamondAdapter;
import world.okxv.wqd.ui.pay.payment.PayManager;

/**
 * All members are static, so the purchase fields below are shared by every dialog in the process.
 * Two purchase dialogs open at once would read and write the same selection.
 */
public class DialogUtils {

    private static final String TAG = "f";
    /**
     * Service id of the chosen diamond package. It is reset to the first package when the purchase
     * dialog opens and overwritten on each item tap, and both payment paths read it. If the
     * package list is null or empty, it keeps the value from the previous dialog.
     */
    private static String serviceId;
    /**
     * Position in payList that is used for type 1 (diamond) lookups in requestPayOrder and
     * sendPayInfo. It is kept in step with serviceId.
     */
    private static int selectedIndex;

    /**
     * Shows a cancelable sheet anchored to the top of the screen, with a report row and a
     * block/unblock row. The block row's label is the only record of block state. The label is
     * filled in asynchronously, and the click handler compares against it to choose block or
     * unblock.
     */
    public static void showReportDialog(final Context context, final String userId) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        dialog.setContentView(contentView);
        RelativeLayout relativeLayout = contentView.findViewById(R.id.dialog_rl_report);
        RelativeLayout rl_lahei = contentView.findViewById(R.id.dialog_rl_lahei);
        final TextView tv_block = contentView.findViewById(R.id.tv_block);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LaunchHelper.getInstance().launch(context, ReportActivity.class, new ReportParcelable(userId));
            }
        });

        // An isBlock of 0 shows the block label, and any other value shows the cancel label. A
        // string result falls back to the block label. A null model leaves the layout's default
        // text in place.
        UserApi.getBlockStatus(userId, new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean model, boolean isSuccess) {
                if (model != null) {
                    if (model.getIsBlock() == 0) {//没有黑名单
                        tv_block.setText(context.getString(R.string.block));
                    } else {
                        tv_block.setText(context.getString(R.string.block_cancel));
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isSuccess) {
                tv_block.setText(context.getString(R.string.block));
            }
        });

        rl_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match with the block string, after trimming, leads to block. Any
                // other text, including the layout's default before the status call returns, leads
                // to unblock.
                if (tv_block.getText().toString().trim().equals(context.getString(R.string.block))) {
                    // The toast and dismiss happen before the request is sent. Both callbacks are
                    // empty, so the request's outcome never reaches the user.
                    Toast.makeText(context, context.getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    UserApi.block(userId, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel model, boolean isSuccess) {

                        }

                        @Override
                        public void onStringResult(String result, boolean isSuccess) {

                        }
                    });
                } else {
                    Toast.makeText(context, context.getString(R.string.block_cancel_success), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    UserApi.unblock(userId, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel model, boolean isSuccess) {

                        }

                        @Override
                        public void onStringResult(String result, boolean isSuccess) {

                        }
                    });
                }
            }
        });

        // The cast needs the params that setContentView gave the content view. On a 1080px-wide
        // screen at density 3, the width becomes 1080 - 48 = 1032px, and the bottom margin becomes
        // 24px.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        margin.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        margin.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(margin);
        dialog.setCanceledOnTouchOutside(true);
        // This dialog is anchored to the top. The shared helpers below anchor to the bottom.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
    }

    /**
     * Two-column vertical grid. setHasFixedSize tells the RecyclerView that its own size does not
     * change when adapter content changes.
     */
    private static void setupGridLayout(Context context, RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Bottom sheet for buying diamonds: shows the stored diamond count, the package grid, the
     * pay-way rows and a confirm button. It resets the shared selection to the first package, and
     * confirm always runs with type 1.
     */
    public static void showPurchaseDiamondsDialog(final Context context, int requestCode) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_purchase_diamonds, null);
        dialog.setContentView(contentView);


        ImageView dismiss = contentView.findViewById(R.id.purchase_diamonds_iv_dismiss);
        TextView diamonds = contentView.findViewById(R.id.purchase_diamonds_tv_diamonds);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.purchase_diamonds_recyclerview);

        RelativeLayout rl_wechat = contentView.findViewById(R.id.purchase_diamonds_rl_weixin);
        RelativeLayout RL_alipay = contentView.findViewById(R.id.purchase_diamonds_rl_alipay);


        Button btn_sure = (Button) contentView.findViewById(R.id.purchase_diamonds_btn_sure);


        LinearLayout ll_alipay = contentView.findViewById(R.id.diamonds_ll_alipay);

        LinearLayout diamonds_ll_weixin = contentView.findViewById(R.id.diamonds_ll_weixin);
        // Hiding the WeChat option forces payType to 2 (Alipay path). Hiding Alipay forces payType
        // to 1 and highlights WeChat. If both are hidden, the Alipay check runs last, so payType
        // ends at 1. If neither is hidden, payType keeps its value from earlier dialogs, initially
        // 2.
        if (UserPreference.isHideWeinxinPay()) {
            diamonds_ll_weixin.setVisibility(View.GONE);
            payType = 2;
        }

        if (UserPreference.isHideAliPay()) {
            ll_alipay.setVisibility(View.GONE);
            highlightPayWay(rl_wechat, RL_alipay, true);
            payType = 1;
        }


        setupGridLayout(context, recyclerView);

        //显示钻石的数量
        diamonds.setText(PayPreference.getDionmadsNum() + "");
        // The package catalog is parsed from JSON cached in PayPreference. The adapter is given
        // the same list object that the click handler and the confirm path index into.
        PayWay payWay = new Gson().fromJson(PayPreference.getDiamondInfo(), PayWay.class);
        final List<PayDict> payList = payWay.getDictPayList();
        if (payList != null && payList.size() > 0) {
            selectedIndex = 0;
            serviceId = payList.get(0).getServiceId();
        }


        final PayDiamondAdapter adapter = new PayDiamondAdapter(context, R.layout.dialog_purchase_diamonds_item, payList);
        adapter.enable();
        recyclerView.setAdapter(adapter);
        // A tap moves the adapter highlight and also the static selection, so confirm pays for the
        // package that is visibly selected.
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                selectedIndex = position;
                serviceId = payList.get(position).getServiceId();
            }
        });

        // The close icon, the pay-way rows and confirm are each wired by a shared helper. Confirm
        // receives type 1, so the payment code takes its diamond branch and reads selectedIndex.
        bindDismissClick(dialog, dismiss);
        bindPayWayClicks(rl_wechat, RL_alipay);
        //确定按钮点击事件
        bindConfirmButton(context, dialog, btn_sure, payList, 1, requestCode);

        //避免报错的保护
        if (!((Activity) context).isFinishing()) {
            // The cast means the context must be an Activity, or a ClassCastException is thrown.
            // While the Activity is finishing, the dialog is skipped. Nothing here calls
            // setCancelable(false), so the back key can still close this sheet.
            showDialogAtBottomNotCancelable(context, dialog, contentView);
        }
    }

    /**
     * Shows the given users' avatars in a five-column grid and greets all of them with one
     * request. Null entries are skipped, both in the grid and in the id list.
     */
    public static void showSayHelloDialog(final Context context, final List<SearchUser> searchUsers) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_say_hello, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RecyclerView recyclerView = contentView.findViewById(R.id.say_hello_recyclerview);
        TextView btn_say_hello = contentView.findViewById(R.id.say_hello_btn_sure);

        int column = 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, column);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        final AlbumAdapter adapter = new AlbumAdapter(context, R.layout.album_recyclerview_item, 0);
        recyclerView.setAdapter(adapter);
        List<UserPhoto> userPhotoList = new ArrayList<>();
        final List<String> userIds = new ArrayList<>();
        if (searchUsers != null && searchUsers.size() > 0) {
            for (int i = 0; i < searchUsers.size(); i++) {
                UserPhoto userPhoto = new UserPhoto();
                SearchUser searchUser = searchUsers.get(i);
                if (searchUser != null) {
                    // The user id and the avatar are added together, so userIds and the grid stay
                    // in the same order.
                    userIds.add(String.valueOf(searchUser.getUesrId()));
                    userPhoto.setFileUrlMinimum(searchUser.getIconUrlMininum());
                    userPhotoList.add(userPhoto);
                    // Rebinds with the growing list each time a user is added, so the last bind
                    // holds every non-null user.
                    adapter.bind(userPhotoList);
                }
            }
        }

        showDialogAtBottom(context, dialog, contentView);

        btn_say_hello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success toast is shown before, and regardless of, the request.
                Toast.makeText(context, context.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();
                //拼接请求的userIds
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the ids with a trailing comma, which is then cut off. For example, ids 12
                // and 34 give "12,34," and then "12,34". An empty list gives an empty string, so
                // no request is sent, but the dialog still closes.
                for (int i = 0; i < userIds.size(); i++) {
                    stringBuffer.append(userIds.get(i) + ",");
                }
                String ids = stringBuffer.toString();
                if (!TextUtils.isEmpty(ids)) {
                    UserApi.sayHello(ids.substring(0, ids.length() - 1), new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel model, boolean isSuccess) {

                        }

                        @Override
                        public void onStringResult(String result, boolean isSuccess) {

                        }
                    });
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Read at confirm time: 2 takes the Alipay order path, and any other value takes the WeChat
     * pay-screen path. The initial value is 2.
     */
    private static int payType = 2;
    /**
     * Fixed index for type 2 (VIP) lookups. The list passed for that type must have at least three
     * entries.
     */
    private static int serviceIndex2 = 2;
    /**
     * Index for type 3 lookups. It defaults to 0.
     */
    private static int serviceIndex3;

    /**
     * 付款成功之后的弹窗
     *
     * @param type 类型
     */
    public static void showPaySucceedDialog(final Context context, String money, String maney, int type, int requestCode) {
        // Re-enables the invite-video flag before anything else, whatever the type.
        UserPreference.canOpenInviteVideo(true);

        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_succed, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        //花费的金额
        TextView tv_money = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney);
        //服务类型
        TextView tv_fuwu = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_fuwu);
        //原价
        TextView tv_yuan = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_yuan);
        //时间
        TextView tv_time = (TextView) contentView.findViewById(R.id.pay_succed_tv_howmaney_time);

        Button btn_sure = (Button) contentView.findViewById(R.id.pay_succed_btn_sure);

        // The original-price line shows maney with the money string on both sides.
        tv_yuan.setText(context.getString(R.string.money) + maney + context.getString(R.string.money));
        // Type 1 adds the purchased amount to the stored diamond count. For example, 50 stored
        // plus "100" saves 150. A non-numeric amount parses as 0, so the count is unchanged. Type
        // 2 marks the user as VIP. Other types fill only the price and time lines.
        if (type == 1) {//钻石
            tv_money.setText(money);
            tv_fuwu.setText(context.getString(R.string.number_diamonds));
            //存储钻石数
            int dionmadsNum = PayPreference.getDionmadsNum();
            int i = 0;
            try {
                i = Integer.parseInt(money);
            } catch (Exception e) {

            }
            PayPreference.saveDionmadsNum(dionmadsNum + i);
        } else if (type == 2) {//vip
            tv_money.setText(money);
            tv_fuwu.setText("VIP");
            //存储是vip
            UserPreference.setIsVip(true);
        }
        // The payment time shown is the moment the dialog is built, not a time reported by the
        // payment provider.
        tv_time.setText(DateTimeUtil.convertTimeMillis2String(System.currentTimeMillis()));

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order on confirm: close this dialog, tell the pay screen to finish, then open
                // the phone-binding dialog on the same context.
                dialog.dismiss();
                //支付页面finish
                EventBus.getDefault().post(new FinishWxActivity());
                showBindingPhoneDialog(context);
            }
        });

        //避免报错的保护
        if (!((Activity) context).isFinishing()) {
            showDialogAtBottomNotCancelable(context, dialog, contentView);
        }
    }

    /**
     * Non-cancelable alert whose phone text launches BindingMobileActivity through launchFinish.
     * No other dismiss path is attached here.
     */
    private static void showBindingPhoneDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.binding_phone_dialog, null);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchHelper.getInstance().launchFinish(context, BindingMobileActivity.class);
            }
        });

        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The width is set after show() so it applies to the dialog's created window. At 1080px,
        // 0.7 gives 756px.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = (int) (0.7 * display.getWidth());
        alertDialog.getWindow().setAttributes(attributes);
    }

    /**
     * 支付失败的弹窗
     */
    public static void showPayFailedDialog(final Context context, int type) {
        // The failed-payment event is posted only when WeChat is marked usable. The invite-video
        // flag is re-enabled in every case.
        UserPreference.canOpenInviteVideo(true);
        if (UserPreference.isWeiXinUsable()) {
            //支付失败
            EventBus.getDefault().post(new FirstPayFaildEvent());
        }

        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_faild, null);
        dialog.setContentView(contentView);

        //联系方式
        TextView tv_lianxi = (TextView) contentView.findViewById(R.id.pay_faild_tv_lianxi);
        //确定按钮
        Button btn_sure = (Button) contentView.findViewById(R.id.pay_faild_btn_sure);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 reopens the chat with the stored video-call peer. An account of "0" means
                // no peer is stored, so no chat opens. mID must parse as a long, or parseLong
                // throws.
                if (type == 2) {
                    //进入对话界面
                    String mAccount = DataPreference.getVideoCallAccount();
                    String mID = DataPreference.getVideoCallId();
                    String mAvater = DataPreference.getVideoCallImageUrl();
                    String mName = DataPreference.getVideoCallName();
                    if (!mAccount.equals("0")) { //有对话的信息
                        Router.navigateToChat(new ChatParams(Long.parseLong(mID),
                                mAccount, mName, mAvater));
                    }
                }
                dialog.dismiss();
                //支付页面finish
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });

        tv_lianxi.setOnClickListener(new View.OnClickListener() {//联系小助手

            @Override
            public void onClick(View v) {
                // Opens the support chat with a fixed id and account, the kefu_desc text as its
                // name, and the stored system icon. The dialog then closes and the pay screen is
                // told to finish.
                Router.navigateToChat(new ChatParams(10000L,
                        "100010000",
                        context.getString(R.string.kefu_desc),
                        DataPreference.getSystemIcon()));
                dialog.dismiss();
                //支付页面finish
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });

        //避免报错的保护
        if (!((Activity) context).isFinishing()) {
            showDialogAtBottomNotCancelable(context, dialog, contentView);
        }
    }


    /**
     * 不能从外部取消dialog
     */
    private static void showDialogAtBottomNotCancelable(Context context, Dialog dialog, View contentView) {
        // Same sizing as showDialogAtBottom, but touching outside does not cancel. Any exception
        // during layout or show is swallowed, which leaves the dialog unshown.
        // setCancelable(false) is left to callers.
        try {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            margin.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
            margin.bottomMargin = dp2px(context, 8f);
            contentView.setLayoutParams(margin);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示的内容
     */
    private static void showDialogAtBottom(Context context, Dialog dialog, View contentView) {
        // Cancelable variant with no exception handling. It needs the content view already
        // attached by setContentView so its layout params exist.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        margin.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        margin.bottomMargin = dp2px(context, 8f);
        contentView.setLayoutParams(margin);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /* 页面选中效果 微信支付地位1，支付宝地位2
     */
    private static void highlightPayWay(
            RelativeLayout rlWeChat, RelativeLayout rlAliPay, boolean isWeChat) {
        // Only swaps the backgrounds. payType is set separately by each caller, so both must
        // change together.
        if (isWeChat) {
            rlWeChat.setBackgroundResource(R.drawable.purchase_diamond_selected);
            rlAliPay.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        } else {
            rlAliPay.setBackgroundResource(R.drawable.purchase_diamond_selected);
            rlWeChat.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
    }

    /* 关闭
     */
    private static void bindDismissClick(final Dialog dialog, ImageView imgDismiss) {
        // Closing through the icon re-enables the invite-video flag. Closing through confirm does
        // not.
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserPreference.canOpenInviteVideo(true);
            }
        });
    }

    /* 支付方式
     */
    private static void bindPayWayClicks(
            final RelativeLayout rlWeChat, final RelativeLayout rlAliPay) {
        // Each tap updates the highlight and payType together, so the selected row matches the
        // payment path confirm will take.
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightPayWay(rlWeChat, rlAliPay, true);
                payType = 1;
            }
        });

        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightPayWay(rlWeChat, rlAliPay, false);
                payType = 2;
            }
        });
    }

    /**
     * 把dp尺寸转换成像素尺寸。
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dp2px(Context context, float dpValue) {
        // The result is truncated toward zero. For example, 16dp at density 2.625 gives 42.0,
        // which becomes 42px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private static int diamondIndex;
    private static int vipIndex;

    /*
     * 确定按钮
     */
    private static void bindConfirmButton(
            final Context context, final Dialog dialog,
            final Button btnPay, final List<PayDict> payList, final int type, final int requestCode) {
        // The arguments are captured now, but payType and the static selection are read only when
        // the button is clicked.
        btnPay.setOnClickListener(view -> onConfirmClicked(dialog, context, type, payList, requestCode, view));
    }

    /**
     * Closes the dialog, then branches on payType as it stands at click time, so the last pay-way
     * tap anywhere decides the path.
     */
    private static void onConfirmClicked(
            Dialog dialog, final Context context, final int type, final List payList,
            final int requestCode, View view) {
        dialog.dismiss();
        if (payType == 2) { //支付宝支付
            requestPayOrder(context, type, payList, requestCode);
        } else { //微信支付
            sendPayInfo(type, payList, requestCode);
        }
    }

    /**
     * 支付宝请求支付订单
     *
     * @param type         支付类型
     * @param payList      各种商品列表
     * @param idRequstCode id或者requestCode
     */
    private static void requestPayOrder(final Context context, final int type, final List<PayDict> payList, final int idRequstCode) {
        // Requests an Alipay order for the current user and the shared serviceId. The package name
        // and price are looked up only when the response arrives, using the static indexes at that
        // moment. A null model, a string result, or a type outside 1 to 3 does nothing.
        UserApi.requestAliPayOrder(UserPreference.getId(), serviceId, new DataCallback<AlipayInfo>() {//请求阿里获取订单接口
            @Override
            public void onResult(AlipayInfo model, boolean isSuccess) {
                if (model != null) {
                    if (type == 1) {//钻石
                        PayManager.getInstance().pay(context, model.getAliPayOrder(), payList.get(selectedIndex).getServiceName(), payList.get(selectedIndex).getPrice(), type, idRequstCode);
                    } else if (type == 2) {//vip
                        PayManager.getInstance().pay(context, model.getAliPayOrder(), payList.get(serviceIndex2).getServiceName(), payList.get(serviceIndex2).getPrice(), type, idRequstCode);
                    } else if (type == 3) {
                        PayManager.getInstance().pay(context, model.getAliPayOrder(), payList.get(serviceIndex3).getServiceName(), payList.get(serviceIndex3).getPrice(), type, idRequstCode);
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isSuccess) {

            }
        });
    }

    /**
     * 微信支付的时候，组装参数
     *
     * @param type         支付类型
     * @param payList      各种商品列表
     * @param idRequstCode id或者requestCode
     */
    private static void sendPayInfo(final int type, final List<PayDict> payList, final int idRequstCode) {
        // Fills the name, price and description from the package chosen by type. A type outside 1
        // to 3 leaves all three as empty strings. serviceId is the shared static value whatever
        // the type, and the parcelable goes to the pay screen through Router.
        String serviceName = "";
        String price = "";
        String serviceIntroduction = "";
        if (type == 1) {//钻石
            serviceName = payList.get(selectedIndex).getServiceName();
            price = payList.get(selectedIndex).getPrice();
            serviceIntroduction = payList.get(selectedIndex).getServiceDescTwo();
        } else if (type == 2) {//vip
            serviceName = payList.get(serviceIndex2).getServiceName();
            price = payList.get(serviceIndex2).getPrice();
            serviceIntroduction = payList.get(serviceIndex2).getServiceDescTwo();
        } else if (type == 3) {
            serviceName = payList.get(serviceIndex3).getServiceName();
            price = payList.get(serviceIndex3).getPrice();
            serviceIntroduction = payList.get(serviceIndex3).getServiceDescTwo();
        }

        PayInfoParcelable payInfoParcelable = new PayInfoParcelable(serviceId, serviceName, type, price, idRequstCode, serviceIntroduction);
        Router.navigateToPay(payInfoParcelable);
    }

}
