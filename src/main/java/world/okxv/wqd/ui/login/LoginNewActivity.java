/*
 * Login screen that plays a background video, shows a cached round avatar and logs in with the
 * account and password already held in UserPreference. initView picks which login button is
 * visible from a stored style value, but both buttons run the same login call. A successful reply
 * is written into the user, bean and host preference stores. A FinishEvent is then posted, the
 * home route is opened and this screen finishes. The register link and the exit dialog both leave
 * this screen, and each first sets the exit-from-login flag.
 */
package world.okxv.wqd.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.SnackBarUtil;
import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.CommonUtils;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.model.HostInfo;
import world.okxv.wqd.data.model.Login;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.AnchorPreference;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishEvent;
import world.example.app.parcelable.ListParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.SplashActivity;
import world.okxv.wqd.view.DialogLoading;

public class LoginNewActivity extends BaseFragmentActivity {

    @BindView(R.id.login_root)
    FrameLayout mLlRoot;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.login_weixin)
    LinearLayout loginWeixin;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;
    /**
     * Non-null only when the screen was opened with a ListParcelable; initParams reacts to that by
     * showing the other-device toast.
     */
    private ListParcelable listParcelable;
    /**
     * Set by showLoading and cleared by dismissLoading, but only after a dialog that was showing
     * has been dismissed.
     */
    private DialogLoading loadingDialog;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {


        // Style "1" shows only the phone button. Any other value, or nothing stored, shows only
        // the weixin button, e.g. "2" and "" both give weixin.
        String loginStyle = UserPreference.getLoginStyle();
        if(!TextUtils.isEmpty(loginStyle)){
            if(loginStyle.equals("1")){
                loginPhone.setVisibility(View.VISIBLE);
                loginWeixin.setVisibility(View.GONE);
            }else {
                loginPhone.setVisibility(View.GONE);
                loginWeixin.setVisibility(View.VISIBLE);
            }
        }else {
            loginPhone.setVisibility(View.GONE);
            loginWeixin.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded only when a middle image URL is stored. The image is cropped to a
        // circle, with a random circle icon while loading or on error.
        String middleImage = UserPreference.getMiddleImage();
        if (!TextUtils.isEmpty(middleImage)) {
            ImageLoaderUtil.getInstance().loadImage(this,
                    new ImageLoader.Builder()
                            .url(middleImage)
                            .transform(new CropCircleTransformation(context))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(ivAvatar)
                            .build());
        }
    }


    @Override
    protected void handleNetConnected(NetUtil.NetType wifi) {

    }

    @Override
    protected void handleNetDisconnected() {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets the status bar mode as a side effect of this check, while the method itself always
        // reports false.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and click handlers after super.onCreate, since the ids can
        // only be found once the content view is in place.
        ButterKnife.bind(this);
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        listParcelable = (ListParcelable) parcelable;
        // Any non-null parcel triggers the toast saying the account was logged in on another
        // device; its contents are not read.
        if (listParcelable != null) {
            Toast.makeText(this, "您的账号在另一设备上登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the background video on every resume, so playback continues after the user
        // returns to this screen.
        videoView.start();
    }

    /**
     * Both login buttons clear the exit flag and send the same stored credentials, so which button
     * was tapped does not change the request.
     */
    @OnClick({R.id.login_weixin, R.id.login_phone, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_weixin:
                UserPreference.exitFromLoginView(false);
                login();
                break;
            case R.id.login_phone:
                UserPreference.exitFromLoginView(false);
                login();
                break;
            case R.id.tv_register:
                UserPreference.exitFromLoginView(false);
                // Clears the stored nickname, then hands over to SplashActivity carrying
                // ListParcelable(1).
                UserPreference.setNickname(null);
                LaunchHelper.getInstance().launchFinish(this, SplashActivity.class, new ListParcelable(1));
                break;
        }
    }

    /**
     * Sends the stored account and password to UserApi.login. onResult counts any Login that
     * carries a UserDetail as success, and onStringResult handles the text reply path. Every path
     * closes the loading dialog, either directly or through onLoginSuccess.
     */
    public void login() {
        showLoading();
        UserApi.login(UserPreference.getAccount(), UserPreference.getPassword(), new DataCallback<Login>() {

            @Override
            public void onResult(Login login, boolean isFromCache) {
                // A null Login and a Login without a UserDetail both fall through to the error
                // branch below.
                UserDetail userDetail = login == null ? null : login.getUserDetail();
                if (userDetail != null) {
                    // Each of the three parts is saved only when present, so a UserDetail missing
                    // some of them still counts as a successful login.
                    UserPreference.setRegisterSign(true);
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanPreference.saveUserBean(userBean);
                    }
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorPreference.saveHostInfo(hostInfo);
                    }
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        UserPreference.saveUserInfo(userBase);
                        // Both branches show the server message and succeed; they differ only in
                        // whether the UserBase fields are saved.
                        ToastUtils.showShort(login.getMsg());
                        onLoginSuccess();
                    } else {
                        ToastUtils.showShort(login.getMsg());
                        onLoginSuccess();
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showShort(R.string.login_error);
                }
            }

            @Override
            public void onStringResult(String result, boolean isCache) {
                dismissLoading();

                // A cached reply shows the generic network error snackbar; otherwise the returned
                // text is shown on the root layout.
                if (isCache) {
                    showNetErrorSnackBar();
                } else {
                    SnackBarUtil.showShort(mLlRoot, result); // 提示
                }
            }
        });
    }

    private void showLoading() {
        // Keeps the built dialog in a field so dismissLoading can close it when the reply arrives.
        loadingDialog = DialogLoading.builder(this).build();
    }

    private void dismissLoading() {
        // Does nothing when the dialog is missing or already hidden, so a second call has no
        // effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void onLoginSuccess() {
        dismissLoading();

        // EventBus delivers to default-mode subscribers during post, so an open MainNewActivity
        // finishes itself before the home route is opened. The new home screen registers later and
        // never receives this event.
        EventBus.getDefault().post(new FinishEvent());
        Router.navigateToHome();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of leaving directly. The method returns false for
        // every key and never calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出应用吗?");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {

            // Sets the exit-from-login flag to true before finishing, unlike the click paths,
            // which set it to false.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击对话框上的确认按钮，退出程序
                UserPreference.exitFromLoginView(true);
                LoginNewActivity.this.finish();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么都不做
            }
        });
        builder.show();
    }




}
