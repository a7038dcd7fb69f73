/*
 * Process-wide setup that runs once per app start. A static block sets the default pull-to-refresh
 * header and footer. onCreate stores the application context, then initialises utilities, the
 * router, the shared OkHttp client, the image cache folder and analytics before registering
 * lifecycle callbacks. Those callbacks count started activities to decide foreground or
 * background, update UserPreference, the home-watcher receiver and the IM client state, and replay
 * a saved video invite when the app returns. imClient stays null until initIm runs, so every use
 * checks for null.
 */
package world.okxv.wqd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.juzhionline.im.ImClient;
import com.meituan.android.walle.WalleChannelReader;
import com.online.library.util.NotificationHelper;
import com.online.library.util.Utils;
import com.online.okhttp.OkHttpHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import world.example.app.ImagePaths;
import world.example.app.R;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.app.common.CommonUtils;
import world.example.app.config.AppKeys;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.SaveVideoInvitePreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.receiver.HomeWatcherReceiver;
import world.okxv.wqd.ui.photo.StorageUtils;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    /**
     * Filled in onCreate; getAppContext returns null before that, so anything that uses it must
     * run after Application.onCreate.
     */
    private static Context appContext;
    /**
     * Static so registerHomeWatcher and unregisterHomeWatcher share it; each registration replaces
     * the stored receiver.
     */
    private static HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Number of activities between onStart and onStop; it is 0 when none is visible.
     */
    private int startedActivityCount;
    public static IWXAPI wxApi;
    public static ImClient imClient;

    static {
        //全局设置（整个应用生效）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            // Runs in a static initialiser so the creators are in place before any
            // SmartRefreshLayout is inflated; each new header also sets the layout's primary
            // colours.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);

                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //全局设置默认的 Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(5.0F);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because Utils.init and the later steps read it through getAppContext.
        appContext = getApplicationContext();
        Utils.init(getAppContext());
        // 路由
        Router.init(this);
        //初始化网络框架
        initNetwork();
        // 初始化图片缓存
        initPhotoCache(appContext);

        //初始化友盟
        initUmeng();
        // Lifecycle tracking starts only after networking and analytics are ready, so the first
        // onActivityStarted can already navigate.
        registerActivityCallbacks();
        disableHiddenApiWarning();
    }

    private void registerActivityCallbacks() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Example: A starts (count 1); A opens B, so B starts (2) and A stops (1), and the
                // app stays in the foreground; pressing home stops B, and count 0 switches to
                // background. After an increment the count is at least 1 unless stops have
                // outnumbered starts, so this branch normally runs. IM state 0 is sent while in
                // front and 1 once nothing is visible.
                if (startedActivityCount > 0) {
                    UserPreference.setReception(true);
                    unregisterHomeWatcher(appContext);
                    if (SaveVideoInvitePreference.isPlayMp3() && !CommonUtils.isTopActivity("Video")) {
                        handleVideoInvite();
                    }
                if (imClient != null) {
                    imClient.setAppState(0, true);
                }
                } else {
                    UserPreference.setReception(false);
                    if (imClient != null) {
                        imClient.setAppState(1, true);
                    }

                }

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Reached with a count above zero when one activity hands over to another; the
                // home watcher is registered here, and the next onActivityStarted unregisters it.
                if (startedActivityCount > 0) {
                    //在前台
                    UserPreference.setReception(true);
                    registerHomeWatcher(appContext);
                    if (imClient != null) {
                        imClient.setAppState(0, true);
                    }
                } else {
                    //在后台
                    UserPreference.setReception(false);
                    if (imClient != null) {
                        imClient.setAppState(1, true);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initUmeng() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // Walle reads a channel written into the APK; if none is present, the fixed ImagePaths
        // value is used so analytics always get a channel.
        if (TextUtils.isEmpty(channel)) {
            channel = ImagePaths.imageCode11;
        }
        UMConfigure.init(appContext, AppKeys.appId, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Rebuilds the call from fields stored by SaveVideoInvitePreference and runs only when the
     * saved invite's mp3 flag is set and CommonUtils.isTopActivity("Video") is false. The uid must
     * be numeric because Long.parseLong throws on anything else; an empty uid only logs. All
     * notifications are cleared before the invite screen opens.
     */
    private void handleVideoInvite() {
        boolean isInvited = SaveVideoInvitePreference.isInvited();
        String id = SaveVideoInvitePreference.getUid();
        String channelId = SaveVideoInvitePreference.getChannelId();
        String account = SaveVideoInvitePreference.getAccount();
        String avatarUrl = SaveVideoInvitePreference.getAvatarUrl();
        int type = SaveVideoInvitePreference.getType();
        int inviteType = SaveVideoInvitePreference.getInviteType();
        String videoUrl = SaveVideoInvitePreference.getVideoUrl();
        String nickName = SaveVideoInvitePreference.getNickName();
        if (!TextUtils.isEmpty(id)) {
            NotificationHelper.getInstance(getAppContext()).cancelAll();//删除所有通知
            Router.navigateToVideoInvite(new RouteParams.VideoInviteParams(channelId, isInvited, Long.parseLong(id), account, nickName, avatarUrl, type, inviteType, videoUrl));
        } else {
            Log.e("AAAAA","videoInvitesh数据为mull");
        }
    }

    /**
     * MultiDex.install must run here, before any class from a secondary dex file is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //添加分包支持
        MultiDex.install(base);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
        super.onLowMemory();
    }

    /**
     * 创建目录
     *
     * @param context
     */
    private void initPhotoCache(Context context) {
        // The context parameter is unused; an IOException is only printed, so startup continues
        // without the cache folder.
        try {
            StorageUtils.createDirectory(ImagePaths.imageCacheDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single OkHttp client shared through OkHttpHelper. With loggable(false) the
     * logging interceptor writes nothing. Stetho's network interceptor exposes traffic to Chrome
     * DevTools.
     */
    private void initNetwork() {
        Stetho.initializeWithDefaults(this);
        //OKHTTP
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable(false)
                        .setLevel(Level.BASIC)
                        .log(Log.INFO)
                        .request("Request")
                        .response("Response")
                        .addHeader("version", "1.2.5")
                        .build())
                // Facebook SDK
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        OkHttpHelper.init(okHttpClient);
    }

    //监听home键事件
    private static void registerHomeWatcher(Context context) {
        // Screen on and off broadcasts reach only receivers registered at runtime. The field is
        // assigned before registerReceiver, so if registration throws, the exception is swallowed
        // and the field still holds the new, unregistered receiver.
        try {
            homeWatcherReceiver = new HomeWatcherReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(homeWatcherReceiver, intentFilter);
        } catch (Exception error) {
        }
    }

    /**
     * Only the most recently stored receiver is released; unregistering one that is not registered
     * throws, and that exception is ignored.
     */
    private static void unregisterHomeWatcher(Context context) {
        if (homeWatcherReceiver != null) {
            try {
                context.unregisterReceiver(homeWatcherReceiver);
            } catch (Exception error) {
            }
        }
    }

    /**
     * Builds the IM client from the stored platform JSON and the configured server URL and starts
     * it with the application context, so it must run after onCreate.
     */
    public static void initIm() {
        String json = PlatformPreference.getPlatformJsonString();
        Map<String, String> platformInfo = new HashMap<>(1);
        // 平台信息为空时（启动页尚未保存）以空串连接
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        platformInfo.put("platformInfo", json);
        // IM 服务地址：系统属性 im.url，默认为后端地址 backend.url
        imClient = new ImClient.Builder().online(false).serverUrl(System.getProperty("im.url", System.getProperty("backend.url", "http://127.0.0.1:8686"))).params(platformInfo).build();
        imClient.init(getAppContext());
    }

    /**
     * Uses reflection on framework internals. The first block only makes a PackageParser$Package
     * constructor accessible. The second sets ActivityThread.mHiddenApiWarningShown on the current
     * thread object so the system treats its hidden-API warning as already shown. Each step has
     * its own try, so a failure in the first does not skip the second, and missing members only
     * print a stack trace.
     */
    private static void disableHiddenApiWarning() {
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
