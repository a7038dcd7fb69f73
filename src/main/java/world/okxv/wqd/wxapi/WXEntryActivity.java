/*
 * Receives WeChat SDK callbacks for login, sharing and mini-program launches. The intent is handed
 * to the shared BaseApplication.wxApi, which calls back onResp, and onResp shows toasts, posts
 * EventBus events and finishes the activity. A successful login exchanges the auth code for user
 * info through UserApi. It then stores nickname, WeChat id, gender and avatar in UserPreference
 * and posts RegisterEvent.
 */
package world.okxv.wqd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.online.library.util.LogUtils;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import world.okxv.wqd.base.BaseApplication;
import world.app.common.JsonUtils;
import world.app.common.StringUtils;
import world.okxv.wqd.data.model.ExtraData;
import world.okxv.wqd.data.model.WeiXinUserInfo;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.PayOriginEvent;
import world.example.app.event.RegisterEvent;

/**
 * 用来接受微信返回的消息
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When the SDK does not handle the intent the activity closes at once; an exception is
            // only printed and leaves the activity open.
            if (!BaseApplication.wxApi.handleIntent(getIntent(), this)) {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-dispatches the activity's current intent, not the result data passed in.
        BaseApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so later getIntent calls see it; the activity finishes
        // right after dispatch, so onResp may call finish as well.
        setIntent(intent);
        BaseApplication.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        int errCode = resp.errCode;
        ExtraData extraData;
        // For mini-program launches the result comes as a JSON string in extMsg. A toast and a
        // PayOriginEvent carrying the SDK errCode follow only when extMsg and its errMsg are both
        // non-null, and the response still falls through to the errCode switch below.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraStr = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            extraData = JsonUtils.fromJson(extraStr, ExtraData.class);
            extraData.getErrCode();
            String msg = extraData.getErrMsg();
            if (extraStr != null && msg != null) {
                ToastUtils.showShort(msg);
                EventBus.getDefault().post(new PayOriginEvent(errCode));
            }
        }

        // Error codes other than OK, user cancel and auth denied match no case, so this method
        // leaves the activity open for them.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code=((SendAuth.Resp) resp).code;
                    fetchWeChatUserInfo(code);
                } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.showShort("微信分享成功");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // For response types other than auth and share the toast text stays empty.
                String message = "";
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    message = "取消了微信登录";
                } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    message = "取消了微信分享";
                }
                ToastUtils.showShort(message);
                finish();
                break;
            //-4 用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort("拒绝授权微信登录");
                finish();
                break;
        }
    }

    /**
     * The callback arrives after onResp has already finished the activity, so it only writes
     * preferences and posts an event.
     */
    private void fetchWeChatUserInfo(String code) {
        UserApi.getWeiXinUserInfo(code, new DataCallback<WeiXinUserInfo>() {
            @Override
            public void onResult(WeiXinUserInfo weiXinUserInfo, boolean success) {
                // A null result is ignored; the success flag is never consulted.
                if (weiXinUserInfo != null) {
                    WeiXinUserInfo.WXUI wxUserInfo = weiXinUserInfo.getWxUserInfo();
                    LogUtils.e(TAG, "微信授权登陆成功：" + wxUserInfo.toString());
                    String openid = wxUserInfo.getOpenid();
                    String nickName = wxUserInfo.getNickname();
                    String headImgUrl = wxUserInfo.getHeadimgurl();
                    String sex = wxUserInfo.getSex();

                    UserPreference.setNickname(StringUtils.formatNickname(nickName));
                    // Sex "2" maps to gender "1"; every other value, including null, maps to "0"
                    // because "2".equals(null) is false.
                    final String gender = "2".equals(sex) ? "1" : "0";
                    UserPreference.setWeixinId( openid);
                    UserPreference.setGender( gender);
                    UserPreference.setSmallImage( headImgUrl);
                    // Posted only after all preferences are written, so subscribers can read them.
                    EventBus.getDefault().post(new RegisterEvent());
                }
            }

            @Override
            public void onStringResult(String jsonString, boolean success) {

            }
        });
    }
}
