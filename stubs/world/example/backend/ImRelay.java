// Stands in for the IM server, as part of the backend replacement.
package world.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the IM server (what com.juzhionline.im talks to), as part of the backend.
 * im/send keeps a message for its receiver unless either side has blocked the other (code -31 when
 * the receiver blocked the sender, -32 when the sender blocked the receiver) or the pay gate holds
 * it (payIntercept 2: the sender is neither VIP nor anchor, the receiver is not the service account
 * and the switch closeMsgInterceptSwitch is off). A writer's first message to a user who has chosen an
 * auto reply (type 1) is answered with it, from that user. im/fetch gives the session's user the messages
 * kept for them after a sequence number. Handlers run under the backend's lock.
 */
final class ImRelay {
    private final Backend backend;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> writers = new HashSet<>(); // receiver:sender, after the sender's first message

    private ImRelay(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ImRelay relay = new ImRelay(backend);
        backend.route("im/send", relay::send);
        backend.route("im/fetch", relay::fetch);
    }

    private Object send(Backend.Request r) {
        Backend.User me = r.me(), target = backend.user(r.get("toUid"));
        JsonObject reply = new JsonObject();
        if (target.blocks.contains(me.guid) || me.blocks.contains(target.guid)) {
            boolean byPeer = target.blocks.contains(me.guid);
            reply.addProperty("code", byPeer ? -31 : -32);
            reply.addProperty("msg", byPeer ? "对方已拒收你的消息" : "你已拉黑对方");
            return reply;
        }
        reply.addProperty("code", 0);
        boolean free = me.vip(System.currentTimeMillis()) || me.anchor() || me.service || target.service
                || backend.switches.get("closeMsgInterceptSwitch").getAsInt() == 1;
        if (!free) {
            reply.addProperty("payIntercept", 2);
            reply.addProperty("msg", "开通VIP后即可与TA畅聊");
            return reply;
        }
        JsonObject message = keep(message(me, target, r.getInt("type", 1), r.get("content")),
                r.files.containsKey("file") ? backend.saveFile(r, r.files.get("file")) : "", r.getInt("audioSeconds", 0));
        if (writers.add(target.guid + ":" + me.guid)) {
            for (JsonObject auto : target.autoReplies) {
                if (auto.get("type").getAsString().equals("1") && auto.get("useStatus").getAsString().equals("1")) {
                    keep(message(target, me, auto.get("contentType").getAsString().equals("1") ? 1 : 2, auto.get("content").getAsString()), "", 0);
                }
            }
        }
        reply.addProperty("payIntercept", 0);
        reply.add("resultMessage", message);
        return reply;
    }

    /** Keeps a message for its receiver, numbered in the relay's sequence. */
    private JsonObject keep(JsonObject message, String url, int audioSeconds) {
        message.addProperty("seq", messages.size() + 1);
        message.addProperty("msgId", UUID.randomUUID().toString());
        message.addProperty("url", url);
        message.addProperty("audioSeconds", audioSeconds);
        messages.add(message);
        return message;
    }

    /** A message as the IM relay and the greeting replies carry it: sender, receiver, type, content, time. */
    static JsonObject message(Backend.User from, Backend.User to, int baseType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("sendUserId", from.guid);
        message.addProperty("sendUserAccount", from.account);
        message.addProperty("sendUserName", from.nickName);
        message.addProperty("sendUserIcon", from.icon);
        message.addProperty("recvUserId", to.guid);
        message.addProperty("recvUserAccount", to.account);
        message.addProperty("recvUserName", to.nickName);
        message.addProperty("recvUserIcon", to.icon);
        message.addProperty("baseType", baseType);
        message.addProperty("content", content);
        message.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        return message;
    }

    private Object fetch(Backend.Request r) {
        Backend.User me = r.me();
        // The client's sequence counts only for the user it names.
        long after = r.get("uid").equals(String.valueOf(me.guid)) ? r.getInt("after", 0) : 0;
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            if (message.get("recvUserId").getAsLong() == me.guid && message.get("seq").getAsLong() > after) {
                list.add(message);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("uid", String.valueOf(me.guid));
        reply.add("messages", list);
        return reply;
    }
}
