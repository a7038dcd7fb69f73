/*
 * Registers a new user from a sex choice and an age picked on a wheel, then opens the home screen.
 * On start, initView selects male and runs the permission flow. When that flow ends,
 * collectDeviceInfo builds and stores a PlatformInfo, activates the device once and sets up the
 * WeChat API from a server-supplied app id. The sure button sends sex and age to UserApi.register
 * under a loading dialog and, on success, saves the returned user and finishes. State shared
 * between steps lives in sex, age and phonePermissionGranted; the permission callbacks fill the
 * last of these before device info is collected.
 */
package world.okxv.wqd.ui.register.newregist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.android.walle.WalleChannelReader;
import com.online.library.net.NetUtil;
import com.online.library.permission.PermissionCallback;
import com.online.library.permission.PermissionManager;
import com.online.library.permission.PermissonItem;
import com.online.library.util.DeviceUtil;
import com.online.library.util.GsonUtils;
import com.online.library.util.LaunchHelper;
import com.online.library.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.ImagePaths;
import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.okxv.wqd.base.BaseWebViewActivity;
import world.okxv.wqd.bus.Router;
import world.app.common.CommonUtils;
import world.app.common.WheelView;
import world.example.app.config.AppKeys;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.FaceBookAccount;
import world.okxv.wqd.data.model.PlatformInfo;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PlatformPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.NewRegisterFinishEvent;
import world.example.app.parcelable.ListParcelable;
import world.okxv.wqd.ui.SplashActivity;
import world.okxv.wqd.ui.register.ThirdPageActivity;
import world.okxv.wqd.view.DialogLoading;

public class NewRegistActivity extends BaseFragmentActivity {

    @BindView(R.id.btn_new_regist_sure)
    Button btn_new_regist_sure;
    @BindView(R.id.rsv_ruler)
    WheelView mWheelView;
    @BindView(R.id.iv_sex_man)
    ImageView iv_sex_man;
    @BindView(R.id.iv_sex_woman)
    ImageView iv_sex_woman;

    /**
     * 0 for the man icon and 1 for the woman icon, as set in newClick; sent as-is to
     * UserApi.register.
     */
    private int sex = 0;
    /**
     * Starts at 24 to match the wheel's preselected index 6 (18 + 6); after that it changes only
     * in onWheelItemSelected.
     */
    private int age = 24;

    /**
     * Kept so hideLoading can dismiss the dialog that showLoading created; null when none is
     * showing.
     */
    private DialogLoading loadingDialog;
    /**
     * Set by the permission callbacks or by the direct check in requestPermissions;
     * collectDeviceInfo reads the IMEI only when this is true.
     */
    private boolean phonePermissionGranted;
    private String inviteCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void initParams(Parcelable pageParams) {

    }

    @Override
    protected void initView() {
        // Male is the default choice, matching the start value sex = 0.
        iv_sex_man.setSelected(true);
        iv_sex_woman.setSelected(false);

        // Starts the permission flow; device info is collected from the end of that flow, not
        // here.
        requestPermissions(NewRegistActivity.this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Sets up the wheel and installs the listener that keeps age in step with it.
        initAgeWheel();
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType type) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    private void initAgeWheel() {

        // Builds the labels 18 through 60, which is 43 entries, so index i stands for age i + 18.
        List<String> items = new ArrayList<>();
        for (int i = 18; i <= 60; i++) {
            items.add(i +"");
        }
        mWheelView.setItems(items);
        // Index 6 is the label 24, the same as the age field's start value, so change both
        // together.
        mWheelView.selectIndex(6);
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView parent, int position) {

            }

            @Override
            public void onWheelItemSelected(WheelView parent, int position) {
                // Maps the index back to an age; for example, position 0 gives 18 and position 42
                // gives 60.
                age = (position + 18);
            }
        });
    }

    @OnClick({R.id.tv_new_regist_login, R.id.iv_new_regist_back, R.id.iv_sex_man, R.id.iv_sex_woman,
            R.id.btn_new_regist_sure, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    public void newClick(View view) {
        switch (view.getId()) {
            // Opens ThirdPageActivity on top of this screen, which stays in the back stack.
            case R.id.tv_new_regist_login:
                //登录
                Intent intent = new Intent(NewRegistActivity.this, ThirdPageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_new_regist_back:
                //返回
                LaunchHelper.getInstance().launchFinish(this, SplashActivity.class, new ListParcelable(99));
                break;
            case R.id.iv_sex_man:
                //男
                sex = 0;
                inviteCode = "";
                // The toast shows only when the choice actually changes, not when the already
                // selected icon is tapped again.
                if (!iv_sex_man.isSelected()){
                    ToastUtils.showShort("");
                }
                iv_sex_man.setSelected(true);
                iv_sex_woman.setSelected(false);
                break;

            case R.id.iv_sex_woman:
                //女
                sex = 1;
                inviteCode = "";
                // As with the man icon, the toast fires only on an actual switch.
                if (!iv_sex_woman.isSelected()){
                    ToastUtils.showShort("");
                }
                iv_sex_man.setSelected(false);
                iv_sex_woman.setSelected(true);
                break;

            case R.id.btn_new_regist_sure:
                // The dialog is dismissed in both callbacks, whichever way the reply comes back.
                showLoading();
                //确定--注册
                UserApi.register("",sex,String.valueOf(age),new DataCallback<Register>() {
                    @Override
                    public void onResult(Register model, boolean success) {
                        if (model != null){
                            // Only the string "1" counts as success; any other value, or a null
                            // model, shows the failure toast.
                            if ("1".equals(model.getIsSucceed())){
                                // User data is saved only when the reply carries a UserBase, but
                                // navigation to home happens whenever isSucceed is "1".
                                if (model.getUserBase() != null){
                                    //保存到本地
                                    UserPreference.setSmallImage(model.getUserBase().getIcon());
                                    UserPreference.saveUserInfo(model.getUserBase());
                                }
                                //跳转到首页
                                Router.navigateToHome();
                                // The activity finishes right after navigating, so back from home
                                // does not return to this screen.
                                UserPreference.setNewRegisterSign(true);
                                finish();
                            }else {
                                ToastUtils.showShort(R.string.new_register_faile);
                            }
                        }else{
                            ToastUtils.showShort(R.string.new_register_faile);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onStringResult(String result, boolean success) {
                        ToastUtils.showShort(R.string.new_register_faile);
                        hideLoading();
                    }
                });
                break;

            case R.id.tv_user_agreement:
                //用户协议
                Router.navigateToWebView(new BaseWebViewActivity.ShareParams("http://agreements.example/xy/user_terms.jsp?App=陌音交友",getString(R.string.user_agreement)));
                break;

            case R.id.tv_privacy_agreement:
                //隐私协议
                Router.navigateToWebView(new BaseWebViewActivity.ShareParams("http://agreements.example/xy/privacy.jsp?App=陌音交友",getString(R.string.privacy_agreement)));
                break;
        }
    }

    private void showLoading() {
        // Each call creates a new dialog and replaces the stored one.
        loadingDialog = DialogLoading.create(this).showDialog();
    }

    private void hideLoading() {
        // The check makes a repeated call do nothing, and clearing the field drops the dismissed
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The five permissions whose absence makes requestPermissions show the request dialog.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * 权限申请
     * @param activity
     */
    public void requestPermissions(Activity activity) {

        // Lists which of the five are still missing; a null or empty list skips the dialog.
        List<String> missingPermissions = SplashActivity.checkMissingPermissions(activity, permissions);

        if (missingPermissions != null && missingPermissions.size() > 0) {
            // The dialog asks for each added permission with its own label and icon; the callbacks
            // below decide how the flow ends.
            PermissionManager.getInstance(this)
                    .addPermission(new PermissonItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone), R.drawable.phone_permission))
                    .addPermission(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_file), R.drawable.write_permission))
                    .addPermission(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_file), R.drawable.read_permission))
                    .addPermission(new PermissonItem(Manifest.permission.CAMERA, getString(R.string.permission_camera), R.drawable.camera_permission))
                    .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record), R.drawable.voice_permission))
                    .addPermission(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_location), R.drawable.location_permission))
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClosed() {
                            // Closing the dialog ends the activity, so no device info is collected
                            // in that case.
                            finish();
                        }

                        @Override
                        public void onDenied(String permission, int position) {

                        }

                        @Override
                        public void onGuaranteed(String permission, int position) {
                            // Only the phone-state grant is tracked, because it alone decides
                            // whether the IMEI is read.
                            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                phonePermissionGranted = true;
                            }
                        }

                        @Override
                        public void onFinished() {
                            // Runs once the dialog flow is done, when onGuaranteed has already set
                            // phonePermissionGranted.
                            collectDeviceInfo();
                        }
                    });
        } else {
            // With nothing missing there is no dialog: the flag is read directly and device info
            // is collected at once.
            phonePermissionGranted = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            collectDeviceInfo();
        }
    }

    /**
     * 收集设备信息
     */
    @SuppressLint("MissingPermission")
    private void collectDeviceInfo() {
        // Fills the PlatformInfo from the device, then stores it and starts activation and the
        // WeChat setup, in that order.
        PlatformInfo info = new PlatformInfo();
        info.setW(String.valueOf(DeviceUtil.getScreenWidth(this)));
        info.setH(String.valueOf(DeviceUtil.getScreenHeight(this)));
        info.setVersion(DeviceUtil.getVersionName(this));
        info.setPhonetype(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPlatform("2");
        info.setProduct(AppKeys.channelCode);
        info.setPid(getAndroidId());
        info.setPackageName("");
        // With phone permission the IMEI is used, falling back to the Android ID when it is empty;
        // without permission the Android ID is used directly.
        if (phonePermissionGranted) {
            String imei = DeviceUtil.getIMEI(this);
            if (TextUtils.isEmpty(imei)){
                imei = getAndroidId();
            }
            info.setImsi(imei);
        } else {
            info.setImsi(getAndroidId());
        }

        info.setCountry(CommonUtils.getDefaultCountry());
        info.setLanguage(CommonUtils.getDefaultLanguage());
        info.setNetType(getNetworkType());
        // The first non-loopback IPv4 address, or an empty string when there is none.
        info.setMobileIP(getLocalIp());
        info.setRelease(String.valueOf(DeviceUtil.getVersionCode(this)));

        String country = CommonUtils.getDefaultCountry();
        info.setPackageName("");
        // Only when the default country is exactly "China" are fid and the country id set; for any
        // other country fid stays unset.
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            // An empty channel from WalleChannelReader falls back to ImagePaths.imageCode11.
            if (TextUtils.isEmpty(fid)){
                fid = ImagePaths.imageCode11;
            }
            info.setFid(fid);
            UserPreference.setCountryId("171");
        }

        // The info is stored before activateDevice and initWxApi run.
        PlatformPreference.setPlatformInfo(info);
        activateDevice();
        initWxApi();
    }

    /**
     * 获取AndroidId
     *
     * @return
     */
    private String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID, which is used for pid and as the fallback for imsi.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 初始化微信API
     */
    private void initWxApi() {
        // Fetches an account record whose wxappid is used to create the WeChat API.
        UserApi.getFaceBookAccount(new DataCallback() {
            @Override
            public void onResult(Object result, boolean success) {
                parseAccount((String) result, success);
            }

            public void parseAccount(String result, boolean success) {
                // Parse failures are caught and dropped, which leaves BaseApplication.wxApi as it
                // was.
                try {
                    FaceBookAccount facebook = GsonUtils.fromJson(result, FaceBookAccount.class);
                    if (facebook != null) {
                        String appid = facebook.getWxappid();
                        // BaseApplication.wxApi is static, so the API is created and registered at
                        // most once per process, and only for a non-empty app id.
                        if (!TextUtils.isEmpty(appid) && BaseApplication.wxApi == null) {
                            BaseApplication.wxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), appid, false);
                            BaseApplication.wxApi.registerApp(appid);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // String replies are ignored, so wxApi stays unset for them.
            @Override
            public void onStringResult(String result, boolean success) {

            }
        });
        }

    private String getNetworkType() {
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no connection, which gives the empty
        // result straight away.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return netType;
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {// wifi
            netType = "";
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 手机网络
            // On mobile networks, the extra info string reported by NetworkInfo chooses the
            // branch.
            String extraInfo = activeNetInfo.getExtraInfo();
            if (extraInfo == null || extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("cmnet")) {
                netType = "";
            } else if (extraInfo.equals("ctnet")) {
                netType = "";
            } else if (extraInfo.equals("ctwap")) {
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("")) {
                netType = "";
            } else if (extraInfo.equals("uniwap")) {
                netType = "";
            } else if (extraInfo.equals("uninet")) {
                netType = "";
            }
        }
        return netType;
    }

    /**
     * 获取手机IP地址
     *
     * @return
     */
    private String getLocalIp() {
        try {
            // Walks every interface in enumeration order and returns the first address that is
            // IPv4 and not loopback.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // A SocketException or any other failure is logged, and the method falls through to
            // the empty result.
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Closes this screen when NewRegisterFinishEvent is posted on the event bus.
     */
    @Subscribe
    public void onEvent(NewRegisterFinishEvent event) {
        finish();
    }

    private void activateDevice() {
        // Once an onResult has arrived, every later run returns here without calling the server.
        if (UserPreference.isMactived()){
            return;
        }
        UserApi.activate(new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean success) {
                // The flag is set whatever result and success hold; a string-only reply leaves it
                // unset, so the next run tries again.
                UserPreference.mActivation();
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });
    }
}
