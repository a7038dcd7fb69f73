/*
 * Drives the screen shown before a call connects. checkPermissions requests camera and microphone
 * access. Once camera access is granted, it opens the front camera and previews it on the view's
 * surface, and release stops and frees that camera. Invites are started, cancelled or refused
 * through AgoraManager. onAgoraEvent turns the invite state events forwarded by the screen into
 * tips, channel exits, navigation to the call screen or finishing the screen. Cancelling and
 * refusing also ask the server to close the call and send a canceled or refused notice as an
 * instant message.
 */
package world.okxv.wqd.ui.video.presenter;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.permission.PermissionCallback;
import com.online.library.permission.PermissionManager;
import com.online.library.permission.PermissonItem;
import com.online.library.util.ActivityUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.base.BaseApplication;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.PurchaseHelper;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.VideoStop;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AgoraEvent;
import world.example.app.event.MessageArrive;
import world.okxv.wqd.ui.video.VideoInviteActivity;
import world.okxv.wqd.ui.video.contract.PreviewContract;

public class InvitePresenter {
    private PreviewContract.PreviewView view;
    private Context context;
    /**
     * The front camera, opened after the camera permission is granted. It is null when no front
     * camera exists and after release.
     */
    private Camera camera;
    /**
     * As a string, it is the message target and the MessageArrive payload in sendCallMessage, and
     * it is passed into the chat route parameters.
     */
    private long guid;
    private String nickname;
    private String account;
    private String imageUrl;
    /**
     * Passed into the route parameters when the peer accepts; requestInvite passes "0" instead.
     */
    private String hostPrice;
    /**
     * A value of 1 selects the voice-call string and the second variant of the refused and
     * canceled tips; any other value selects the video-call ones.
     */
    private int type;

    public InvitePresenter(PreviewContract.PreviewView view, long guid, String account, String imageUrl, String hostPrice, int type, String nickname) {
        this.view = view;
        this.context = view.getContext();
        this.guid = guid;
        this.account = account;
        this.imageUrl = imageUrl;
        this.hostPrice = hostPrice;
        this.type = type;
        this.nickname = nickname;
    }

    public void checkPermissions() {
        // Both permissions are checked in one request. Only a camera grant opens and previews the
        // camera; a microphone grant alone changes nothing. Denying either permission shows its
        // message and finishes the screen with 2.
        PermissionManager.getInstance(context)
                .addPermission(new PermissonItem(Manifest.permission.CAMERA, context.getString(R.string.permission_camera),
                        R.drawable.camera_permission))
                .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_record),
                        R.drawable.voice_permission))
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onGuaranteed(String permission, int position) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            openCamera();
                            startPreview();
                        }
                    }

                    @Override
                    public void onDenied(String permission, int position) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            // Loading is hidden here only when the camera is denied; finishing or
                            // closing the permission flow also hides it.
                            view.hideLoading();
                            view.onMessage(context.getString(R.string.video_permission_camera));
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            view.onMessage(context.getString(R.string.video_permission_record));
                        }
                        view.finishActivity(2);
                    }

                    @Override
                    public void onFinished() {
                        view.hideLoading();
                    }

                    @Override
                    public void onClosed() {
                        view.hideLoading();
                    }
                });
    }

    private void openCamera() {
        // Takes the first camera whose facing is front and stops at that match. With no front
        // camera the field stays null, and startPreview does nothing.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                break;
            }
        }
    }

    private void startPreview() {
        if (camera != null) {
            try {
                // A failure to attach the surface is only logged; the orientation is still set and
                // the preview still started.
                camera.setPreviewDisplay(view.getSurfaceHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Rotates the displayed preview by 90 degrees before it starts.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // The field is nulled after release, so repeated release() calls do nothing.
            camera = null;
        }
    }

    public void release() {
        stopCamera();
    }

    /**
     * 开始视频邀请
     */
    public void startInvite(String channelId, String account, String extra) {
        AgoraManager.getInstance().startInvite(channelId, account, extra);
    }

    /**
     * 取消视频邀请
     */
    public void cancelInvite(String channel, String account, String peerId) {
        // Stops the outgoing invite and reports the close, whose callback leaves the channel on
        // either outcome. It then sends the notice with state 1, which carries the canceled text.
        AgoraManager.getInstance().stopInvite(channel, account);
        closeCall(channel, peerId, "单发：取消呼叫。");
        sendCallMessage(1);
    }

    public void requestInvite(String channel, String account) {
        // Builds the route parameters from the presenter's fields and the given channel, with "0"
        // as the price and true as the last flag, and hands them to PurchaseHelper.
        PurchaseHelper.showPurchaseItem(new RouteParams.VideoChatParams(guid, this.account, this.nickname, imageUrl, channel, "0", type, true), channel, context, "1");
    }

    /**
     * 拒绝视频邀请
     */
    public void refuseInvite(String channel, String account, String peerId) {
        // Leaves the channel now, and again when closeCall's request completes.
        // Then sends the "refused" notice (state 2) and tells the server to stop the chat.
        AgoraManager.getInstance().refuseInvite(channel, account);
        AgoraManager.getInstance().leaveChannel(channel, "单收：拒绝对方的呼叫");
        // The screen is finished with 1 before the server requests go out; none of their callbacks
        // touch the view.
        view.finishActivity(1);
        closeCall(channel, peerId, "单收：拒绝对方的呼叫。");
        sendCallMessage(2);
        stopVideoChat(UserPreference.getId(), peerId);
    }

    private void stopVideoChat(String myId, String peerId) {
        // Both callbacks are empty, so the outcome of the stop request has no effect on the
        // screen.
        UserApi.stopVideoChat(myId, peerId, new DataCallback<VideoStop>() {
            @Override
            public void onStringResult(String data, boolean status) {
            }

            @Override
            public void onResult(VideoStop msg, boolean status) {
            }
        });
    }

    public void onAgoraEvent(AgoraEvent event) {
        // Null events are ignored, and states without a case have no effect.
        if (event == null) {
            return;
        }
        switch (event.state) {
            case 0: // 发起视频邀请失败。
                AgoraManager.getInstance().leaveChannel(event.channel, "单发：发起视频呼叫失败");

                // The tip comes 500 ms after leaving the channel; the screen closes 2 s later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showTip(context.getString(R.string.video_invite_failed));
                            view.finishActivity(2);
                        }
                    }
                }, 500);
                break;
            case 1:
                view.showTip(context.getString(R.string.video_inviting));
                break;
            case 2: // 取消已经发起的呼叫
                // Leaves the channel and finishes at once with 1, without a tip.
                AgoraManager.getInstance().leaveChannel(event.channel, "取消已经发起的呼叫");
                view.finishActivity(1);
                break;
            case 3: // 邀请的用户接受了呼叫
                // On acceptance the route carries hostPrice and false, unlike the "0" and true
                // used by requestInvite. VideoInviteActivity is then finished through
                // ActivityUtils.
                Router.navigateToVideoChat(new RouteParams.VideoChatParams(guid, account, nickname, imageUrl, event.channel, hostPrice, type, false));
                ActivityUtils.finishActivity(VideoInviteActivity.class);
                break;
            case 4: // 被邀请的用户拒绝了呼叫
                // The channel is left before the tip is shown; the tip then closes the screen with
                // 2.
                AgoraManager.getInstance().leaveChannel(event.channel, "单发：对方拒绝了呼叫");
                if (type == 1) {
                    view.showTip(context.getString(R.string.video_invite_refused2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_refused));
                }
                view.finishActivity(2);
                break;
            case 5:
                // Stops the invite music and shows the canceled tip; unlike state 4, it does not
                // leave the channel here.
                CommonUtils.stopInviteMusic();
                if (type == 1) {
                    view.showTip(context.getString(R.string.video_invite_canceled2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_canceled));
                }
                view.finishActivity(2);
                break;
        }
    }

    public void sendCallMessage(int state) {
        // Nothing is sent when account is empty. State 1 appends the canceled text and any other
        // state the refused text; for example, type 1 with state 2 gives the voice_call string
        // followed by the refused string.
        if (!TextUtils.isEmpty(account)) {
            String targetId = String.valueOf(guid);
            String targetName = account;
            String avatar = imageUrl;
            String opponentName = nickname;
            String selfId = UserPreference.getId();
            String content = (type == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                    + (state == 1 ? context.getString(R.string.canceled) : context.getString(R.string.refused));
            SendMessageParam param = new SendMessageParam(targetId, targetName, avatar, opponentName, selfId, content, 1);
            // VIP users send with a callback, post MessageArrive only on success, and return
            // early. Others send without a callback and post MessageArrive at once, whatever the
            // delivery outcome. Both paths use the guid string as the payload.
            if (UserPreference.isVip()) {
                BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
                    @Override
                    public void onSuccess(MessageInterceptBean data) {
                        //发送消息通知
                        EventBus.getDefault().post(new MessageArrive(String.valueOf(guid)));
                    }

                    @Override
                    public void onFailure(int errCode, String message) {

                    }
                });
                return;
            }
            BaseApplication.imClient.sendMessage(param);
            //发送消息通知
            EventBus.getDefault().post(new MessageArrive(targetId));
        }
    }

    /**
     * 关闭视频通话
     */
    private void closeCall(String channel, String peerId, String issue) {
        // Whatever the outcome, the channel is left, with the issue text plus a success or failure
        // suffix as the reason.
        UserApi.callClose(peerId, UserPreference.getId(), new DataCallback<VideoStop>() {
            @Override
            public void onStringResult(String data, boolean status) {
                AgoraManager.getInstance().leaveChannel(channel, issue + "回调callclose失败");
            }

            @Override
            public void onResult(VideoStop msg, boolean status) {
                AgoraManager.getInstance().leaveChannel(channel, issue + "回调callclose成功");
            }
        });
    }

    public void sendInviteRecord(String targetId, String nickname, String invitePrice) {
        // Both callbacks are empty, so the record request has no effect on the screen.
        UserApi.sendInviteRecord(targetId, nickname, invitePrice, new DataCallback<BaseModel>() {
            @Override
            public void onStringResult(String data, boolean status) {
            }

            @Override
            public void onResult(BaseModel msg, boolean status) {
            }
        });
    }
}
