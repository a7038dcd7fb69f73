/*
 * Collects the profile data a new account still needs after phone or WeChat login (nickname,
 * avatar, age and gender) and submits it to register the user. initData reads the login style and
 * stored credentials from UserPreference, then fills in the nickname, either the stored one or a
 * fetched suggestion, and the gender label. Clicks then drive photo selection and bottom dialogs
 * for age and gender. submitRegister sends the collected values, with the stored WeChat id or
 * phone credentials, through UserApi.register; on success it saves the user, starts the IM client,
 * posts FinishEvent and moves on to label selection. Time-based flags throttle repeated taps, and
 * two back presses within two seconds send the app to the background.
 */
package world.okxv.wqd.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;
import com.online.library.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.okxv.wqd.bus.Router;
import world.app.common.CommonUtils;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.data.model.NickName;
import world.okxv.wqd.data.model.Register;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishEvent;
import world.okxv.wqd.ui.photo.PhotoSelectActivity;
import world.okxv.wqd.ui.register.contract.RegisterContract;
import world.okxv.wqd.ui.register.presenter.RegisterPresenter;
import world.okxv.wqd.view.DialogLoading;

/**
 * 补充信息
 */
@Route(path = "/user/perfect_user_info")
public class CompleteInfoActivity extends BaseTopBarActivity implements View.OnClickListener,
        RegisterContract.View {
    /**
     * Injected by ButterKnife.bind in onCreate through CompleteInfoActivity_ViewBinding; each
     * stays null until then and is nulled again by that class's unbind.
     */
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    @BindView(R.id.complete_info_tv_gender)
    TextView tv_gender;
    @BindView(R.id.complete_info_ll_gender)
    LinearLayout ll_gender;
    /**
     * Set only when the user picks a photo; while null, the finish click falls back to the path
     * stored as the small image in UserPreference.
     */
    private File avatarFile;
    /**
     * Local path of the picked avatar; updateSubmitState treats an empty value as a missing
     * avatar.
     */
    private String avatarPath;
    private RegisterPresenter presenter;
    private DialogLoading loadingDialog;

    /**
     * Throttle flags: each is cleared when its dialog opens and restored two seconds later or when
     * a choice is made, so a quick second tap cannot open a duplicate dialog.
     */
    private boolean ageDialogReady = true;
    private boolean genderDialogReady = true;

    /**
     * Gender code written by the gender dialog, "0" for male and "1" for female, and also saved
     * through UserPreference.setGender.
     */
    private String gender = "0";//默认性别男

    /**
     * Credentials for the login route, filled in initData; the other route's values stay empty
     * strings and are passed that way to UserApi.register.
     */
    private String weixinId = "";
    private String phoneNumber = "";
    private String phonePassword = "";

    /**
     * Guards submitRegister against a second request: false while a request may be in flight, and
     * reset after one second or by either callback.
     */
    private boolean submitReady = true;

    /**
     * Applies the status bar mode that StatusBarHelper picks for this activity, then returns false
     * to report the immersion bar as disabled.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {
    }

    /**
     * Marks entry to this screen first; the mark is cleared only after a successful register.
     * Login style "1" loads the stored phone number and password. Style "0" loads the WeChat id
     * and, if a small image is stored, shows it as the avatar and enables submit. An empty or
     * other style leaves every credential empty.
     */
    @Override
    protected void initData() {
        //标记进入完善信息界面
        UserPreference.setIntoCompleteInfoActivity(true);
        String loginStyle = UserPreference.getLoginStyle();
        if (!TextUtils.isEmpty(loginStyle)) {
            if (loginStyle.equals("1")) {//手机登录
                //从手机登录界面进入
                phoneNumber = UserPreference.getPhoneNumber();
                phonePassword = UserPreference.getPhonePassword();
            } else if (loginStyle.equals("0")) {//微信登录
                //从微信登录界面进入
                weixinId = UserPreference.getWeixinId();
                String smallImage = UserPreference.getSmallImage();
                if (!TextUtils.isEmpty(smallImage)) {
                    ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                            .placeHolder(CommonUtils.randomPhotoIcon())
                            .error(CommonUtils.randomPhotoIcon())
                            .url(smallImage).imageView(iv_avatar).build());
                    enableSubmit();
                    btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
                    btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
                }
            }
        }
        // A stored nickname wins; a server suggestion is fetched only when none is stored.
        presenter = new RegisterPresenter(this);
        String nickname = UserPreference.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            et_nickname.setText(nickname);
        } else {
            loadNickname();
        }
        // The label follows the stored gender, while the gender field keeps its default "0" until
        // the dialog changes it.
        if (UserPreference.isMale()) {
            tv_gender.setText("男");
        } else {
            tv_gender.setText("女");
        }
    }


    /**
     * Asks the server for a suggested nickname and fills the field with it; a null result or a
     * string-only response leaves the field unchanged.
     */
    private void loadNickname() {
        UserApi.fetchNickName(new DataCallback<NickName>() {
            @Override
            public void onResult(NickName nickName, boolean netError) {
                if (nickName == null) return;
                et_nickname.setText(nickName.getNickName());
            }

            @Override
            public void onStringResult(String msg, boolean netError) {

            }
        });
    }

    @Override
    protected void initListener() {
        // All five clickable views route to onClick, which switches on the view id.
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info_iv_avatar:
                PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String path) {
                        // The picked path becomes avatarFile and also goes through setAvatar,
                        // which persists it as the small image.
                        avatarFile = new File(path);
                        setAvatar(path);
                    }
                });
                break;
            case R.id.complete_info_btn_finish:
                // Submission needs an avatar file that exists on disk: the picked file first,
                // otherwise the stored small image path. Each missing case shows the upload-avatar
                // toast and sends nothing.
                if (avatarFile == null) {
                    String smallImage = UserPreference.getSmallImage();
                    if (!TextUtils.isEmpty(smallImage)) {
                        File file = new File(smallImage);
                        if (file.exists()) {
                            submitRegister(file);
                        } else {
                            ToastUtils.showShort("请上传头像");
                        }
                    } else {
                        ToastUtils.showShort("请上传头像");
                    }
                } else {
                    if (avatarFile.exists()) {
                        submitRegister(avatarFile);
                    } else {
                        ToastUtils.showShort("请上传头像");
                    }
                }
                break;
            case R.id.complete_info_ll_age:
                showAgeDialog();
                break;
            case R.id.ll_root:
                // Tapping the background hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.complete_info_ll_gender:
                showGenderDialog();
                break;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void showLoading() {
        // Replaces loadingDialog on each call; dismissLoading dismisses and clears it only if it
        // is currently showing.
        loadingDialog = DialogLoading.create(this).build();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    //销毁LoadingDialog(可以在网络请求回调中调用)
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    protected void handleNetConnected(NetUtil.NetType type) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getTopBarTitle() {
        return null;
    }

    @Override
    public void onMessage(String msg) {

    }

    /**
     * Shows the image with a random placeholder and stores the path as the small image so a later
     * finish click can find it. It then gives the finish button its enabled style. For users not
     * stored as male it rechecks the form, so an empty nickname or age turns the button off again.
     */
    public void setAvatar(String path) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .placeHolder(CommonUtils.randomPhotoIcon())
                .error(CommonUtils.randomPhotoIcon())
                .url(path).imageView(iv_avatar).build());
        UserPreference.setSmallImage(path);
        this.avatarPath = path;
        enableSubmit();
        btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
        btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
        if (!UserPreference.isMale()) {
            updateSubmitState();
        }
    }

    public void enableSubmit() {
        btn_finish.setEnabled(true);
    }

    /**
     * Example: nickname "Ann", an empty age and a picked avatar disable the button. After the age
     * dialog sets a value, the next check enables it.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(et_nickname.getText().toString()) ||
                TextUtils.isEmpty(tv_age.getText().toString()) || TextUtils.isEmpty(avatarPath)) {
            btn_finish.setEnabled(false);
        } else {
            enableSubmit();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after the base onCreate returns.
        ButterKnife.bind(this);
    }

    /**
     * Validates the nickname, then sends at most one register request per throttle window. Gender
     * comes from UserPreference.isMale ("0" male, "1" otherwise) and age is the text chosen in the
     * age dialog. The avatar file and the stored credentials are sent with them.
     */
    private void submitRegister(File file) {
        String gender = UserPreference.isMale() ? "0" : "1";
        String age = (String) tv_age.getText();
        String nickname = String.valueOf(et_nickname.getText());
        // An empty nickname returns before the throttle flag is touched, so a corrected retry is
        // not blocked.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(" 请输入您的昵称");
            return;
        }
        //防止双击注册
        if (submitReady) {
            submitReady = false;
            // Reopens submission after 1000 ms even if no callback has arrived. For example, taps
            // at 0 ms and 400 ms send one request, while a tap at 1200 ms can send another.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitReady = true;
                }
            }, 1000);

            // Builds the loading dialog that dismissLoading dismisses once either callback runs.
            showLoading();
            UserApi.register(nickname, gender, age, file, weixinId, phoneNumber, phonePassword, new DataCallback<Register>() {
                @Override
                public void onResult(Register register, boolean netError) {
                    submitReady = true;
                    UserPreference.setIsInitIM(true);
                    BaseApplication.initIm();
                    BaseApplication.imClient.setState(3L);
                    BaseApplication.imClient.connect();

                    dismissLoading();
                    UserBase userBase = register.getUserBase();
                    if (userBase != null) {
                        UserPreference.saveUserInfo(userBase);
                    }
                    EventBus.getDefault().post(new FinishEvent());
                    UserPreference.registered();
                    UserPreference.guided();
                    //完善信息界面标识取消
                    UserPreference.setIntoCompleteInfoActivity(false);
                    Router.navigateToSelectLabel();
                    finish();
                }

                @Override
                public void onStringResult(String msg, boolean netError) {
                    dismissLoading();
                    submitReady = true;
                    if (netError) {
                        ToastUtils.showShort(getString(R.string.tip_network_error));
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.tip_empty) : msg);
                    }
                }
            });
        }
    }

    @Override
    public void showNetErrorSnackBar() {
        super.showNetErrorSnackBar();
    }

    /*选择年龄*/
    private void showAgeDialog() {
        if (ageDialogReady) {
            ageDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ageDialogReady = true;
                }
            }, 2000);

            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            List<String> ageList = new ArrayList<>();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
            for (int i = 18; i < 66; i++) {
                ageList.add(String.valueOf(i));
            }
            wheelView.setData(ageList);
            if (!TextUtils.isEmpty(tv_age.getText().toString())) {
                // When an age is already shown, the wheel starts at index 6, which is the entry
                // "24", not at the current age.
                wheelView.setDefaultIndex(6);
            }

            Button bt_sure = view.findViewById(R.id.dialog_age_sure);
            Button bt_cancle = view.findViewById(R.id.dialog_age_cancel);
            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_age.setText(wheelView.getSelectedText());
                    // Confirming reopens the dialog gate at once; cancelling leaves that to the
                    // two-second delay.
                    ageDialogReady = true;
                    dialog.dismiss();
                }
            });
            bt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            // Touches outside do not dismiss it, so it closes through its buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    //选择性别
    private void showGenderDialog() {
        if (genderDialogReady) {
            genderDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    genderDialogReady = true;
                }
            }, 2000);
            View view = getLayoutInflater().inflate(R.layout.activity_get_photo, null);
            TextView male = view.findViewById(R.id.choose_from_album);
            TextView female = view.findViewById(R.id.take_photo);
            TextView cancle = view.findViewById(R.id.tv_cancle);
            male.setText("男");
            female.setText("女");

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            male.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("男");
                    gender = "0";
                    UserPreference.setGender(gender);
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
            female.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("女");
                    gender = "1";
                    UserPreference.setGender(gender);
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A press more than two seconds after the last recorded one shows
        // the hint and records the time. A press within two seconds opens the home screen in a new
        // task, leaving this activity unfinished.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 把任务放入后台
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
