/*
 * Shows a purchase screen for the product in payInfo and lets the user pay through Alipay or
 * WeChat. initParams fills the product text, initView picks which payment rows are visible from
 * stored preference flags, and initData wires the row clicks into onClick. Each payment choice
 * first asks UserApi for order data, then hands off to PayManager, an outside URL, a WeChat
 * payment activity, the embedded web view or a WeChat mini program. After an outside payment page,
 * onResume and the FinishWxActivity event call initImmersion, which fetches user info and opens
 * either the payment-result dialog or a bind-phone dialog. EventBus events from elsewhere finish
 * the screen, adjust rows or open dialogs, and the single dialog field holds whichever dialog was
 * opened last.
 */
package world.okxv.wqd.ui.pay.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.GsonUtils;
import com.online.library.util.LaunchHelper;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.okxv.wqd.bus.Router;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.model.AliPayOrder;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.WeChatInfo;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishPayEvent;
import world.example.app.event.FinishWxActivity;
import world.example.app.event.FirstPayFaildEvent;
import world.example.app.event.PayOriginEvent;
import world.example.app.event.PaySuccessEvent;
import world.example.app.event.SingleLoginFinishEvent;
import world.example.app.parcelable.PayInfoParcelable;
import world.okxv.wqd.ui.binding.BindingMobileActivity;
import world.okxv.wqd.ui.pay.payment.PayManager;
import world.okxv.wqd.wxapi.WXPayEntryActivity;

/**
 * Reached through the "/common/pay" route; JavaScript is switched on for the embedded payment web
 * view in initView.
 */
@Route(path = "/common/pay")
@SuppressLint("SetJavaScriptEnabled")
public class PayActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "PayActivity";
    /**
     * Static, so it outlives the activity; launchMiniProgram replaces it with a new API object on
     * every call.
     */
    public static IWXAPI wxApi;
    @BindView(R.id.pay_activity_rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.pay_activity_rl_wx_pay)
    RelativeLayout rlWeChatPay;
    @BindView(R.id.pay_activity_rl_wx_pay_2)
    RelativeLayout rlWeChatPay_2;
    @BindView(R.id.pay_activity_rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.pay_activity_tv_purchase_product)
    TextView tvService;
    @BindView(R.id.pay_activity_tv_purchase_money)
    TextView tvMoney;
    @BindView(R.id.tv_alipay_present)
    TextView tvAliPresent;
    @BindView(R.id.tv_weixin_present)
    TextView tvWeixinPresent;
    @BindView(R.id.tv_weixin_present_2)
    TextView tvWeixinPresent_2;
    @BindView(R.id.iv_more_pay)
    ImageView ivMorePay;
    @BindView(R.id.iv_more_pay_2)
    ImageView ivMorePay_2;
    @BindView(R.id.ll_more_pay)
    LinearLayout llMorePay;
    @BindView(R.id.ll_more_pay_2)
    LinearLayout llMorePay_2;
    @BindView(R.id.wv_pay_h5)
    WebView webView;
    /**
     * Holds whichever of the two dialogs was created last; onClick, dismissPayDialog,
     * onBackPressed and the FinishPayEvent handler all act on this one reference.
     */
    AlertDialog dialog;

    /**
     * Must be non-null by the time initParams runs, since it, initView and the payment callbacks
     * read its fields directly.
     */
    @Autowired
    PayInfoParcelable payInfo;

    /**
     * Copied from payInfo in initParams and sent with both the Alipay and the WeChat order
     * requests.
     */
    private String serviceId = "";
    private boolean isOddUser;
    /**
     * True once an outside payment page or app has been opened; onResume consumes it to run the
     * user-info check.
     */
    private boolean waitingPayReturn = false;

    @Override
    protected int getLayoutId() {
        // Runs the route injection for this activity whenever the layout id is requested; payInfo
        // is only set by that injection.
        Router.inject(this);
        return R.layout.activity_pay;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // The status bar mode is set here as a side effect; the method still answers false.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void initParams(Parcelable params) {
        String id = UserPreference.getId();
        // Parity of the last character of the user id, e.g. id "10237" gives 7 % 2 = 1, so
        // isOddUser is true; the id must be non-empty and end in a digit, otherwise substring or
        // Integer.valueOf throws.
        isOddUser = Integer.valueOf(id.substring(id.length() - 1)) % 2 != 0;

        serviceId = payInfo.serviceId;
        tvMoney.setText(payInfo.price);

        // type selects the suffix after the product name: 2 uses buy_vip_1 or buy_vip, 1 uses
        // dialog_unit_ask_gift, 3 uses key; any other type leaves the product text as laid out.
        if (payInfo.type == 2) {
            if ("终身".equals(payInfo.serviceName)) {
                tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(isOddUser ? R.string.buy_vip_1 : R.string.buy_vip_1));
            } else {
                // buy_vip_1 is chosen only when the new-VIP flag is set and the user id is odd;
                // e.g. flag on and an id ending in 4 gives buy_vip.
                tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(UserPreference.isShowNewVip() && isOddUser ? R.string.buy_vip_1 : R.string.buy_vip));
            }

        } else if (payInfo.type == 1) {
            tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.dialog_unit_ask_gift));
        } else if (payInfo.type == 3) {
            tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.key));
        }
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Hiding WeChat removes both WeChat rows and the first expander row; the Alipay branch
        // below runs afterwards and sets some of these same rows again.
        if (UserPreference.isHideWeinxinPay()) {
            rlWeChatPay.setVisibility(View.GONE);
            rlWeChatPay_2.setVisibility(View.GONE);
            llMorePay.setVisibility(View.GONE);
        }
        if (UserPreference.isHideAliPay()) {
            llMorePay.setVisibility(View.GONE);
            rlAlipay.setVisibility(View.GONE);
        } else {
            // In the test layout one method is shown and the other sits behind an expander row:
            // with sort 1 Alipay shows and the second WeChat row hides behind llMorePay_2,
            // otherwise Alipay hides behind llMorePay.
            if (UserPreference.isPabTest()) {
                if (UserPreference.getAlipaySort() == 1) {
                    rlWeChatPay.setVisibility(View.GONE);
                    llMorePay.setVisibility(View.GONE);
                    rlAlipay.setVisibility(View.VISIBLE);
                    llMorePay_2.setVisibility(View.VISIBLE);
                    rlWeChatPay_2.setVisibility(View.GONE);
                    // Turns the expander arrow 90 degrees about its centre; with a 10 ms duration
                    // and fill-after it settles at the rotated angle almost at once.
                    RotateAnimation anima = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    anima.setDuration(10);  //动画时间
                    anima.setRepeatCount(1); //重复次数
                    anima.setFillAfter(true); //保持动画状态
                    ivMorePay_2.setAnimation(anima);
                    ivMorePay_2.startAnimation(anima);
                    llMorePay_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the expander swaps it for the row it was hiding.
                            llMorePay_2.setVisibility(View.GONE);
                            rlWeChatPay_2.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    llMorePay.setVisibility(View.VISIBLE);
                    rlAlipay.setVisibility(View.GONE);
                    RotateAnimation anima = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    anima.setDuration(10);  //动画时间
                    anima.setRepeatCount(1); //重复次数
                    anima.setFillAfter(true); //保持动画状态
                    ivMorePay.setAnimation(anima);
                    ivMorePay.startAnimation(anima);
                    llMorePay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            llMorePay.setVisibility(View.GONE);
                            rlAlipay.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // Outside the test both methods show without an expander; sort 1 swaps the first
                // WeChat row for the second one.
                if (UserPreference.getAlipaySort() == 1) {
                    llMorePay.setVisibility(View.GONE);
                    rlAlipay.setVisibility(View.VISIBLE);
                    rlWeChatPay.setVisibility(View.GONE);
                    rlWeChatPay_2.setVisibility(View.VISIBLE);
                } else {
                    llMorePay.setVisibility(View.GONE);
                    rlAlipay.setVisibility(View.VISIBLE);
                }
            }
        }
        // Promotional texts appear only for type 2 and only when non-empty; serviceDescSeven feeds
        // both WeChat rows so whichever row is visible carries it.
        if (payInfo.type == 2) {
            if (!TextUtils.isEmpty(payInfo.serviceDescSix)) {
                tvAliPresent.setVisibility(View.VISIBLE);
                tvAliPresent.setText(payInfo.serviceDescSix);
            }
            if (!TextUtils.isEmpty(payInfo.serviceDescSeven)) {
                tvWeixinPresent.setVisibility(View.VISIBLE);
                tvWeixinPresent.setText(payInfo.serviceDescSeven);
                tvWeixinPresent_2.setVisibility(View.VISIBLE);
                tvWeixinPresent_2.setText(payInfo.serviceDescSeven);
            }
        }
        // Starts the screen with no pending return from an outside payment.
        waitingPayReturn = false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The back row and the three payment rows route here to onClick; the expander rows got
        // their own listeners in initView.
        rlAlipay.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlWeChatPay.setOnClickListener(this);
        rlWeChatPay_2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Besides the screen rows, this handles the buttons of both dialogs, which register this
        // activity as their click listener.
        switch (v.getId()) {
            case R.id.pay_activity_rl_alipay:
                UserApi.getAlipayInfo(UserPreference.getId(),
                        serviceId, new DataCallback<AlipayInfo>() {
                            @Override
                            public void onResult(AlipayInfo data, boolean success) {

                                // A null answer ends here with no message.
                                if (data != null) {
                                    // 检验返回类型
                                    if (!TextUtils.isEmpty(data.type) && data.type.equals("2")) {
                                        AliPayOrder aliOrder = GsonUtils.fromJson(data.getAliPayOrder(), AliPayOrder.class);
                                        if (aliOrder != null && !TextUtils.isEmpty(aliOrder.getCode_url())) {
                                            Uri uri = Uri.parse(aliOrder.getCode_url());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                            waitingPayReturn = true;
                                        } else {
                                            PayManager.getInstance().pay(context, data.getAliPayOrder(),
                                                    payInfo.serviceName, payInfo.price,
                                                    payInfo.type, payInfo.paySource);
                                        }
                                    } else {
                                        PayManager.getInstance().pay(context, data.getAliPayOrder(),
                                                payInfo.serviceName, payInfo.price,
                                                payInfo.type, payInfo.paySource);
                                    }
                                }


                            }

                            @Override
                            public void onStringResult(String response, boolean success) {

                            }
                        });
                break;
            // From the bind-phone dialog; the dialog is left open while the binding screen is
            // launched.
            case R.id.tv_phone:
                LaunchHelper.getInstance().launch(context, BindingMobileActivity.class);

                break;
            case R.id.pay_activity_rl_back:
                finish();
                break;
            case R.id.pay_activity_rl_wx_pay:
                payByWechat();
                break;
            case R.id.pay_activity_rl_wx_pay_2:
                payByWechat();
                break;
            // Buttons of the payment-result dialog: failure only closes it, success also
            // broadcasts PaySuccessEvent and closes the screen.
            case R.id.tv_wechat_failure:
                dialog.dismiss();
                break;
            case R.id.tv_wechat_success:
                dialog.dismiss();
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after an external payment page or app was opened. The flag is cleared here, so only
        // the first return queries the user info; the next payment page sets it again.
        if (waitingPayReturn) {
            waitingPayReturn = false;
            initImmersion();
        }
    }

    /**
     * Builds the payment-result dialog, whose two buttons come back to onClick; it replaces the
     * dialog reference and is cancelable, so back closes it.
     */
    private void showWechatH5PayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_wechat_h5_pay, null);
        TextView tvFailure = layout.findViewById(R.id.tv_wechat_failure);
        TextView tvSuccess = layout.findViewById(R.id.tv_wechat_success);
        tvSuccess.setOnClickListener(this);
        tvFailure.setOnClickListener(this);
        builder.setView(layout);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width becomes 75% of the display width, e.g. 1080 px gives 810 px, by rewriting the
        // window attributes after show().
        p.width = (int) (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(p);
    }
    /**
     * Builds the bind-phone dialog; it is not cancelable, so back is handled by keyListener, and
     * its only button opens the binding screen via onClick.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.binding_phone_dialog, null);
        TextView tvPhone = layout.findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        builder.setView(layout);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // 70% of the display width, e.g. 1080 px gives 756 px.
        p.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(p);

        dialog.setOnKeyListener(keyListener);


    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the key-down half of a back press dismisses, so one press dismisses once;
            // returning false leaves the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissPayDialog();
            }
            return false;
        }
    };

    /**
     * Loads the payment page with the given Referer, then routes later navigations of the web view
     * through the client below.
     */
    private void loadH5Pay(String referer, String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", referer);
        webView.loadUrl(url, headers);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    //处理微信支付
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        waitingPayReturn = true;
                        return true;
                    }
                    //财付通页面需带上Referer
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        waitingPayReturn = true;
                        return true;
                    }
                } catch (Exception e) {
                    // A failure while handling the link still returns true, so that navigation is
                    // dropped.
                    return true;
                }
                // Any other URL is loaded in place; returning true stops the web view from loading
                // it a second time itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than continuing.
                handler.cancel();
            }
        });
    }

    /**
     * Asks the server for a WeChat order and picks the path from its type: "1" native payment
     * activity, "2" embedded web page, "3" mini program; null data or another type does nothing.
     */
    private void payByWechat() {
        UserApi.getWeChatInfo(UserPreference.getId(), serviceId,
                new DataCallback<WeChatInfo>() {
                    @Override
                    public void onResult(WeChatInfo data, boolean success) {
                        if (data != null) {
                            String type = data.getType();

                            if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                                // The payment activity gets the product fields and the order
                                // string as extras.
                                Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
                                intent.putExtra("type", payInfo.type);
                                intent.putExtra("serviceName", payInfo.serviceName);
                                intent.putExtra("price", payInfo.price);
                                intent.putExtra("orderInf", data.getWeixinPayOrder());
                                intent.putExtra("paySource", payInfo.paySource);
                                startActivity(intent);
                            } else if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                                if (TextUtils.isEmpty(data.getReferer())) {
                                    ToastUtils.showShort("网络不给力～");
                                } else if (TextUtils.isEmpty(data.getWebUrl())) {
                                    ToastUtils.showShort("网络不给力～");
                                }
                                loadH5Pay(data.getReferer(), data.getWebUrl());
                            } else if (!TextUtils.isEmpty(type) && "3".equals(type)) {
                                //小程序微信支付
                                ToastUtils.showShort("微信小程序支付");
                                // The mini program needs the order, app id and origin id all
                                // non-empty; otherwise only a message is shown.
                                if (!TextUtils.isEmpty(data.getWeixinPayOrder()) && !TextUtils.isEmpty(data.getAppid()) && !TextUtils.isEmpty(data.getOriginId())) {
                                    launchMiniProgram(data.getAppid(), data.getWeixinPayOrder(), data.getOriginId());
                                } else {
                                    ToastUtils.showShort("网络不给力～～～");
                                }
                            }
                        }
                    }

                    @Override
                    public void onStringResult(String response, boolean success) {
                        // Any raw string answer is treated as a failed request and shows a
                        // message.
                        ToastUtils.showShort("网络不给力～～");
                    }
                });
    }

    /**
     * The order string becomes the query of a fixed page path, e.g. "a=1" gives
     * "page/component/confirm/index?a=1", userName receives the origin id, and the release build
     * of the mini program is opened.
     */
    public void launchMiniProgram(String appId, String path, String userName) {
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = "page/component/confirm/index?" + path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables the @Subscribe handlers below.
        return true;
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(FinishPayEvent event) {
        // Closes any open dialog before finishing the screen.
        if (dialog != null && dialog.isShowing()) {
            dismissPayDialog();
        }
        finish();
    }

    @Subscribe
    public void onEvent(FirstPayFaildEvent event) {
        // After a failed first attempt the expander goes away and the first WeChat row appears
        // unless the second one is already visible, so only one WeChat row shows.
        llMorePay.setVisibility(View.GONE);
        if (rlWeChatPay_2.getVisibility() != View.VISIBLE) {
            rlWeChatPay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEvent(PayOriginEvent event) {
        // Source 200 shows the bind-phone dialog only when no mobile number is stored, and
        // otherwise nothing; a null event or any other source shows the payment-result dialog.
        if (event != null && event.getSource() == 200) {
            if (TextUtils.isEmpty(UserPreference.getMobile()) || UserPreference.getMobile().length() < 1) {
                showBindPhoneDialog();
            }
        } else {
            showWechatH5PayDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including a plain back press, not only after a completed
        // payment.
        EventBus.getDefault().post(new PaySuccessEvent());
    }

    /**
     * Fetches user info, stores its mobile number and picks a dialog: bind-phone only when vipDays
     * is a non-zero number and no mobile is stored, e.g. vipDays "30" with no mobile; every other
     * outcome, including a failed request, shows the payment-result dialog.
     */
    public void initImmersion() {
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean success) {
                if (data == null) {
                    showWechatH5PayDialog();
                    return;
                }
                UserDetail userDetail = data.getUserDetail();
                if (userDetail != null && userDetail.getUserBase() != null) {
                    // Saved before the check below so the bind-phone test sees the mobile number
                    // just returned.
                    UserPreference.saveMobile(userDetail.getUserBase().getMobile());
                }
                String vipDays = userDetail != null ? userDetail.getVipDays() : null;
                if (TextUtils.isEmpty(vipDays)) {
                    showWechatH5PayDialog();
                    return;
                }
                // vipDays must parse as an integer here; a non-numeric value throws.
                if (Integer.parseInt(vipDays) == 0) {
                    showWechatH5PayDialog();
                } else {
                    if (TextUtils.isEmpty(UserPreference.getMobile()) || UserPreference.getMobile().length() < 1) {
                        showBindPhoneDialog();
                    } else {
                        showWechatH5PayDialog();
                    }
                }
            }

            @Override
            public void onStringResult(String response, boolean success) {
                showWechatH5PayDialog();
            }
        });
    }

    public void dismissPayDialog() {
        // Nothing is dismissed while the activity is finishing.
        if (isFinishing()){
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dialog and only leaves the screen when none is showing.
        if (dialog != null && dialog.isShowing()) {
            dismissPayDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Subscribe
    public void onEvent(FinishWxActivity activity) {
        // This event runs the same user-info check that onResume runs after an outside payment
        // page.
        this.initImmersion();
    }
}
