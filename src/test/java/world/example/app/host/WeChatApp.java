/*
 * Builds the intent the WeChat app would hand the app's WXEntryActivity after a successful
 * sign-in, so tests can start that activity with it. It runs the SDK's own MMessageActV2.send
 * through a ContextWrapper that reports the sender's package and captures the started intent
 * instead of launching anything. It then adds the token extra that the SDK's message handling
 * expects.
 */
package world.example.app.host;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import world.okxv.wqd.wxapi.WXEntryActivity;

/**
 * For the Robolectric host and the tests: the WeChat app's part of a sign-in, the intent it hands
 * the app's WXEntryActivity once the user agreed.
 */
public final class WeChatApp {
    private WeChatApp() {
    }

    /**
     * The returned intent targets the app's own package and WXEntryActivity. It carries a SendAuth
     * response with the given code and errCode 0.
     */
    public static Intent signInResponse(Context app, String appId, String code) {
        // This is a one-element array so the anonymous wrapper can store the intent it is handed.
        // It stays null if send never reaches startActivity.
        final Intent[] sent = new Intent[1];
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The given appId is appended to this content string.
        args.content = "weixin://sendresp?appid=" + appId;
        args.launchMode = 1; // started directly, not through a PendingIntent
        args.bundle = new Bundle();
        // The auth response is written into the bundle that send carries to the target.
        resp.toBundle(args.bundle);
        MMessageActV2.send(weChat, args);
        return sent[0].putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }
}
