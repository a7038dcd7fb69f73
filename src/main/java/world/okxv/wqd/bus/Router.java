/*
 * Wraps ARouter so screens are opened through fixed route paths instead of direct intents. init
 * must run once with the Application before any navigate method is called. inject fills a target's
 * annotated fields from the extras it was started with. Object arguments travel as JSON via
 * withObject under keys the target must read by the same name, while the payment route passes a
 * Parcelable.
 */
package world.okxv.wqd.bus;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.base.BaseWebViewActivity;
import world.example.app.parcelable.PayInfoParcelable;

public class Router {
    public static void init(Application application) {
        ARouter.init(application);
    }

    public static void inject(Object thiz) {
        // Called on the opened screen to fill its injected fields from the extras set by the
        // navigate methods below.
        ARouter.getInstance().inject(thiz);
    }

    /**
     * 首页
     */
    public static void navigateToHome() {
        ARouter.getInstance()
                .build("/home/main")
                .navigation();
    }


    /**
     * 视频聊天 进行
     */
    public static void navigateToVideoChat(RouteParams.VideoChatParams videoChatParams) {
        // The key "videoChatParams" must match the name the /chat/video screen injects, or the
        // argument is not delivered to that field.
        ARouter.getInstance()
                .build("/chat/video")
                .withObject("videoChatParams", videoChatParams)
                .navigation();
    }

    /**
     * 视频聊天 邀请
     */
    public static void navigateToVideoInvite(RouteParams.VideoInviteParams videoInviteParams) {
        ARouter.getInstance()
                .build("/chat/video_invite")
                .withObject("videoInviteParams", videoInviteParams)
                .navigation();
    }

    /**
     * 视频聊天 邀请
     */
    public static void navigateToVideoInvite2(RouteParams.VideoInviteParams videoInviteParams) {
        // Sends the same key and object type as navigateToVideoInvite; only the route path
        // differs.
        ARouter.getInstance()
                .build("/chat/video_invite2")
                .withObject("videoInviteParams", videoInviteParams)
                .navigation();
    }

    /**
     * 聊天
     */
    public static void navigateToChat(RouteParams.ChatParams chatParams) {
        ARouter.getInstance()
                .build("/chat/chat")
                .withObject("chatParams", chatParams)
                .navigation();
    }

    /**
     * 选择用户标签
     */
    public static void navigateToSelectLabel() {
        ARouter.getInstance()
                .build("/user/select_label")
                .navigation();
    }

    /**
     * 完善用户信息
     */
    public static void navigateToPerfectUserInfo() {
        ARouter.getInstance()
                .build("/user/perfect_user_info")
                .navigation();
    }

    /**
     * 支付界面
     */
    public static void navigateToPay(PayInfoParcelable payParams) {
        // Unlike the other routes, this one uses withParcelable, so PayInfoParcelable crosses as a
        // Parcelable and not through JsonSerializationService.
        ARouter.getInstance()
                .build("/common/pay")
                .withParcelable("payParams", payParams)
                .navigation();
    }


    /**
     * 短视频 播放器
     */
    public static void navigateToShortPlayer(RouteParams.ShortVideoParams videoParams) {
        ARouter.getInstance()
                .build("/common/short_player")
                .withObject("videoParams", videoParams)
                .navigation();
    }


    /**
     * 网页
     */
    public static void navigateToWebView(BaseWebViewActivity.ShareParams shareParams) {
        ARouter.getInstance()
                .build("/common/webview")
                .withObject("shareParams", shareParams)
                .navigation();
    }

}
