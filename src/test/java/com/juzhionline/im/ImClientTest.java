/*
 * Runs ImClient end to end under Robolectric against a Backend started for each test. Each test
 * registers accounts over HTTP, logs one in, sends through client.sendMessage, then checks the
 * local store, unread counts and broadcasts. Callbacks arrive asynchronously, so results are
 * captured into one-slot arrays or a future and awaited by polling while the main looper runs.
 * setUp initialises the client before any test call, and tearDown releases it before stopping the
 * backend.
 */
package com.juzhionline.im;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.juzhionline.im.db.Message;
import com.juzhionline.im.listener.BaseChatMessageReceiver;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.okhttp.OkHttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import world.example.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM client against the backend's relay: two accounts made on the backend, the client acting
 * as whichever is logged in on the app's HTTP stack.
 */
@RunWith(RobolectricTestRunner.class)
public class ImClientTest {
    private Backend backend;
    private ImClient client;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        client = new ImClient.Builder().online(false).serverUrl(backend.url()).params(new HashMap<>()).build();
        client.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse order of setUp.
        client.release();
        backend.stop();
    }

    @Test
    public void textReachesThePeerOldestFirstUnreadUntilMarkedRead() {
        JsonObject woman = register(1), man = register(0);
        String her = woman.get("guid").getAsString(), him = man.get("guid").getAsString();
        List<String> announced = new ArrayList<>();
        // The receiver is registered before any message is sent, so both ReceiveNewMessage
        // broadcasts are caught; it records the fromUid of each one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BaseChatMessageReceiver() {
            @Override
            public void onReceiveNewMessage(String fromUid) {
                announced.add(fromUid);
            }
        }, new IntentFilter("im.room.intent.ReceiveNewMessage"));

        // Logged in as her, send(him, her, ...) sends to him from her. The first send returns
        // payIntercept 0, and the sender-side query confirms the second message is stored at index
        // 1, oldest first.
        login(woman);
        assertEquals(0, send(him, her, "hi").getPayIntercept());
        send(him, her, "are you there?");
        assertEquals("are you there?", client.queryMessages(him, her).get(1).getContent());
        // After the login switches to him, the test expects onPushReceived(1) to lead to two
        // ReceiveNewMessage broadcasts, one per message.
        login(man);
        client.onPushReceived(1);
        await(() -> announced.size() == 2);

        // Queried with the arguments swapped from the sender-side query, giving his view of the
        // same conversation in send order.
        List<Message> messages = client.queryMessages(her, him);
        assertEquals("hi", messages.get(0).getContent());
        assertEquals("are you there?", messages.get(1).getContent());
        // The second message carries flag 0 on this side, and the first broadcast names her guid,
        // so the broadcast carries the sender.
        assertEquals(0, messages.get(1).getFlag());
        assertEquals(her, announced.get(0));
        // Both messages count as unread for him, and the conversation list agrees with 2, until
        // markRead(her) brings the count to 0.
        assertEquals(2, client.getUnreadCount(him));
        assertEquals(2, client.queryConversations(him).get(0).getUnreadCount());
        client.markRead(her);
        assertEquals(0, client.getUnreadCount(him));
    }

    @Test
    public void nonVipManIsHeldBackAndABlockedSenderRefused() {
        JsonObject woman = register(1), man = register(0);
        String her = woman.get("guid").getAsString(), him = man.get("guid").getAsString();

        // Sent before any login call in this test. The result is payIntercept 2, and nothing is
        // stored locally for the pair.
        MessageInterceptBean held = send(her, him, "hello");
        assertEquals(2, held.getPayIntercept());
        assertTrue(client.queryMessages(her, him).isEmpty());

        // Posted before login(woman), so it runs under the cookie left by the earlier requests.
        // Her send after logging in is then expected to fail with code -31.
        post("block/add", "userId", her);
        login(woman);
        Object[] failure = new Object[1];
        client.sendMessage(new SendMessageParam(him, "", "", "", her, "hi", 1), new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failure[0] = code;
            }
        });
        // onSuccess is empty, so only the failure path fills the slot; a success here ends in
        // await's five-second timeout.
        await(() -> failure[0] != null);
        assertEquals(-31, failure[0]);
    }

    /**
     * Any onFailure fails the test with its code and message, and a callback that never comes
     * fails through await's timeout.
     */
    private MessageInterceptBean send(String to, String from, String text) {
        MessageInterceptBean[] result = new MessageInterceptBean[1];
        client.sendMessage(new SendMessageParam(to, "", "", "", from, text, 1), new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                result[0] = bean;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /**
     * Returns the userBase object of the response, from which the tests read guid, account and
     * password.
     */
    private JsonObject register(int gender) {
        return post("user/register", "gender", String.valueOf(gender)).getAsJsonObject("userBase");
    }

    private void login(JsonObject user) {
        post("user/login", "account", user.get("account").getAsString(), "password", user.get("password").getAsString());
    }

    /** A request on the app's HTTP stack, whose cookie the client shares. */
    private JsonObject post(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        CompletableFuture<String> body = new CompletableFuture<>();
        OkHttpHelper.post(backend.url() + "/" + path, params, new OkHttpHelper.ResultCallback() {
            @Override
            public void onResponse(int code, String text) {
                body.complete(text);
            }

            @Override
            public void onFailure(IOException e) {
                body.completeExceptionally(e);
            }
        });
        try {
            // Waits at most five seconds for the callback. A timeout, a transport failure or a
            // body that is not a JSON object all become an AssertionError.
            return JsonParser.parseString(body.get(5, TimeUnit.SECONDS)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls the condition about every 10 ms for up to five seconds, draining pending main-looper
     * tasks each round so callbacks posted to the main thread can run. A callback landing after 30
     * ms is seen around the fourth check.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
