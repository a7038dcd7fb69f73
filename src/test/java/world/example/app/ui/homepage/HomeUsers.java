/*
 * These helpers create and greet users through UserApi against the test backend, blocking until
 * each reply arrives. register only creates an account, while registerMe also stores it in
 * UserPreference. The latest register or login holds the session, so the order of calls decides
 * whom the app acts as. waitWithClock advances the main looper's clock on every poll, so delayed
 * posts also run.
 */
package world.example.app.ui.homepage;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import world.example.app.AppTestSupport;
import world.example.app.TestAccounts;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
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
        // AppTestSupport.call blocks until the callback answers. The age is always "25".
        return AppTestSupport.<Register>call(cb -> UserApi.register(nickName, sex, "25", cb)).getUserBase();
    }

    /** Registers the app's own user and stores it as the registration screen does. */
    public static UserBase registerMe(String nickName, int sex) {
        UserBase me = register(nickName, sex);
        // This stores the user in UserPreference, which register alone does not do.
        UserPreference.saveUserInfo(me);
        return me;
    }

    /** Logs the app in again as the given user. */
    public static void login(UserBase user) {
        TestAccounts.login(user);
    }

    /** The current session greets a user. */
    public static void sayHello(long guid) {
        // The greeting is sent as whoever holds the session now, so call this before logging in as
        // someone else.
        AppTestSupport.<BaseModel>call(cb -> UserApi.sayHello(String.valueOf(guid), cb));
    }

    /** Like AppTestSupport.waitFor, but lets the clock run too (layout passes, delayed posts). */
    public static void waitWithClock(String what, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, () -> {
            // Each poll moves the main clock 20 ms, so a post delayed 100 ms runs by the fifth
            // poll.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
