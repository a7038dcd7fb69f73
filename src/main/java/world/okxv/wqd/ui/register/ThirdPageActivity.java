/*
 * Collects a phone number and a 6–12 character password, checks them, and logs in through
 * UserApi.login; when the reply carries a user detail it stores the profile, bean and host data in
 * preferences, opens home, starts the AgoraManager login and closes itself. initData adds text
 * watchers that cap the phone at 11 and the password at 12 characters and restyle the next button,
 * plus a toggle that switches password masking. Every bound click arrives at onViewClicked, which
 * dispatches by view id. submitRegister builds a loading dialog, and every callback path dismisses
 * it.
 */
package world.okxv.wqd.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.AgoraManager;
import world.app.common.PhoneUtils;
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
import world.example.app.event.NewRegisterFinishEvent;
import world.example.app.parcelable.ListParcelable;
import world.example.app.parcelable.ThirdPageParcelable;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.SplashActivity;
import world.okxv.wqd.ui.register.newregist.NewRegistActivity;
import world.okxv.wqd.view.DialogLoading;

public class ThirdPageActivity extends BaseFragmentActivity {

    @BindView(R.id.second_page_back)
    ImageView secondPageBack;
    @BindView(R.id.second_page_et_phone)
    EditText secondPageEtPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.iv_hind_password)
    ToggleButton ivHindPassword;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.second_page_next)
    Button secondPageNext;
    @BindView(R.id.forget_password)
    TextView forgetPassword;

    private boolean canSubmit = true;
    private boolean passwordShown = true;
    /**
     * Set by showLoading and cleared by dismissLoading only when the dialog was showing at the
     * time.
     */
    private DialogLoading loadingDialog;

    /**
     * Filled by initParams; a launch parcel of another type throws ClassCastException there, while
     * null passes through.
     */
    private ThirdPageParcelable parcelable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_page;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initParams(Parcelable data) {
        parcelable = (ThirdPageParcelable) data;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }



    @Override
    protected void initData() {


        // The checked state drives both the icon and masking: checked shows plain text, unchecked
        // masks it again.
        ivHindPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ivHindPassword.setBackgroundResource(R.drawable.visible_password);
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHindPassword.setBackgroundResource(R.drawable.hide_password);
                }
            }
        });

        // Reads the field text rather than the callback's CharSequence, so the checks see the
        // whole current value after trimming.
        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String password = registerPassword.getText().toString().trim();
                // Length above 5 means at least 6 trimmed characters, the same minimum that
                // onViewClicked enforces before submitting.
                if (!TextUtils.isEmpty(password) && password.length() > 5) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_selector_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));
                    // Typing a 13th character into "abcdefghijkl" gives "abcdefghijklm", which is
                    // cut back to the first 12; setText re-enters this watcher with 12 characters,
                    // which only restyles the button. The cursor is then moved to the end because
                    // setText would otherwise reset it.
                    if (password.length() > 12) {
                        registerPassword.setText(password.substring(0, 12));
                        Editable edittable = registerPassword.getText();
                        int len = edittable.length();
                        registerPassword.setSelection(len);
                    }
                } else if (!TextUtils.isEmpty(password) && password.length() < 6) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_gray));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });


        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String phoneNum = secondPageEtPhone.getText().toString().trim();
                // Any trimmed value longer than 11 is cut to its first 11 characters and the
                // cursor moved to the end; the setText call re-enters this watcher, where the
                // length is now 11 and nothing more happens.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 11) {
                    secondPageEtPhone.setText(phoneNum.substring(0, 11));
                    Editable edittable = secondPageEtPhone.getText();
                    int len = edittable.length();
                    secondPageEtPhone.setSelection(len);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType type) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and click handlers through ThirdPageActivity_ViewBinding;
        // the fields stay null until this runs.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.second_page_back, R.id.register_password, R.id.iv_hind_password, R.id.second_page_next,
            R.id.forget_password, R.id.tv_third_regist})
    public void onViewClicked(View view) {
        // Clicks on register_password, iv_hind_password and forget_password also reach this method
        // but match no case, so they do nothing here; the toggle's effect comes from its listener
        // in initData.
        switch (view.getId()) {
            case R.id.second_page_back:
                // Returns to SplashActivity and finishes this screen, then posts
                // NewRegisterFinishEvent for any subscribers.
                LaunchHelper.getInstance().launchFinish(this, SplashActivity.class, new ListParcelable(99));
                EventBus.getDefault().post(new NewRegisterFinishEvent());
                break;
            case R.id.second_page_next:
                String phoneNum = secondPageEtPhone.getText().toString().trim();
                String phonePassword = registerPassword.getText().toString().trim();

                if (!PhoneUtils.isPhoneNumber(phoneNum)) {
                    ToastUtils.showShort("请输入正确的手机号！");
                } else if (phonePassword.length() < 6) {
                    ToastUtils.showShort("请输入6-12位密码！");
                } else {
                    submitRegister();
                }
                break;

            case R.id.tv_third_regist:
                LaunchHelper.getInstance().launchFinish(this, NewRegistActivity.class);
                break;
        }
    }

    private void submitRegister() {
        showLoading();
        String phoneNum = secondPageEtPhone.getText().toString().trim();
        String phonePassword = registerPassword.getText().toString().trim();
        // Both values are written to preferences before the empty check and before the server
        // answers, so they stay stored even when login fails.
        UserPreference.setPhoneNumber(phoneNum);
        UserPreference.setPhonePassword(phonePassword);
        // onViewClicked has already rejected these cases, so this branch only matters if
        // submitRegister is reached some other way; it still dismisses the dialog that showLoading
        // just built.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phonePassword)) {
            dismissLoading();
            ToastUtils.showShort("请输入正确的信息！");
            return;
        }

        UserApi.login(phoneNum, phonePassword, new DataCallback<Login>() {
            @Override
            public void onResult(Login data, boolean success) {
                // A null reply or a reply without a user detail both fall through to the
                // login_error toast.
                UserDetail userDetail = data == null ? null : data.getUserDetail();
                if (userDetail != null) {
                    dismissLoading();
                    canSubmit = true;
                    UserPreference.setLoginStyle("1");
                    // 保存用户的基础信息到本地
                    UserBase userBase = userDetail.getUserBase();
                    // Each part of the detail is saved only if present, so a partial reply leaves
                    // the other stored parts untouched.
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

                    if (userBase != null) {
                        UserPreference.setSmallImage(userBase.getIcon());
                    }

                    // Navigation, the new-register flag and the Agora login all happen before
                    // finish closes this screen.
                    Router.navigateToHome();
                    UserPreference.setNewRegisterSign(true);
                    AgoraManager.getInstance().login();
                    finish();


                } else {
                    dismissLoading();
                    canSubmit = true;
                    ToastUtils.showShort(R.string.login_error);
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {
                // Runs for string replies; when success is true a fixed password-error toast is
                // shown, otherwise the returned text itself is shown.
                dismissLoading();
                canSubmit = true;
                if (success) {
                    ToastUtils.showShort("密码错误");
                } else {
                    ToastUtils.showShort(result);
                }
            }

        });
    }

    private void showLoading() {
        // Each call replaces the stored reference, so only the most recent dialog can be dismissed
        // later.
        loadingDialog = DialogLoading.create(this).build();
    }

    private void dismissLoading() {
        // The reference is cleared only after a dismiss, so a dialog that is not showing keeps its
        // reference until the next showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
