/*
 * Runs the launch screen. It decides whether to finish at once, show the register panel, or record
 * device and platform details and then try an automatic login with the saved account and password.
 * initView is the entry point. On a normal launch with a network it runs checkPermissionsAndStart,
 * which calls uploadPlatformInfo (which in turn starts the WeChat API setup) and then
 * checkLoginAndNavigate. A second path starts when a RegisterEvent arrives: the small profile
 * image is downloaded on a pooled thread and renamed, then a Weixin-id login is attempted, with a
 * loading dialog shown until a result or an error. launchData, taken from the launch parcel,
 * switches several branches, and the view fields are only usable after the ButterKnife binding in
 * initView.
 */
package world.okxv.wqd.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionManager;
import com.online.library.util.DeviceUtil;
import com.online.library.util.GsonUtils;
import com.online.library.util.LaunchHelper;
import com.online.library.util.LogUtils;
import com.online.library.util.NetworkUtils;
import com.online.library.util.ThreadUtils;
import com.online.library.util.ToastUtils;
import com.online.library.util.Utils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.example.app.ImagePaths;
import world.example.app.config.AppKeys;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.AgoraManager;
import world.app.common.CommonUtils;
import world.app.common.ResourceUtils;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.model.FaceBookAccount;
import world.okxv.wqd.data.model.HostInfo;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.PlatformInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.AnchorPreference;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.RegisterEvent;
import world.example.app.parcelable.ListParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.register.ThirdPageActivity;
import world.okxv.wqd.ui.register.newregist.NewRegistActivity;
import world.okxv.wqd.view.DialogLoading;

/**
 * activity 启动页
 */

public class SplashActivity extends BaseFragmentActivity {


    /**
     * Log tag used when saveSmallImage is handed a file it cannot use.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();


    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    @BindView(R.id.iv_fjmj_bg)
    ImageView ivBackground;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.splash_weixin)
    LinearLayout splashWeixin;

    @BindView(R.id.splash_phone)
    LinearLayout splashPhone;

    @BindView(R.id.register)
    LinearLayout register;

    @BindView(R.id.rl_register)
    RelativeLayout rl_register;

    /**
     * Stays false unless every permission checked in checkPermissionsAndStart is granted, and then
     * reflects READ_PHONE_STATE; uploadPlatformInfo reads it to choose between the IMEI and the
     * Android ID.
     */
    private boolean hasPhonePermission;

    /**
     * Set from the launch parcel in initParams. Null marks a normal launch. Type 1 shows the
     * register panel directly. Any non-null value stops initWeixinApi and makes
     * checkLoginAndNavigate show the panel instead of opening NewRegistActivity.
     */
    private ListParcelable launchData;

    /**
     * Created anew by each showLoading call and cleared by dismissLoading only when it was
     * showing.
     */
    private DialogLoading loadingDialog;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar mode here as a side effect, then reports false to the base class.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParams(Parcelable parcel) {
        // Cast without a type check, so the parcel must be a ListParcelable or null.
        launchData = (ListParcelable) parcel;
    }

    @Override
    protected void initView() {
        // 如果当前不是任务栈的最底下的Activity，且是从桌面启动的（有ACTION_MAIN + CATEGORY_LAUNCHER），
        // 啥也不做直接返回该Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Binding happens after the early-finish check, so a duplicate launcher instance exits
        // without touching any view; every branch below relies on the bound views.
        ButterKnife.bind(this);
        // Type 1 skips the permission checks, platform info and auto-login, and only reveals the
        // fading register panel over the background image.
        if (launchData != null && launchData.type == 1) {
            fadeInRegisterView();
            rl_register.setVisibility(View.VISIBLE);
            ivBackground.setVisibility(View.VISIBLE);
            showSplashImage();
        } else {
            saveScreenSize();
            // Without a connection only a toast is shown; no platform info is stored and no login
            // is attempted.
            if (NetworkUtils.isConnected()) {
                checkPermissionsAndStart(this);
            } else {
                ToastUtils.showLong("网络不给力，请稍后重试！");
            }
        }
    }

    /**
     * 获取屏幕信息
     */

    private void saveScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Stores the pixel counts multiplied by the display density, not the raw pixel counts.
        int width = (int) (dm.widthPixels * density);
        int height = (int) (dm.heightPixels * density);
        DataPreference.saveScreenWidth(width);
        DataPreference.saveScreenHeight(height);
    }


    /**
     * 获取微信的key
     */
    private void initWeixinApi() {
        // Any launch parcel skips WeChat setup, so the setup only happens on a normal launch.
        if (launchData != null) return;

        UserApi.getFaceBookAccount(new DataCallback() {
            @Override
            public void onResult(Object result, boolean isFromCache) {
                // Only onResult feeds the parser; string results are ignored.
                parseFaceBookAccount((String) result, isFromCache);
            }

            @Override
            public void onStringResult(String result, boolean isFromCache) {

            }

            public void parseFaceBookAccount(String result, boolean isFromCache) {
                // Parse or registration failures are swallowed, leaving wxApi as it was.
                try {
                    FaceBookAccount account = GsonUtils.fromJson(result, FaceBookAccount.class);
                    if (account != null) {
                        String wxAppId = account.getWxappid();
                        if (!TextUtils.isEmpty(wxAppId)) {
                            // The API is created and registered once per process; a later account
                            // result leaves an existing instance untouched even if its app id
                            // differs.
                            if (BaseApplication.wxApi == null) {
                                BaseApplication.wxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), wxAppId, false);
                                BaseApplication.wxApi.registerApp(wxAppId);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 校验是否需要自动登录
     */

    private void checkLoginAndNavigate() {
        // 检查是否有保存密码
        String account = UserPreference.getAccount();
        // Auto-login needs both a saved account and a saved password; if either is empty, the flow
        // falls to the registration checks in the else branch.
        String password = UserPreference.getPassword();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            UserApi.login(account, password, new DataCallback<Login>() {

                @Override
                public void onResult(Login result, boolean isFromCache) {
                    // A null result, or a result without user detail, is treated as a failed
                    // login.
                    UserDetail userDetail = result == null ? null : result.getUserDetail();
                    if (userDetail != null) {
                        // Each part of the user detail is persisted only when present; missing
                        // parts are simply not saved.
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }
                        // 标签选择
                        if (UserPreference.isIntoMyPersonalityLabels()) {
                            Router.navigateToSelectLabel();
                        } else {
                            Router.navigateToHome();
                            AgoraManager.getInstance().login();
                            finish();
                        }
                    } else {
                        // Failure reuses the string callback to reveal the register panel, and the
                        // return keeps the activity alive instead of reaching finish below.
                        onStringResult(null, isFromCache);
                        return;
                    }
                    // Reached after either navigation, so the splash closes in both the label case
                    // and the home case.
                    finish();
                }

                @Override
                public void onStringResult(String result, boolean isFromCache) {
                    fadeInRegisterView();
                    rl_register.setVisibility(View.VISIBLE);
                    ivBackground.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With no saved credentials, a set new-register flag goes straight to home. Otherwise
            // a normal launch opens NewRegistActivity, and a parcel launch shows the register
            // panel.
            boolean isNewRegisterSign = UserPreference.isNewRegisterSign();
            if (isNewRegisterSign) {
                Router.navigateToHome();
            } else {
                if (launchData == null) {
                    LaunchHelper.getInstance().launchFinish(this, NewRegistActivity.class);
                } else {
                    fadeInRegisterView();
                    rl_register.setVisibility(View.VISIBLE);
                    ivBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @SuppressLint("MissingPermission")
    private void uploadPlatformInfo() {
        // Collects device, app and locale details into PlatformInfo and stores them in
        // PlatformPreference, then starts WeChat setup.
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setW(String.valueOf(DeviceUtil.getScreenWidth(this)));
        platformInfo.setH(String.valueOf(DeviceUtil.getScreenHeight(this)));
        platformInfo.setVersion(DeviceUtil.getVersionName(this));
        platformInfo.setPhonetype(android.os.Build.MODEL); // 手机型号
        platformInfo.setSystemVersion(android.os.Build.VERSION.RELEASE); // 系统版本
        platformInfo.setPlatform("2");
        platformInfo.setProduct(AppKeys.channelCode);
        platformInfo.setPid(getAndroidId());
        platformInfo.setPackageName("");
        platformInfo.setEasemob(1);

        // The IMEI is used only when phone-state permission was recorded as granted and the IMEI
        // is non-empty; otherwise the Android ID fills the same field.
        if (hasPhonePermission) {
            String imei = DeviceUtil.getIMEI(this);
            if (TextUtils.isEmpty(imei)) {
                platformInfo.setImsi(getAndroidId());
            } else {
                platformInfo.setImsi(imei);
            }
        } else {
            platformInfo.setImsi(getAndroidId());
        }

        platformInfo.setCountry(CommonUtils.getDefaultCountry());
        platformInfo.setLanguage(CommonUtils.getDefaultLanguage());
        platformInfo.setNetType(getNetType());
        platformInfo.setMobileIP(getLocalIp());
        platformInfo.setRelease(String.valueOf(DeviceUtil.getVersionCode(this)));
        String country = CommonUtils.getDefaultCountry();
        platformInfo.setPackageName("");
        // Only when the default country is exactly "China" is the fid taken from the Walle channel
        // of the installed package, falling back to ImagePaths.imageCode11 when none is found. The
        // country id is saved only in that case.
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            if (TextUtils.isEmpty(fid)) {
                fid = ImagePaths.imageCode11;
            }
            platformInfo.setFid(fid);
            UserPreference.setCountryId("171");
        }
        PlatformPreference.setPlatformInfo(platformInfo);
        // Called last, after the platform info is stored.
        initWeixinApi();
    }

    /**
     * Reads the Android ID from secure settings; it serves both as pid and as the IMSI fallback.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns an empty string when there is no active network or when a mobile network reports no
     * extra info; the other branches compare the mobile extra info with access point names.
     */
    private String getNetType() {
        //结果返回值
        String netType = "";
        //获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取NetworkInfo对象
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        //NetworkInfo对象为空 则代表没有网络
        if (networkInfo == null) {
            return netType;
        }
        //否则 NetworkInfo对象不为空 则可以获取相关的网络信息
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            //WIFI
            netType = "";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo == null) {
                return netType;
            }
            if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("cmnet")) {
                netType = "";
            } else if (extraInfo.equals("ctnet")) {
                //电信的net接入点
                netType = "";
            } else if (extraInfo.equals("ctwap")) {
                //电信的wap接入点
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("uniwap")) {
                //联通的wap接入点
                netType = "";
            } else if (extraInfo.equals("uninet")) {
                //联通的net接入点
                netType = "";
            }
        }
        return netType;
    }


    /**
     * Walks every interface and address in order and returns the first IPv4 address that is not
     * loopback, such as a Wi-Fi address rather than 127.0.0.1. Returns an empty string if none is
     * found or if enumeration throws.
     */
    private String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the permissions not currently granted, in the order given; an empty list means all
     * are granted, and a duplicate in the input repeats in the output.
     */
    public static List<String> checkMissingPermissions(Activity context,
                                                       String... permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    public void checkPermissionsAndStart(Activity activity) {
        List<String> missingPermissions = checkMissingPermissions(activity,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        );
        // The list is never null, so this branch runs whenever at least one permission is missing;
        // hasPhonePermission then stays false and the plain splash image is shown.
        if (missingPermissions != null && missingPermissions.size() > 0) {
            showSplashImage();
            // 保存平台信息
            uploadPlatformInfo();
            // 校验是否需要自动登录
            checkLoginAndNavigate();
        } else {
            // All five permissions are granted here, so READ_PHONE_STATE is checked again only to
            // set the flag that uploadPlatformInfo reads next.
            hasPhonePermission = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            // 保存平台信息
            uploadPlatformInfo();
            // 检查是否有保存密码
            String account = UserPreference.getAccount();
            String password = UserPreference.getPassword();
            // With saved credentials the splash view is made visible without setting its image
            // resource; otherwise showSplashImage also sets bg_splash.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                // 显示启动页
                ivSplash.setVisibility(View.VISIBLE);
            } else {
                showSplashImage();
            }
            // 校验是否需要自动登录
            checkLoginAndNavigate();
        }
    }


    @OnClick(value = {R.id.splash_weixin, R.id.splash_phone})
    public void onViewClicked(View view) {
        // The Weixin button opens NewRegistActivity and keeps the stored user data, while the
        // phone button clears stored user info before opening ThirdPageActivity.
        switch (view.getId()) {
            case R.id.splash_weixin:
                LaunchHelper.getInstance().launchFinish(this, NewRegistActivity.class);
                break;
            case R.id.splash_phone:
                //清除所有用户信息
                UserPreference.clearUserInfo();
                LaunchHelper.getInstance().launchFinish(this, ThirdPageActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 显示启动页
     */
    private void showSplashImage() {
        ivSplash.setVisibility(View.VISIBLE);
        ivSplash.setImageResource(R.drawable.bg_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from the default EventBus so onEvent no longer receives
        // RegisterEvent after destruction, then closes any showing dialog.
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }

    /**
     * Starts the registration login chain: splash image and a non-cancelable loading dialog first,
     * then login style "0", then the image download on a background thread, which continues to
     * saveSmallImage and loginWithWeixinId.
     */
    @Subscribe
    public void onEvent(RegisterEvent event) {
        showSplashImage();
        showLoading();
        UserPreference.setLoginStyle("0");
        downloadSmallImageAsync();
    }

    private void downloadSmallImageAsync() {
        // Runs on a cached pool thread because downloadSmallImage blocks on Glide's get().
        ThreadUtils.getCachedPool().execute(this::downloadSmallImage);
    }

    private void downloadSmallImage() {
        try {
            // Downloads the image at the saved small-image URL at original size and blocks until
            // the file is ready.
            File file = Glide.with(Utils.getApp())
                    .load(UserPreference.getSmallImage())
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if (file != null) {
                saveSmallImage(file);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Errors go through runOnUiThread, since this runs off the main thread and
            // showLoginError touches the dialog and the toast.
            runOnUiThread(this::showLoginError);
        } catch (InterruptedException e) {
            e.printStackTrace();
            runOnUiThread(this::showLoginError);
        }
    }

    private void saveSmallImage(File file) {
        // Rejects a missing path or a directory before any rename is tried.
        if (!file.exists() || file.isDirectory()) {
            LogUtils.e(TAG, "File does not exist: " + file);
            return;
        }

        // The suffix is appended with no separator, so a download at /cache/abc is moved to
        // /cache/abcphoto.jpg beside it.
        String internalPath = file.getPath() + "photo.jpg";
        File internalFile = new File(internalPath);
        // On success the new absolute path replaces the stored small image, and the Weixin-id
        // login starts on this same background thread; a failed rename reports a login error on
        // the UI thread.
        if (file.renameTo(internalFile)) {
            UserPreference.setLoginStyle("0");
            UserPreference.setSmallImage(internalFile.getAbsolutePath());
            loginWithWeixinId();
        } else {
            runOnUiThread(this::showLoginError);
        }
    }

    private void showLoginError() {
        dismissLoading();
        ToastUtils.showShort(ResourceUtils.getString(R.string.login_error));
    }


    /**
     * 微信注册登录
     */
    private void loginWithWeixinId() {
        // Without a stored Weixin id, the loading dialog closes with the login error toast and no
        // request is made.
        String weixinId = UserPreference.getWeixinId();
        if (!TextUtils.isEmpty(weixinId)) {
            UserApi.loginByWeixin(weixinId, new DataCallback<Login>() {
                @Override
                public void onResult(Login result,
                                     boolean isFromCache) {
                    // The dialog closes before the result is inspected, so every outcome of this
                    // callback leaves it dismissed.
                    dismissLoading();
                    UserDetail userDetail = result == null ? null : result.getUserDetail();
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanPreference.saveUserBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorPreference.saveHostInfo(hostInfo);
                        }
                        // 标签选择
                        if (UserPreference.isIntoMyPersonalityLabels()) {
                            Router.navigateToSelectLabel();
                        } else {
                            Router.navigateToHome();
                            AgoraManager.getInstance().login();
                            finish();
                        }
                    } else {
                        // A missing user detail reports the error but keeps the splash open.
                        showLoginError();
                    }
                }

                @Override
                public void onStringResult(String result, boolean isFromCache) {
                    // A string result sends the user on to complete their profile and closes the
                    // splash.
                    dismissLoading();
                    Router.navigateToPerfectUserInfo();
                    finish();
                }
            });
        } else {
            dismissLoading();
            ToastUtils.showShort(ResourceUtils.getString(R.string.login_error));
        }
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType type) {
    }

    @Override
    protected void handleNetDisconnected() {
    }

    private void showLoading() {
        // A new dialog is made on each call, with empty text and cancel disabled, so only
        // dismissLoading closes it.
        loadingDialog = new DialogLoading(this);
        loadingDialog.setLoadingText("");
        loadingDialog.setLoadingCancelable(false);
        loadingDialog.showLoading();
    }

    private void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden; the reference is cleared
        // only after a dismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void fadeInRegisterView() {
        // Animates the register panel's alpha from 0 to 1 over 4000 ms, so the panel starts fully
        // transparent even when it is already visible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_register, "alpha", 0f, 1f);
        animator.setDuration(4000);
        animator.start();
    }
}
