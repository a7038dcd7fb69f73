/*
 * Starts a WeChat payment and shows its outcome. initView reads the order JSON and display fields
 * from the launching intent, creates an IWXAPI for the order's appid and sends a PayReq built from
 * the order. The SDK later returns the result through onNewIntent to onResp. On success it reports
 * the pay source, posts PaySuccessEvent and shows a success dialog with the stored name, price,
 * type and source; any other result shows a failure dialog. A FinishWxActivity event closes the
 * screen.
 */
package world.okxv.wqd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.online.library.net.NetUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.app.common.DialogUtils;
import world.app.common.JsonUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.WeChat;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishWxActivity;
import world.example.app.event.PaySuccessEvent;

/**
 * 微信支付回调页面
 */

public class WXPayEntryActivity extends BaseTopBarActivity implements IWXAPIEventHandler {

    /**
     * initView overwrites these from the intent, and getStringExtra yields null for absent keys,
     * so they can become null.
     */
    private String orderInfo = "", serviceName = "", price = "";
    /**
     * Defaults used when the intent lacks type or paySource; both go to the success dialog, and
     * paySource also goes to reportPaySource.
     */
    private int payType = 1;
    private int paySource = 6;
    private IWXAPI wxApi;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected String getTopBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams(Parcelable bundle) {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // These extra keys must match, spelling included, the ones the launching screen puts.
            orderInfo = intent.getStringExtra("orderInf");
            serviceName = intent.getStringExtra("serviceName");
            price = intent.getStringExtra("price");
            payType = intent.getIntExtra("type", 1);
            paySource = intent.getIntExtra("paySource", 6);
        }
        // Without order JSON, or when it fails to parse, wxApi stays null and no request is sent.
        if (!TextUtils.isEmpty(orderInfo)) {
            WeChat weChat = JsonUtils.fromJson(orderInfo, WeChat.class);
            if (weChat != null){
                String appid = weChat.getAppid();
                wxApi = WXAPIFactory.createWXAPI(this, appid, false);
                wxApi.registerApp(appid);
                // Passes the launching intent to the SDK first; onResp acts only on pay-type
                // responses, so a non-pay dispatch does nothing.
                wxApi.handleIntent(getIntent(), this);
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = weChat.getPartnerid();
                request.prepayId = weChat.getPrepayid();
                request.nonceStr = weChat.getNoncestr();
                request.timeStamp = weChat.getTimestamp();
                request.packageValue = weChat.getPackageX();
                request.sign = weChat.getSign();
                // extData is a fixed text, not taken from the order.
                request.extData = "app data";
                // sendReq only hands the request off; the result arrives later through
                // onNewIntent.
                wxApi.sendReq(request);
            }

        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Uses the wxApi created in initView; the intent is stored first so getIntent reflects the
        // SDK's reply.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types are ignored, and this screen is not finished here in either
        // branch.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // paySource is sent as its decimal string, so the default 6 becomes "6".
                reportPaySource(String.valueOf(paySource));
                EventBus.getDefault().post(new PaySuccessEvent());
                DialogUtils.showPaySucceedDialog(this,serviceName, price, payType, paySource);
            } else {
                DialogUtils.showPayFailedDialog(this,1);
            }

        }

    }

    private static void reportPaySource(String paySource) {
        // Sends the stored user id, an empty string, the fixed "16" and the source; both callbacks
        // are empty, so the report's outcome is ignored.
        UserApi.reportPaySource(UserPreference.getId(), "", "16", paySource, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean success) {
            }

            @Override
            public void onStringResult(String jsonString, boolean success) {

            }
        });

    }

    /**
     * Lets other screens close this one by posting FinishWxActivity.
     */
    @Subscribe
    public void onEvent(FinishWxActivity finishWxActivity) {
        finish();
    }

}
