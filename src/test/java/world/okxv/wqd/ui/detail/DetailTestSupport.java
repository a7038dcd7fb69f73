/*
 * Lets the detail and profile tests make server calls and register users directly. call hands the
 * waiting to PayTestSupport.call. register saves the new user through UserPreference.saveUserInfo,
 * so screens opened afterwards act as that user.
 */
package world.okxv.wqd.ui.detail;

import java.util.function.Consumer;

import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.pay.PayTestSupport;


/** Server calls made by the detail and profile tests themselves, waited for on the main looper. */
final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /**
     * The caller fixes T, as register does with its explicit Register type argument.
     */
    static <T> T call(Consumer<DataCallback<T>> call) {
        return PayTestSupport.call(call);
    }

    /** Registers a user; the app is then signed in as that user, as after the register screen. */
    static UserBase register(String nickName, int gender, String age) {
        UserBase user = DetailTestSupport.<Register>call(cb -> UserApi.register(nickName, gender, age, cb)).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }
}
