package world.okxv.wqd.wxapi;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.online.library.util.LaunchHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import world.example.app.parcelable.ListParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String APP_ID = "wx5f0e7a9c31d2b468";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        System.setProperty("backend.wxappid", APP_ID);
        backend = Backend.start(0);
        backend.route("wx/head.jpg", r -> "jpeg");
        BaseApplication.wxApi = null;
        // a first start registers the app with WeChat, then the register panel waits
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        waitFor("the WeChat api", () -> BaseApplication.wxApi != null);
        nextStartedActivity();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.wxappid");
    }

    /** The intent WeChat sends back to the app after the user agreed to sign in. */
    private Intent signInResponse(String code) {
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(weChat, args);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void unknownWeChatUserGoesOnToCompleteTheProfile() {
        backend.grantWechatCode("code-1", "oWx-new", "小雨", "2", backend.url() + "/wx/head.jpg");
        Intent panel = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ListParcelable(99));
        Robolectric.buildActivity(SplashActivity.class, panel).setup();

        Robolectric.buildActivity(WXEntryActivity.class, signInResponse("code-1")).setup();

        assertTrue(nextStartedActivity().endsWith("CompleteInfoActivity"));
        assertEquals("oWx-new", UserPreference.getWeixinId());
        assertFalse(UserPreference.isMale());
        assertEquals("0", UserPreference.getLoginStyle());
        assertTrue(new java.io.File(UserPreference.getSmallImage()).exists());
    }
}
