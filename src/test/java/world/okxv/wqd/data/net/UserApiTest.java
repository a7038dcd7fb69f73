/*
 * Each test registers accounts through UserApi and checks the replies, which depend on the session
 * and on data stored by earlier calls in the same test. run hands a Reply to the call and pumps
 * the main looper until the callback sets done or ten seconds pass. ok also requires that no error
 * string arrived. The session follows the latest register or login, so the order of calls decides
 * who acts.
 */
package world.okxv.wqd.data.net;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import world.example.backend.Backend;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.FollowUser;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.model.SendGiftsType;
import world.okxv.wqd.data.model.UpLoadMyPhoto;
import world.okxv.wqd.data.model.UserBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UserApi against the in-process backend: each call is a real HTTP request, answered from what
 * earlier calls stored, and delivered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend for each test keeps one test's accounts out of the next.
        backend = Backend.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void registeredAccountLogsInWithItsPassword() {
        // The nickname is empty, the sex 0 and the age "25"; the backend still returns an account
        // and a password.
        UserBase created = ok((DataCallback<Register> cb) -> UserApi.register("", 0, "25", cb)).getUserBase();
        assertNotNull(created.getAccount());

        // Logging in with the returned password must yield the same guid.
        Login login = ok((DataCallback<Login> cb) -> UserApi.login(created.getAccount(), created.getPassword(), cb));

        assertEquals(created.getGuid(), login.getUserDetail().getUserBase().getGuid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        UserBase created = ok((DataCallback<Register> cb) -> UserApi.register("", 1, "22", cb)).getUserBase();

        // Appending "0" makes the password wrong while the account stays valid.
        Reply<Login> reply = run(cb -> UserApi.login(created.getAccount(), created.getPassword() + "0", cb));

        assertNull(reply.value);
        // The refusal arrives through onStringResult as the backend's message text, and no value
        // is set.
        assertEquals("账号或密码错误", reply.error);
    }

    @Test
    public void searchListsAWomanToAMan() {
        long woman = ok((DataCallback<Register> cb) -> UserApi.register("", 1, "22", cb)).getUserBase().getGuid();
        // The man, registered second, holds the session during the search.
        ok((DataCallback<Register> cb) -> UserApi.register("", 0, "30", cb));

        SearchUserList list = ok((DataCallback<SearchUserList> cb) -> UserApi.searchUsers("", 1, "", "{}", cb));

        // Only the woman is listed; the searching man is not in his own results.
        assertEquals(1, list.getSearchUserList().size());
        SearchUser user = list.getSearchUserList().get(0);
        assertEquals(woman, user.getUesrId());
        // The age comes back as the string given at registration.
        assertEquals("22", user.getAge());
    }

    @Test
    public void followedUserIsInTheFollowList() {
        long woman = ok((DataCallback<Register> cb) -> UserApi.register("", 1, "22", cb)).getUserBase().getGuid();
        ok((DataCallback<Register> cb) -> UserApi.register("", 0, "30", cb));

        // The follow is made by the man, the current session, so her guid heads his follow list.
        ok((DataCallback<BaseModel> cb) -> UserApi.addFollow(String.valueOf(woman), cb));
        FollowUser follows = ok((DataCallback<FollowUser> cb) -> UserApi.getFollowList("1", "10", cb));

        assertEquals(woman, follows.getUserBaseList().get(0).getGuid());
    }

    @Test
    public void giftNeedsDiamondsAndOnlyAPaidOrderBringsThem() {
        String woman = String.valueOf(ok((DataCallback<Register> cb) -> UserApi.register("", 1, "22", cb)).getUserBase().getGuid());
        String man = String.valueOf(ok((DataCallback<Register> cb) -> UserApi.register("", 0, "30", cb)).getUserBase().getGuid());

        // Before any order, the gift fails with beanStatus -1.
        assertEquals(-1, ok((DataCallback<SendGiftsType> cb) -> UserApi.sendGift(woman, "4", "1", cb)).getBeanStatus());

        String order = ok((DataCallback<AlipayInfo> cb) -> UserApi.requestAliPayOrder(man, "d60", cb)).getAliPayOrder();
        // An order that exists but is unpaid adds nothing, so the result is still -1.
        assertEquals(-1, ok((DataCallback<SendGiftsType> cb) -> UserApi.sendGift(woman, "4", "1", cb)).getBeanStatus());
        // The regex keeps only the out_trade_no value, so "out_trade_no=X&a=b" gives "X".
        backend.markPaid(order.replaceAll("^out_trade_no=([^&]+).*", "$1"));

        SendGiftsType sent = ok((DataCallback<SendGiftsType> cb) -> UserApi.sendGift(woman, "4", "1", cb));
        assertEquals(1, sent.getBeanStatus());
        // Once the order is paid, the gift succeeds with beanStatus 1 and a bean count of 50.
        assertEquals(50, sent.getBeanCount());
    }

    @Test
    public void uploadedPhotoIsServedBack() throws Exception {
        ok((DataCallback<Register> cb) -> UserApi.register("", 1, "22", cb));
        File photo = File.createTempFile("photo", ".jpg");
        // The file holds three known bytes, so the download can be compared byte for byte.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        String url = ok((DataCallback<UpLoadMyPhoto> cb) -> UserApi.uploadFile(photo, false, cb)).getUserPhoto().getFileUrl();
        // The returned URL is fetched into copy.jpg in the same folder as the original.
        File copy = ok((DataCallback<File> cb) -> UserApi.downloadFile(url, photo.getParent(), "copy.jpg", cb));

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        // The upload also shows in the session's own profile, as the first entry of its photo
        // list.
        assertEquals(url, ok((DataCallback<MyInfo> cb) -> UserApi.getMyInfo(cb)).getUserDetail().getUserPhotos().get(0).getFileUrl());
    }

    /**
     * This callback records one reply. Exactly one of value or error is set, and done ends run's
     * wait.
     */
    static final class Reply<T> implements DataCallback<T> {
        T value;
        String error;
        boolean done;

        @Override
        public void onResult(T t, boolean cache) {
            // Replies must be delivered on the main thread; a delivery on any other thread fails
            // here.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            value = t;
            done = true;
        }

        @Override
        public void onStringResult(String string, boolean cache) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            // An error text arrives here instead of a value, and it also ends the wait.
            error = string;
            done = true;
        }
    }

    private static <T> Reply<T> run(Consumer<DataCallback<T>> call) {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        // This is a ten-second wall-clock limit. Idling the main looper lets the posted callback
        // run, and yielding gives the HTTP threads time.
        long end = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        // The test fails with "no reply" when the limit passed with no callback.
        assertTrue("no reply", reply.done);
        return reply;
    }

    private static <T> T ok(Consumer<DataCallback<T>> call) {
        Reply<T> reply = run(call);
        // Any error string fails the test and serves as the failure message.
        assertNull(reply.error, reply.error);
        return reply.value;
    }
}
