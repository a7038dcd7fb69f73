/*
 * Creates and signs in accounts through the app's own server calls and stores each in
 * UserPreference, so the last account registered or logged in is the local user. Follow calls act
 * as that user. routerOnThisApp re-initialises the router for the current test's Application.
 */
package world.example.app;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import world.okxv.wqd.bus.Router;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertEquals;

/**
 * Accounts made and signed in through the app's own server calls, as the register and login screens
 * do (the session then belongs to that account).
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** Registers a woman with this nickname; she is then the signed-in user. */
    public static UserBase register(String nickName) {
        // Gender 1 and age "25"; the returned user is saved so the app treats it as signed in.
        UserBase user = AppTestSupport.<Register>call(cb -> UserApi.register(nickName, 1, "25", cb)).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }

    /** Signs this account in again. */
    public static void login(UserBase user) {
        // A login counts only when isSucceed is "1"; the saved user then replaces the previous
        // session.
        assertEquals("1", AppTestSupport.<Login>call(cb -> UserApi.login(user.getAccount(), user.getPassword(), cb)).getIsSucceed());
        UserPreference.saveUserInfo(user);
    }

    /** The signed-in user follows (or unfollows) this user. */
    public static void follow(UserBase user, boolean follow) {
        String guid = String.valueOf(user.getGuid());
        // A single call either adds or removes the follow, chosen by the flag.
        AppTestSupport.<BaseModel>call(cb -> {
            if (follow) {
                UserApi.addFollow(guid, cb);
            } else {
                UserApi.removeFollow(guid, cb);
            }
        });
    }

    /**
     * ARouter keeps the Application of the first test that started it in static fields; this makes
     * it start screens from this test's Application.
     */
    public static void routerOnThisApp() {
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            // Clearing hasInit lets the Router.init below initialise again with this test's
            // Application.
            hasInit.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Router.init(RuntimeEnvironment.getApplication());
    }
}
