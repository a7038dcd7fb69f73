// Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (no registry serves it): the callbacks RtcEngine
// reports, called on the engine's worker thread.
package io.agora.rtc;

/**
 * The SDK has more callbacks, such as onLeaveChannel, which never come here.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** Reported once a remote user with video on is in the channel (no media flows, so no frame size). */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** reason 0: the user left the channel; 1: the user dropped (stopped reaching the server). */
    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }
}
