// Stands in for Agora's signalling and channel service, as part of the backend replacement.
package world.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server side of the Agora stand-ins (io.agora): signalling sessions per account with the messages
 * waiting for them (invites, answers, peer messages), signalling channels, and who is in which RTC channel.
 * Clients poll; a session that stops polling goes offline, an RTC member that does so drops out.
 * <p>
 * signal/login (account, token from agora/token, device) → sid, uid; signal/logout, signal/poll (sid) →
 * events; signal/send (sid, type invite|accept|refuse|end|message, account, channel, extra);
 * signal/join, signal/leave (sid, channel). rtc/join (channel, key from agora/channelKey, uid, video) → sid;
 * rtc/poll, rtc/leave (sid).
 */
public final class SignalRelay {
    private static final long SESSION_TIMEOUT = 30000, MEMBER_TIMEOUT = 10000;
    /** The logout code of a session whose account logged in on another device. */
    private static final String KICKED = "103";
    private static final Set<String> SEND_TYPES = new HashSet<>(Arrays.asList(
            "invite", "accept", "refuse", "end", "message"));

    private static final class Session {
        final String id = UUID.randomUUID().toString(), device;
        final Backend.User user;
        final List<JsonObject> inbox = new ArrayList<>();
        long seen = System.currentTimeMillis();
        boolean held, kicked;

        Session(Backend.User user, String device) {
            this.user = user;
            this.device = device;
        }
    }

    private static final class Member {
        final String id = UUID.randomUUID().toString(), channel;
        final long uid;
        final boolean video;
        final List<JsonObject> inbox = new ArrayList<>();
        long seen = System.currentTimeMillis();
        boolean held;

        Member(String channel, long uid, boolean video) {
            this.channel = channel;
            this.uid = uid;
            this.video = video;
        }
    }

    private final Backend backend;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, Set<Session>> channels = new HashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();

    SignalRelay(Backend backend) {
        this.backend = backend;
        backend.route("signal/login", r -> {
            Backend.User user = backend.agoraUser(r.get("account"), r.get("token"));
            if (user == null) {
                throw new Backend.Refused(401, "信令登录失败");
            }
            Session session = login(user, r.get("device"));
            JsonObject reply = new JsonObject();
            reply.addProperty("sid", session.id);
            reply.addProperty("uid", user.guid);
            return reply;
        });
        backend.route("signal/logout", r -> {
            drop(session(r));
            return new JsonObject();
        });
        backend.route("signal/poll", r -> {
            JsonObject reply = new JsonObject();
            reply.add("events", array(take(session(r))));
            return reply;
        });
        backend.route("signal/send", r -> {
            if (!SEND_TYPES.contains(r.get("type"))) {
                throw new Backend.Refused(400, "未知的信令类型");
            }
            send(session(r), r.get("type"), r.get("account"), r.get("channel"), r.get("extra"));
            return new JsonObject();
        });
        backend.route("signal/join", r -> {
            Session session = session(r);
            if (r.get("channel").isEmpty()) {
                throw new Backend.Refused(400, "频道无效");
            }
            Set<Session> in = channels.computeIfAbsent(r.get("channel"), k -> new HashSet<>());
            if (in.add(session)) {
                tell(in, session, "userJoined", r.get("channel"));
            }
            return new JsonObject();
        });
        backend.route("signal/leave", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("left", leave(session(r), r.get("channel")));
            return reply;
        });
        backend.route("rtc/join", r -> {
            sweep();
            long uid = Long.parseLong(r.get("uid"));
            if (r.get("channel").isEmpty() || !r.get("key").equals(backend.channelKey(r.get("channel"), uid))) {
                throw new Backend.Refused(403, "频道密钥无效");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("sid", join(r.get("channel"), uid, Boolean.parseBoolean(r.get("video"))).id);
            return reply;
        });
        backend.route("rtc/poll", r -> {
            Member member = member(r);
            JsonObject reply = new JsonObject();
            reply.add("events", array(member.inbox));
            member.inbox.clear();
            return reply;
        });
        backend.route("rtc/leave", r -> {
            remove(member(r), 0);
            return new JsonObject();
        });
    }

    // ---- tests only: a second device, held online without polling

    /** Logs account in as another device would. */
    public void loginForTest(String account) {
        synchronized (backend) {
            Backend.User user = backend.userByAccount(account);
            if (user == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            login(user, "test").held = true;
        }
    }

    /** Sends as fromAccount's device: type invite, accept, refuse, end or message. */
    public void sendForTest(String fromAccount, String type, String toAccount, String channel, String extra) {
        synchronized (backend) {
            send(testSession(fromAccount), type, toAccount, channel, extra);
        }
    }

    /** What reached account's device since the last call: {type, channel, account, uid, extra} each. */
    public List<JsonObject> takeForTest(String account) {
        synchronized (backend) {
            return take(testSession(account));
        }
    }

    /** Puts uid in RTC channel as another device would. */
    public void joinForTest(String channel, long uid, boolean video) {
        synchronized (backend) {
            join(channel, uid, video).held = true;
        }
    }

    /** Takes uid out of RTC channel (reason 0, left). */
    public void leaveForTest(String channel, long uid) {
        synchronized (backend) {
            for (Member member : new ArrayList<>(members.values())) {
                if (member.channel.equals(channel) && member.uid == uid) {
                    remove(member, 0);
                }
            }
        }
    }

    // ---- signalling

    private Session login(Backend.User user, String device) {
        sweep();
        Session old = online.get(user.account);
        if (old != null) {
            drop(old);
            if (!old.device.equals(device)) {
                old.kicked = true;
                old.inbox.add(event("logout", "", "", 0, KICKED));
                sessions.put(old.id, old);
            }
        }
        Session session = new Session(user, device);
        sessions.put(session.id, session);
        online.put(user.account, session);
        return session;
    }

    private Session session(Backend.Request request) {
        sweep();
        Session session = sessions.get(request.get("sid"));
        if (session == null) {
            throw new Backend.Refused(401, "信令未登录");
        }
        session.seen = System.currentTimeMillis();
        return session;
    }

    private Session testSession(String account) {
        Session session = online.get(account);
        if (session == null) {
            throw new IllegalStateException(account + " is not logged in");
        }
        return session;
    }

    private void send(Session from, String type, String account, String channel, String extra) {
        Session to = online.get(account);
        if (to == null) {
            throw new Backend.Refused(404, "对方不在线");
        }
        to.inbox.add(event(type, channel, from.user.account, from.user.guid, extra));
    }

    /** Hands over a session's events; the sender of each invite hears that it arrived. */
    private List<JsonObject> take(Session session) {
        List<JsonObject> events = new ArrayList<>(session.inbox);
        session.inbox.clear();
        for (JsonObject event : events) {
            Session sender = online.get(event.get("account").getAsString());
            if (sender != null && event.get("type").getAsString().equals("invite")) {
                sender.inbox.add(event("received", event.get("channel").getAsString(), session.user.account,
                        session.user.guid, ""));
            }
        }
        if (session.kicked) {
            sessions.remove(session.id);
        }
        return events;
    }

    private boolean leave(Session session, String channel) {
        Set<Session> in = channels.get(channel);
        boolean left = in != null && in.remove(session);
        if (left) {
            tell(in, session, "userLeft", channel);
            if (in.isEmpty()) {
                channels.remove(channel);
            }
        }
        return left;
    }

    private void tell(Set<Session> in, Session about, String type, String channel) {
        for (Session other : in) {
            if (other != about) {
                other.inbox.add(event(type, channel, about.user.account, about.user.guid, ""));
            }
        }
    }

    /** Ends a session: offline, out of its channels. */
    private void drop(Session session) {
        sessions.remove(session.id);
        online.remove(session.user.account, session);
        for (String channel : new ArrayList<>(channels.keySet())) {
            leave(session, channel);
        }
    }

    private static JsonObject event(String type, String channel, String account, long uid, String extra) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("channel", channel);
        event.addProperty("account", account);
        event.addProperty("uid", uid);
        event.addProperty("extra", extra);
        return event;
    }

    // ---- RTC channels

    private Member join(String channel, long uid, boolean video) {
        Member member = new Member(channel, uid, video);
        for (Iterator<Member> it = members.values().iterator(); it.hasNext(); ) {
            Member other = it.next();
            if (!other.channel.equals(channel)) {
                continue;
            }
            if (other.uid == uid) {
                // joined again: the new member replaces the old one
                it.remove();
                continue;
            }
            other.inbox.add(joined(member));
            member.inbox.add(joined(other));
        }
        members.put(member.id, member);
        return member;
    }

    private Member member(Backend.Request request) {
        sweep();
        Member member = members.get(request.get("sid"));
        if (member == null) {
            throw new Backend.Refused(401, "不在频道中");
        }
        member.seen = System.currentTimeMillis();
        return member;
    }

    /** reason 0: left; 1: dropped. */
    private void remove(Member member, int reason) {
        members.remove(member.id);
        for (Member other : members.values()) {
            if (other.channel.equals(member.channel)) {
                JsonObject event = new JsonObject();
                event.addProperty("type", "offline");
                event.addProperty("uid", member.uid);
                event.addProperty("reason", reason);
                other.inbox.add(event);
            }
        }
    }

    private static JsonObject joined(Member member) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "joined");
        event.addProperty("uid", member.uid);
        event.addProperty("video", member.video);
        return event;
    }

    /** Sessions and members that stopped polling go offline. */
    private void sweep() {
        long now = System.currentTimeMillis();
        for (Session session : new ArrayList<>(sessions.values())) {
            if (!session.held && now - session.seen > SESSION_TIMEOUT) {
                drop(session);
            }
        }
        for (Member member : new ArrayList<>(members.values())) {
            if (!member.held && now - member.seen > MEMBER_TIMEOUT) {
                remove(member, 1);
            }
        }
    }

    private static JsonArray array(List<JsonObject> events) {
        JsonArray array = new JsonArray();
        for (JsonObject event : events) {
            array.add(event);
        }
        return array;
    }
}
