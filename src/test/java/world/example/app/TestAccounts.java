package world.example.app;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import world.okxv.wqd.bus.Router;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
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
        Object[] reply = new Object[1];
        UserApi.register(nickName, 1, "25", callback(reply));
        AppTestSupport.waitFor("register " + nickName, () -> reply[0] != null);
        UserBase user = ((Register) reply[0]).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }

    /** Signs this account in again. */
    public static void login(UserBase user) {
        Object[] reply = new Object[1];
        UserApi.login(user.getAccount(), user.getPassword(), callback(reply));
        AppTestSupport.waitFor("login " + user.getAccount(), () -> reply[0] != null);
        assertEquals("1", ((Login) reply[0]).getIsSucceed());
        UserPreference.saveUserInfo(user);
    }

    /** The signed-in user follows (or unfollows) this user. */
    public static void follow(UserBase user, boolean follow) {
        Object[] reply = new Object[1];
        DataCallback<BaseModel> callback = callback(reply);
        if (follow) {
            UserApi.addFollow(String.valueOf(user.getGuid()), callback);
        } else {
            UserApi.removeFollow(String.valueOf(user.getGuid()), callback);
        }
        AppTestSupport.waitFor("follow " + user.getAccount(), () -> reply[0] != null);
    }

    /**
     * ARouter keeps the Application of the first test that started it in static fields; this makes
     * it start screens from this test's Application.
     */
    public static void routerOnThisApp() {
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Router.init(RuntimeEnvironment.getApplication());
    }

    private static <T> DataCallback<T> callback(Object[] reply) {
        return new DataCallback<T>() {
            @Override
            public void onResult(T t, boolean cache) {
                reply[0] = t;
            }

            @Override
            public void onStringResult(String string, boolean cache) {
                throw new AssertionError(string);
            }
        };
    }
}
