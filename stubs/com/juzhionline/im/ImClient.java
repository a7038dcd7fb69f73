// Stands in for the IM client library (com.juzhionline.im). The IM server is the backend's relay
// (im/send, im/fetch), reached through the app's HTTP stack (OkHttpHelper), so it acts as the user
// whose session the app holds. While connected it fetches what is new every few seconds on a
// background thread, and at once on each push; it keeps messages in its own SQLite store and tells
// the app by local broadcast.
package com.juzhionline.im;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.juzhionline.im.db.Message;
import com.juzhionline.im.db.MessageStore;
import com.juzhionline.im.model.Conversation;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.juzhionline.im.util.TimeFormatUtil;
import com.online.okhttp.OkHttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImClient {
    /** Sent for each new message stored, with its sender's uid in EXTRA_FROM_UID. */
    public static final String ACTION_RECEIVE_NEW_MESSAGE = "im.room.intent.ReceiveNewMessage";
    /** Sent whenever the stored messages change. */
    public static final String ACTION_MSG_BOX_UPDATE = "im.room.intent.MsgBoxUpdate";
    public static final String EXTRA_FROM_UID = "fromUid";
    private static final long POLL_SECONDS = 3;
    /** In the background only every fifth poll fetches. */
    private static final int BACKGROUND_POLL_EVERY = 5;
    private static final Gson GSON = new Gson();
    private static ImClient connected;

    private final String serverUrl;
    private final Map<String, String> params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean fetching = new AtomicBoolean();
    /** A fetch was asked for while one ran: it runs again when that one ends. */
    private final AtomicBoolean fetchAgain = new AtomicBoolean();
    private Context context;
    private MessageStore store;
    private ScheduledExecutorService poller;
    private volatile String uid = "", chatUserId = "";
    private volatile boolean foreground = true;
    private volatile long state;
    private int polls;

    private ImClient(Builder builder) {
        serverUrl = builder.serverUrl.replaceAll("/+$", "");
        params = builder.params;
    }

    public static class Builder {
        private String serverUrl = "";
        private Map<String, String> params = new HashMap<>();

        /** The vendor's production switch; where the client connects is serverUrl alone. */
        public Builder online(boolean online) {
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public ImClient build() {
            return new ImClient(this);
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        store = new MessageStore(this.context);
    }

    /** Keeps the user's state and connects. */
    public void login(long state) {
        setState(state);
        connect();
    }

    public void setState(long state) {
        this.state = state;
    }

    /** Starts polling (the client connected before, if another, stops). */
    public synchronized void connect() {
        synchronized (ImClient.class) {
            if (connected != null && connected != this) {
                connected.disconnect();
            }
            connected = this;
        }
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "im-poll");
                thread.setDaemon(true);
                return thread;
            });
            poller.scheduleWithFixedDelay(() -> {
                if (foreground || ++polls % BACKGROUND_POLL_EVERY == 0) {
                    fetch();
                }
            }, 0, POLL_SECONDS, TimeUnit.SECONDS);
        }
    }

    private synchronized void disconnect() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    /** Stops polling and closes the store (it reopens on next use). */
    public void release() {
        disconnect();
        if (store != null) {
            store.close();
        }
    }

    /** state 0 = the app is in front, 1 = in the background. */
    public void setAppState(int state, boolean notify) {
        foreground = state == 0;
    }

    public void setReception(boolean reception) {
        foreground = reception;
    }

    /** A push says there is something new: fetch now. */
    public void onPushReceived(int type) {
        fetch();
    }

    /** The peer whose chat is open (0 = none): what they send is stored as read. */
    public void setChatUserId(long uid) {
        chatUserId = uid == 0 ? "" : String.valueOf(uid);
    }

    public List<Message> queryMessages(String peerUid, String myUid) {
        return store.query(myUid, peerUid);
    }

    public void markRead(String peerUid) {
        if (store.markRead(peerUid) > 0) {
            broadcast(ACTION_MSG_BOX_UPDATE, null);
        }
    }

    public void deleteMessage(String msgId) {
        if (store.delete(msgId) > 0) {
            broadcast(ACTION_MSG_BOX_UPDATE, null);
        }
    }

    /** One row a peer, the latest conversation first. */
    public List<Conversation> queryConversations(String myUid) {
        Map<String, Message> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Message message : store.query(myUid, null)) {
            String peer = message.getFlag() == 1 ? message.getToUid() : message.getFromUid();
            last.remove(peer);
            last.put(peer, message);
            unread.put(peer, unread.getOrDefault(peer, 0) + (message.getReadStatus() == 0 ? 1 : 0));
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Message> entry : last.entrySet()) {
            list.add(0, new Conversation(entry.getValue(), unread.get(entry.getKey())));
        }
        return list;
    }

    public int getUnreadCount(String myUid) {
        return store.unreadCount(myUid);
    }

    public void sendMessage(SendMessageParam param) {
        sendMessage(param, null);
    }

    /** Same as sendMessage with a callback (gift messages go through the same rules). */
    public void sendInterceptedMessage(SendMessageParam param, MessageInterceptCallback callback) {
        sendMessage(param, callback);
    }

    /**
     * Sends through the relay; a delivered message is stored as sent and read (a file message keeps
     * its local path in url) before the callback, which comes on the main thread.
     */
    public void sendMessage(SendMessageParam param, MessageInterceptCallback callback) {
        Map<String, String> form = new HashMap<>(params);
        form.put("toUid", param.getToUid());
        form.put("type", String.valueOf(param.getType()));
        File file = param.getFile();
        OkHttpHelper.ResultCallback reply = new OkHttpHelper.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                JsonObject json = parse(body);
                int resultCode = code / 100 != 2 ? code : json.has("code") ? json.get("code").getAsInt() : 0;
                if (resultCode != 0) {
                    fail(callback, resultCode, json.has("msg") ? json.get("msg").getAsString() : "HTTP " + code);
                    return;
                }
                MessageInterceptBean bean = GSON.fromJson(json, MessageInterceptBean.class);
                if (bean.getPayIntercept() == 0 && json.has("resultMessage")) {
                    Message message = toMessage(json.getAsJsonObject("resultMessage"), 1);
                    if (file != null) {
                        message.setUrl(file.getAbsolutePath());
                    }
                    store.save(message, 0);
                    broadcast(ACTION_MSG_BOX_UPDATE, null);
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(bean));
                }
            }

            @Override
            public void onFailure(IOException e) {
                fail(callback, -1, e.getMessage());
            }
        };
        if (file == null) {
            form.put("content", param.getContent() == null ? "" : param.getContent());
            OkHttpHelper.post(serverUrl + "/im/send", form, reply);
        } else {
            if (param.getType() == 2) {
                form.put("audioSeconds", String.valueOf(audioSeconds(file)));
            }
            OkHttpHelper.upload(serverUrl + "/im/send", form, "file", file, reply);
        }
    }

    private void fetched() {
        fetching.set(false);
        if (fetchAgain.getAndSet(false)) {
            fetch();
        }
    }

    /** Asks the relay for what is new for the session's user, stores it and announces each message. */
    private void fetch() {
        if (store == null) {
            return;
        }
        if (!fetching.compareAndSet(false, true)) {
            fetchAgain.set(true);
            return;
        }
        Map<String, String> form = new HashMap<>(params);
        form.put("uid", uid);
        form.put("after", String.valueOf(uid.isEmpty() ? 0 : store.lastSeq(uid)));
        OkHttpHelper.post(serverUrl + "/im/fetch", form, new OkHttpHelper.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                try {
                    if (code / 100 != 2) {
                        return;
                    }
                    JsonObject json = parse(body);
                    uid = json.get("uid").getAsString();
                    boolean any = false;
                    for (JsonElement element : json.getAsJsonArray("messages")) {
                        Message message = toMessage(element.getAsJsonObject(), 0);
                        if (message.getFromUid().equals(chatUserId)) {
                            message.setReadStatus(1);
                        }
                        if (store.save(message, element.getAsJsonObject().get("seq").getAsLong())) {
                            broadcast(ACTION_RECEIVE_NEW_MESSAGE, message.getFromUid());
                            any = true;
                        }
                    }
                    if (any) {
                        broadcast(ACTION_MSG_BOX_UPDATE, null);
                    }
                } finally {
                    fetched();
                }
            }

            @Override
            public void onFailure(IOException e) {
                fetched();
            }
        });
    }

    /** A relay message as stored: flag 0 received (unread, held by the receiver), 1 sent (read, held by the sender). */
    private static Message toMessage(JsonObject json, int flag) {
        Message message = new Message();
        message.setMsgId(text(json, "msgId"));
        message.setFlag(flag);
        message.setReadStatus(flag);
        message.setFromUid(text(json, "sendUserId"));
        message.setFromAccount(text(json, "sendUserAccount"));
        message.setFromNickName(text(json, "sendUserName"));
        message.setFromAvatar(text(json, "sendUserIcon"));
        message.setToUid(text(json, "recvUserId"));
        message.setToAccount(text(json, "recvUserAccount"));
        message.setToNickName(text(json, "recvUserName"));
        message.setToAvatar(text(json, "recvUserIcon"));
        message.setLocalUid(flag == 1 ? message.getFromUid() : message.getToUid());
        int isUrl = json.has("isUrl") ? json.get("isUrl").getAsInt() : 0;
        message.setIsUrl(isUrl);
        message.setType(isUrl == 1 ? 4 : json.get("baseType").getAsInt());
        message.setExtendType(json.has("extendType") ? json.get("extendType").getAsInt() : 0);
        message.setContent(text(json, "content"));
        message.setUrl(text(json, "url"));
        message.setAudioDuration(json.has("audioSeconds") ? json.get("audioSeconds").getAsInt() : 0);
        message.setCreateTime(TimeFormatUtil.parseTime(text(json, "sendTime")));
        return message;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The length of a recording in whole seconds (0 when it can't be read). */
    private static int audioSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : (int) Math.round(Long.parseLong(millis) / 1000.0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private void fail(MessageInterceptCallback callback, int code, String msg) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFailure(code, msg));
        }
    }

    private void broadcast(String action, String fromUid) {
        Intent intent = new Intent(action);
        if (fromUid != null) {
            intent.putExtra(EXTRA_FROM_UID, fromUid);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
