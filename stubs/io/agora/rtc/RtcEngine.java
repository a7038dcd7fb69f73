// Stand-in for the Agora RTC SDK's RtcEngine (no registry serves it). No media: camera, preview and
// renderer views are plain state and plain SurfaceViews. Joining and leaving a channel go to the backend
// replacement's relay (world.example.backend.SignalRelay), which keeps who is in which channel; the engine
// polls it and reports join success, remote users joining and going offline to the event handler, on
// its own worker thread as the SDK does.
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.agora.RelayClient;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static final String TAG = "AgoraRtc";
    private static final long POLL_MS = 300;
    private static final int ERR_REFUSED = -5;

    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "agora-rtc");
        thread.setDaemon(true);
        return thread;
    });
    private int channelProfile, clientRole, videoProfile;
    private boolean video, previewing, frontCamera = true, audioMuted;
    private VideoCanvas localCanvas, remoteCanvas;
    private volatile String logFile;
    // channel state: set on the caller's thread, the relay membership on the worker
    private String channel;
    private String member;
    private ScheduledFuture<?> polling;
    private long joinStarted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * context and appId are ignored, so creation never fails here, while the SDK's create sets up
     * its native engine and can throw.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public static String getSdkVersion() {
        // Always the fixed text relay, where the SDK returns its version number.
        return "relay";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Channel profile, client role and video profile are only stored and never read, whereas the
     * SDK applies them to the call.
     */
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    /**
     * swapWidthAndHeight is ignored, unlike the SDK, which swaps the encoded width and height.
     */
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
        return 0;
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    /** Joins channelName as uid with the channel key the backend gave; refused while in a channel. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channel != null) {
            return ERR_REFUSED;
        }
        channel = channelName;
        joinStarted = System.currentTimeMillis();
        boolean withVideo = video;
        worker.execute(() -> {
            try {
                JsonObject answer = RelayClient.post("rtc/join", "channel", channelName, "key", token, "uid", uid,
                        "video", withVideo);
                boolean stillJoining;
                synchronized (this) {
                    stillJoining = channelName.equals(channel) && member == null;
                    if (stillJoining) {
                        member = answer.get("sid").getAsString();
                        polling = worker.scheduleWithFixedDelay(this::poll, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
                    }
                }
                if (!stillJoining) {
                    // left before the join went through
                    RelayClient.post("rtc/leave", "sid", answer.get("sid").getAsString());
                    return;
                }
                log("joined " + channelName + " as " + uid);
                deliver(() -> handler.onJoinChannelSuccess(channelName, uid, elapsed()));
            } catch (IOException e) {
                log("join " + channelName + " failed: " + e.getMessage());
                synchronized (this) {
                    if (channelName.equals(channel)) {
                        channel = null;
                    }
                }
                // onError gets the relay's HTTP status or 1 rather than one of the SDK's error
                // codes.
                deliver(() -> handler.onError(RelayClient.code(e)));
            }
        });
        return 0;
    }

    /**
     * No callback follows a leave, while the SDK reports onLeaveChannel.
     */
    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        log("leave " + channel);
        channel = null;
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        String left = member;
        member = null;
        if (left != null) {
            worker.execute(() -> {
                try {
                    RelayClient.post("rtc/leave", "sid", left);
                } catch (IOException e) {
                    log("leave failed: " + e.getMessage());
                }
            });
        }
        return 0;
    }

    private void poll() {
        String sid;
        synchronized (this) {
            sid = member;
        }
        if (sid == null) {
            return;
        }
        JsonObject answer;
        try {
            answer = RelayClient.post("rtc/poll", "sid", sid);
        } catch (RelayClient.Refused e) {
            // the relay dropped this member (it stopped polling for too long)
            synchronized (this) {
                if (sid.equals(member)) {
                    channel = null;
                    member = null;
                    polling.cancel(false);
                    polling = null;
                }
            }
            deliver(() -> handler.onError(e.status));
            return;
        } catch (IOException e) {
            return;
        }
        for (JsonElement element : answer.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            int uid = event.get("uid").getAsInt();
            log(event.toString());
            if (event.get("type").getAsString().equals("joined")) {
                deliver(() -> handler.onUserJoined(uid, elapsed()));
                if (event.get("video").getAsBoolean()) {
                    deliver(() -> handler.onFirstRemoteVideoDecoded(uid, 0, 0, elapsed()));
                }
            } else {
                deliver(() -> handler.onUserOffline(uid, event.get("reason").getAsInt()));
            }
        }
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinStarted);
    }

    /** Appends a line to the file set with setLogFile. */
    private void log(String line) {
        String path = logFile;
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log: " + e);
        }
    }

    /** Calls the app's handler; an exception there is logged and does not stop the worker. */
    private void deliver(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            Log.e(TAG, "event handler failed", e);
        }
    }
}
