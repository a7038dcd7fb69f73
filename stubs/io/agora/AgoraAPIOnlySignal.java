// Stand-in for the Agora signalling SDK's AgoraAPIOnlySignal (no registry serves it). It logs the account
// in at the backend replacement's relay (world.example.backend.SignalRelay) with the token UserApi got,
// sends invites, answers and peer messages through it, and polls it for what is addressed to this account.
// Like the SDK, it calls the ICallBack on its own worker thread, never the main thread.
package io.agora;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AgoraAPIOnlySignal {
    private static final String TAG = "AgoraSignal";
    private static final long POLL_MS = 300;
    /** onLogout code when the app itself logs out (103 is "logged in elsewhere", sent by the relay). */
    private static final int LOGOUT_BY_USER = 101;
    private static final int NOT_LOGGED_IN = 401;

    private static AgoraAPIOnlySignal instance;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "agora-signal");
        thread.setDaemon(true);
        return thread;
    });
    /** This device, so that logging in again here does not count as a login elsewhere. */
    private final String device = UUID.randomUUID().toString();
    private volatile IAgoraAPI.ICallBack callback;
    /** 0 logged out, 1 logging in, 2 logged in. */
    private volatile int status;
    // worker thread only
    private String session;
    private ScheduledFuture<?> polling;
    private int failures;

    private AgoraAPIOnlySignal() {
    }

    /**
     * Context and appId are ignored, and every caller gets the same relay-backed instance, whereas
     * the SDK ties its instance to the given app ID.
     */
    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }

    public void callbackSet(IAgoraAPI.ICallBack callback) {
        this.callback = callback;
    }

    /**
     * This is a fixed text, not the SDK's version.
     */
    public String getSdkVersion() {
        return "relay";
    }

    public int getStatus() {
        return status;
    }

    public int isOnline() {
        return status == 2 ? 1 : 0;
    }

    /**
     * appId, uid and deviceID go unused: the relay sees only the account, the token and this
     * object's own random device id.
     */
    public void login(String appId, String account, String token, int uid, String deviceID) {
        status = 1;
        worker.execute(() -> {
            try {
                JsonObject answer = request("signal/login", "account", account, "token", token, "device", device);
                stopPolling();
                session = answer.get("sid").getAsString();
                status = 2;
                failures = 0;
                polling = worker.scheduleWithFixedDelay(this::poll, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
                deliver(cb -> cb.onLoginSuccess(answer.get("uid").getAsInt(), 0));
            } catch (IOException e) {
                status = session == null ? 0 : 2;
                deliver(cb -> cb.onLoginFailed(RelayClient.code(e)));
            }
        });
    }

    public void logout() {
        worker.execute(() -> {
            if (session == null) {
                return;
            }
            try {
                request("signal/logout", "sid", session);
            } catch (IOException e) {
                Log.w(TAG, "logout: " + e);
            }
            loggedOut(LOGOUT_BY_USER);
        });
    }

    public void channelInviteUser2(String channelID, String account, String extra) {
        worker.execute(() -> {
            try {
                send("invite", account, channelID, extra);
            } catch (IOException e) {
                deliver(cb -> cb.onInviteFailed(channelID, account, 0, RelayClient.code(e), extra));
            }
        });
    }

    public void channelInviteAccept(String channelID, String account, int uid, String extra) {
        answer("accept", channelID, account, extra);
    }

    public void channelInviteRefuse(String channelID, String account, int uid, String extra) {
        answer("refuse", channelID, account, extra);
    }

    public void channelInviteEnd(String channelID, String account, int uid) {
        answer("end", channelID, account, "");
        worker.execute(() -> deliver(cb -> cb.onInviteEndByMyself(channelID, account, uid)));
    }

    public void messageInstantSend(String account, int uid, String msg, String msgID) {
        worker.execute(() -> {
            try {
                send("message", account, "", msg);
                deliver(cb -> cb.onMessageSendSuccess(msgID));
            } catch (IOException e) {
                deliver(cb -> cb.onMessageSendError(msgID, RelayClient.code(e)));
            }
        });
    }

    public void channelJoin(String channelID) {
        worker.execute(() -> {
            try {
                channelRequest("signal/join", channelID);
                deliver(cb -> cb.onChannelJoined(channelID));
            } catch (IOException e) {
                deliver(cb -> cb.onChannelJoinFailed(channelID, RelayClient.code(e)));
            }
        });
    }

    public void channelLeave(String channelID) {
        worker.execute(() -> {
            try {
                if (channelRequest("signal/leave", channelID).get("left").getAsBoolean()) {
                    deliver(cb -> cb.onChannelLeaved(channelID, 0));
                }
            } catch (IOException e) {
                deliver(cb -> cb.onError("channelLeave", RelayClient.code(e), e.getMessage()));
            }
        });
    }

    private void answer(String type, String channelID, String account, String extra) {
        worker.execute(() -> {
            try {
                send(type, account, channelID, extra);
            } catch (IOException e) {
                deliver(cb -> cb.onError(type, RelayClient.code(e), e.getMessage()));
            }
        });
    }

    private JsonObject channelRequest(String path, String channelID) throws IOException {
        checkLoggedIn();
        return request(path, "sid", session, "channel", channelID);
    }

    private void send(String type, String account, String channelID, String extra) throws IOException {
        checkLoggedIn();
        request("signal/send", "sid", session, "type", type, "account", account, "channel", channelID,
                "extra", extra == null ? "" : extra);
    }

    private void checkLoggedIn() throws IOException {
        if (session == null) {
            throw new RelayClient.Refused(NOT_LOGGED_IN, "not logged in");
        }
    }

    private JsonObject request(String path, Object... keyValues) throws IOException {
        // logs the request's first parameter after the session (never the token)
        int i = keyValues[0].equals("sid") ? 2 : 0;
        String first = i < keyValues.length ? " " + keyValues[i] + "=" + keyValues[i + 1] : "";
        deliver(cb -> cb.onLog(path + first));
        return RelayClient.post(path, keyValues);
    }

    private void poll() {
        JsonObject answer;
        try {
            answer = RelayClient.post("signal/poll", "sid", session);
        } catch (RelayClient.Refused e) {
            // the relay no longer knows this session (it timed out)
            loggedOut(e.status);
            return;
        } catch (IOException e) {
            int retry = ++failures;
            deliver(cb -> cb.onReconnecting(retry));
            return;
        }
        if (failures > 0) {
            failures = 0;
            deliver(cb -> cb.onReconnected(0));
        }
        for (JsonElement element : answer.getAsJsonArray("events")) {
            receive(element.getAsJsonObject());
        }
    }

    private void receive(JsonObject event) {
        String type = event.get("type").getAsString();
        String channel = event.get("channel").getAsString();
        String account = event.get("account").getAsString();
        String extra = event.get("extra").getAsString();
        int uid = event.get("uid").getAsInt();
        deliver(cb -> cb.onLog("received " + type + " from " + account + " channel " + channel));
        switch (type) {
            case "invite":
                deliver(cb -> cb.onInviteReceived(channel, account, uid, extra));
                break;
            case "received":
                deliver(cb -> cb.onInviteReceivedByPeer(channel, account, uid));
                break;
            case "accept":
                deliver(cb -> cb.onInviteAcceptedByPeer(channel, account, uid, extra));
                break;
            case "refuse":
                deliver(cb -> cb.onInviteRefusedByPeer(channel, account, uid, extra));
                break;
            case "end":
                deliver(cb -> cb.onInviteEndByPeer(channel, account, uid, extra));
                break;
            case "message":
                deliver(cb -> cb.onMessageInstantReceive(account, uid, extra));
                break;
            case "userJoined":
                deliver(cb -> cb.onChannelUserJoined(account, uid));
                break;
            case "userLeft":
                deliver(cb -> cb.onChannelUserLeaved(account, uid));
                break;
            case "logout":
                loggedOut(Integer.parseInt(extra));
                break;
            default:
                break;
        }
    }

    private void loggedOut(int ecode) {
        stopPolling();
        session = null;
        status = 0;
        deliver(cb -> cb.onLogout(ecode));
    }

    private void stopPolling() {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
    }

    private interface Call {
        void on(IAgoraAPI.ICallBack callback);
    }

    /** Calls the app's callback; an exception there is logged and does not stop the worker. */
    private void deliver(Call call) {
        IAgoraAPI.ICallBack cb = callback;
        if (cb == null) {
            return;
        }
        try {
            call.on(cb);
        } catch (RuntimeException e) {
            Log.e(TAG, "callback failed", e);
        }
    }
}
