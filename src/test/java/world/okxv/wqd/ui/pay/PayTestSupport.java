/*
 * Helpers for the pay tests: call runs a callback-style server request and hands back its result,
 * waiting on the main looper, and register creates an account through it. register saves the new
 * user into UserPreference, so later requests and screens act as that user.
 */
package world.okxv.wqd.ui.pay;

import java.util.function.Consumer;

import world.example.app.AppTestSupport;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;


/** Server calls made by the pay and wallet tests themselves, waited for on the main looper. */
public final class PayTestSupport {
    private PayTestSupport() {
    }

    public static <T> T call(Consumer<DataCallback<T>> call) {
        return AppTestSupport.call(call);
    }

    /** Registers a user; the app is then signed in as that user. */
    public static UserBase register(String nickName, int gender) {
        // The Register answer is unwrapped to its UserBase. If registration fails, this throws
        // before anything is saved.
        UserBase user = PayTestSupport.<Register>call(cb -> UserApi.register(nickName, gender, "25", cb)).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }
}
