package world.example.app.ui.homepage;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import world.example.app.AppTestSupport;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * Test helpers for the home screens: users registered through the app's own calls, as quick
 * registration makes them (the last one registered or logged in is the app's session).
 */
public final class HomeUsers {
    private HomeUsers() {
    }

    /** Registers a user (sex 0 male, 1 female) and returns its base. */
    public static UserBase register(String nickName, int sex) {
        Object[] reply = new Object[1];
        UserApi.register(nickName, sex, "25", new DataCallback<Register>() {
            @Override
            public void onResult(Register model, boolean cache) {
                reply[0] = model.getUserBase();
            }

            @Override
            public void onStringResult(String msg, boolean cache) {
                reply[0] = msg;
            }
        });
        AppTestSupport.waitFor("registration of " + nickName, () -> reply[0] != null);
        return (UserBase) reply[0];
    }

    /** Registers the app's own user and stores it as the registration screen does. */
    public static UserBase registerMe(String nickName, int sex) {
        UserBase me = register(nickName, sex);
        UserPreference.saveUserInfo(me);
        return me;
    }

    /** Logs the app in again as the given user. */
    public static void login(UserBase user) {
        boolean[] done = new boolean[1];
        UserApi.login(user.getAccount(), user.getPassword(), new DataCallback<Login>() {
            @Override
            public void onResult(Login model, boolean cache) {
                done[0] = true;
            }

            @Override
            public void onStringResult(String msg, boolean cache) {
            }
        });
        AppTestSupport.waitFor("login", () -> done[0]);
        UserPreference.saveUserInfo(user);
    }

    /** The current session greets a user. */
    public static void sayHello(long guid) {
        boolean[] done = new boolean[1];
        UserApi.sayHello(String.valueOf(guid), new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean cache) {
                done[0] = true;
            }

            @Override
            public void onStringResult(String msg, boolean cache) {
            }
        });
        AppTestSupport.waitFor("greeting", () -> done[0]);
    }

    /** Like AppTestSupport.waitFor, but lets the clock run too (layout passes, delayed posts). */
    public static void waitWithClock(String what, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
