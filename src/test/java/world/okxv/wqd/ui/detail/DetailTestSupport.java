package world.okxv.wqd.ui.detail;

import java.util.function.Consumer;

import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;

import static org.junit.Assert.assertNull;
import static world.example.app.AppTestSupport.waitFor;

/** Server calls made by the detail and profile tests themselves, waited for on the main looper. */
final class DetailTestSupport {
    private DetailTestSupport() {
    }

    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<DataCallback<T>> call) {
        Object[] reply = new Object[2];
        boolean[] done = new boolean[1];
        call.accept(new DataCallback<T>() {
            @Override
            public void onResult(T t, boolean cache) {
                reply[0] = t;
                done[0] = true;
            }

            @Override
            public void onStringResult(String string, boolean cache) {
                reply[1] = string;
                done[0] = true;
            }
        });
        waitFor("a server reply", () -> done[0]);
        assertNull("refused: " + reply[1], reply[1]);
        return (T) reply[0];
    }

    /** Registers a user; the app is then signed in as that user, as after the register screen. */
    static UserBase register(String nickName, int gender, String age) {
        UserBase user = DetailTestSupport.<Register>call(cb -> UserApi.register(nickName, gender, age, cb)).getUserBase();
        UserPreference.saveUserInfo(user);
        return user;
    }
}
