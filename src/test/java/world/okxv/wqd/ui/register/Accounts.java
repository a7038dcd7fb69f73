/*
 * Shared helpers for the sign-up tests. call runs one UserApi request to the end and returns its
 * model. click taps a view and runs the main looper so that the next tap is not swallowed. signUp
 * registers a user and stores it locally as the signed-in user, which the screens read when they
 * start.
 */
package world.okxv.wqd.ui.register;

import android.app.Activity;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import world.example.app.AppTestSupport;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

/**
 * Test helper of the sign-up screens: calls UserApi and waits for its reply; signs a user up as
 * quick registration does.
 */
public final class Accounts {
    private Accounts() {
    }

    /** Runs a UserApi call and returns its model; fails on a refusal. */
    public static <T> T call(Consumer<DataCallback<T>> call) {
        // Hands the work to AppTestSupport.call; this wrapper only keeps the calls in this package
        // short.
        return AppTestSupport.call(call);
    }

    /**
     * Taps a view, then lets ButterKnife's debouncing listener re-enable taps (its flag is shared by
     * every bound view).
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this step, the next click in the same test would be dropped.
        ShadowLooper.idleMainLooper();
    }

    /** Registers a user of this sex (0 man, 1 woman) and saves it as the signed-in user. */
    public static UserBase signUp(int sex) {
        // Registers through the API with an empty first argument and "25" as the third, then keeps
        // only the UserBase of the reply.
        UserBase user = Accounts.<Register>call(cb -> UserApi.register("", sex, "25", cb)).getUserBase();
        // Saving locally is what makes the screens built afterwards treat this user as logged in.
        UserPreference.saveUserInfo(user);
        return user;
    }
}
