package world.example.sdkcheck;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import world.example.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SdkStandInsCheckTest {
    static final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    static String[] http(String base, String path, String cookie, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String body = new String(in.readAllBytes(), "UTF-8");
        String set = c.getHeaderField("Set-Cookie");
        return new String[]{body, set == null ? cookie : set.split(";")[0]};
    }

    static String await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            String e = events.poll(100, TimeUnit.MILLISECONDS);
            if (e != null) { System.out.println("EVENT " + e); if (e.startsWith(prefix)) return e; }
        }
        fail("no " + prefix);
        return null;
    }

    public static class Svc extends GTIntentService {
        public void onReceiveServicePid(Context c, int pid) { events.add("pid " + pid); }
        public void onReceiveClientId(Context c, String id) { events.add("cid " + id); }
        public void onReceiveOnlineState(Context c, boolean o) { events.add("online " + o); }
        public void onReceiveMessageData(Context c, GTTransmitMessage m) { events.add("data " + new String(m.getPayload())); }
        public void onReceiveCommandResult(Context c, GTCmdMessage m) { events.add("cmd " + m.getAction() + " " + ((SetTagCmdMessage) m).getCode()); }
        public void onNotificationMessageArrived(Context c, GTNotificationMessage m) { events.add("arrived " + m.getTitle()); }
        public void onNotificationMessageClicked(Context c, GTNotificationMessage m) { events.add("clicked " + m.getContent()); }
    }

    @Test
    public void all() throws Exception {
        Backend backend = Backend.start(0);
        String base = backend.url();
        String[] a = http(base, "user/register", null, "gender=0&nickName=A");
        String[] b = http(base, "user/register", null, "gender=1&nickName=B");
        JsonObject ua = JsonParser.parseString(a[0]).getAsJsonObject().getAsJsonObject("userBase");
        JsonObject ub = JsonParser.parseString(b[0]).getAsJsonObject().getAsJsonObject("userBase");
        System.out.println(ua + " " + ub);
        String accA = ua.get("account").getAsString(), accB = ub.get("account").getAsString();
        long guidA = ua.get("guid").getAsLong(), guidB = ub.get("guid").getAsLong();
        String token = JsonParser.parseString(http(base, "agora/token", a[1], "")[0]).getAsJsonObject().get("token").getAsString();

        AgoraAPIOnlySignal sig = AgoraAPIOnlySignal.getInstance(RuntimeEnvironment.getApplication(), "k");
        sig.callbackSet((IAgoraAPI.ICallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IAgoraAPI.ICallBack.class},
                (p, m, args) -> { if (!m.getName().equals("onLog")) events.add(m.getName() + " " + Thread.currentThread().getName() + " " + Arrays.deepToString(args)); else System.out.println("LOG " + args[0]); return null; }));
        sig.login("k", accA, "bad", 0, null);
        await("onLoginFailed");
        sig.login("k", accA, token, 0, null);
        await("onLoginSuccess");
        assertEquals(2, sig.getStatus());
        sig.channelInviteUser2("ch0001", accB, "{}");
        await("onInviteFailed");
        backend.signals().loginForTest(accB);
        sig.channelInviteUser2("ch0001", accB, "{\"x\":1}");
        Thread.sleep(500);
        System.out.println("B got " + backend.signals().takeForTest(accB));
        await("onInviteReceivedByPeer");
        backend.signals().sendForTest(accB, "accept", accA, "ch0001", "");
        await("onInviteAcceptedByPeer");
        backend.signals().sendForTest(accB, "invite", accA, "ch0002", "{\"y\":2}");
        await("onInviteReceived ");
        System.out.println("B got " + backend.signals().takeForTest(accB));
        sig.messageInstantSend(accB, 0, "hello", "m1");
        await("onMessageSendSuccess");
        backend.signals().sendForTest(accB, "message", accA, "", "hi");
        await("onMessageInstantReceive");
        sig.channelJoin("ch0001");
        await("onChannelJoined");
        sig.channelLeave("ch0001");
        await("onChannelLeaved");
        sig.channelInviteEnd("ch0001", accB, 0);
        await("onInviteEndByMyself");
        System.out.println("B got " + backend.signals().takeForTest(accB));

        String key = JsonParser.parseString(http(base, "agora/channelKey", a[1], "channelId=ch0001")[0]).getAsJsonObject().get("key").getAsString();
        RtcEngine rtc = RtcEngine.create(RuntimeEnvironment.getApplication(), "k", new IRtcEngineEventHandler() {
            public void onJoinChannelSuccess(String ch, int uid, int el) { events.add("rtcJoin " + ch + " " + uid); }
            public void onUserJoined(int uid, int el) { events.add("rtcUserJoined " + uid); }
            public void onFirstRemoteVideoDecoded(int uid, int w, int h, int el) { events.add("rtcVideo " + uid); }
            public void onUserOffline(int uid, int r) { events.add("rtcOffline " + uid + " " + r); }
            public void onError(int e) { events.add("rtcError " + e); }
        });
        rtc.enableVideo();
        rtc.joinChannel("bad", "ch0001", null, (int) guidA);
        await("rtcError 403");
        rtc.joinChannel(key, "ch0001", null, (int) guidA);
        await("rtcJoin");
        backend.signals().joinForTest("ch0001", guidB, true);
        await("rtcUserJoined " + guidB);
        await("rtcVideo " + guidB);
        backend.signals().leaveForTest("ch0001", guidB);
        await("rtcOffline " + guidB + " 0");
        rtc.leaveChannel();

        backend.signals().loginForTest(accA);
        String e = await("onLogout");
        assertTrue(e, e.contains("103"));
        assertEquals(0, sig.isOnline());

        Context ctx = RuntimeEnvironment.getApplication();
        PushManager.getInstance().registerPushIntentService(ctx, Svc.class);
        Robolectric.buildService(Svc.class, GTIntentService.messageData(ctx, new GTTransmitMessage("{\"type\":24}".getBytes()))).create().startCommand(0, 1);
        await("data {\"type\":24}");
        Robolectric.buildService(Svc.class, GTIntentService.commandResult(ctx, new SetTagCmdMessage("sn", "0"))).create().startCommand(0, 1);
        await("cmd 10009 0");
        Robolectric.buildService(Svc.class, GTIntentService.clientId(ctx, "cid1")).create().startCommand(0, 1);
        await("cid cid1");

        PayTask pay = new PayTask(null);
        assertEquals("6001", pay.payV2("o", true).get("resultStatus"));
        PayTask.setNextResultForTest("9000");
        assertEquals("9000", pay.payV2("o", true).get("resultStatus"));
        assertEquals("6001", pay.payV2("o", true).get("resultStatus"));
        backend.stop();
    }
}
