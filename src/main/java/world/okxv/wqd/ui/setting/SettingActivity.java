/*
 * Runs the settings screen. Each row or button opens another screen, opens a web page for the
 * policy texts, or calls into SettingPresenter, which shows confirmation dialogs and reports back
 * through the SettingView methods here. initListener asks the presenter for the switch state,
 * cache size and version. A Handler turns messages 1 and 2 into showing or dismissing the base
 * class's popup, both from initView and whenever a NettyMessage arrives on EventBus. The exit
 * label opens a password dialog that can trigger cache clearing and logout, and onDestroy sets the
 * register flag when both account and password are still stored.
 */
package world.okxv.wqd.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.android.walle.WalleChannelReader;
import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.NetworkUtils;
import com.online.library.util.SnackBarUtil;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.example.app.ImagePaths;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.okxv.wqd.base.BaseWebViewActivity;
import world.app.common.StatusBarHelper;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.binding.BindingMobileActivity;
import world.okxv.wqd.ui.dialog.DialogLauncher;
import world.okxv.wqd.ui.dialog.EditDialogListener;
import world.okxv.wqd.ui.register.ChangePasswordActivity;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * @Deaciption: 设置
 */
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener,
        SettingContract.SettingView {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.setting_root)
    LinearLayout mLlRoot;
    @BindView(R.id.setting_switch)
    Switch mSwitch;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.setting_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.setting_logout)
    Button mBtnLogout;
    @BindView(R.id.setting_about_us)
    RelativeLayout rl_about_us;
    @BindView(R.id.setting_rl_advice)
    RelativeLayout rl_advice;
    @BindView(R.id.setting_rl_change_password)
    RelativeLayout rl_change_password;
    @BindView(R.id.setting_rl_policy)
    RelativeLayout rl_policy;
    @BindView(R.id.setting_rl_use)
    RelativeLayout rl_use;
    @BindView(R.id.setting_rl_binding_mobile)
    RelativeLayout setting_rl_binding_mobile;
    @BindView(R.id.exit)
    TextView exit;
    private SettingPresenter mPresenter;
    /**
     * Message codes: 1 shows the popup, 2 dismisses it, and any other code is ignored. Going
     * through the Handler runs the popup call later on the looper, after the current method
     * returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopupWindow(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
            }
        }
    };


    @Override
    protected boolean shouldInitImmersionBar() {
        // Applies the status bar mode directly and answers false to the base class's immersion bar
        // check.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected View getRootView() {
        // Root layout handed to the base activity and used as the snackbar anchor in onMessage.
        return mLlRoot;
    }

    @Override
    protected void initView() {
        // The presenter reads getContext here and keeps it, so mContext must already be set.
        mPresenter = new SettingPresenter(this);

        // Sends 1 when the recent check holds and 2 otherwise, so the popup starts in the state
        // that check gives.
        if (TimeUtils.isYejiaoRecent()) {
            mHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.isYejiaoRecent()) {
            mHandler.sendEmptyMessage(2);
        }
        // The logout button shows only when the stored preference allows it. The exit label is the
        // other path to logout.
        if (UserPreference.isShowQuitSwitch()) {
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards every toggle to the presenter, including changes made through setSwitchChecked. The
     * presenter skips the request when the stored status already matches.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.updateStatus(isChecked);
    }

    // Hidden exit: clears the cache and logs out once the right password is entered.
    private void showPasswordDialog(String channel,View v) {


        // channel is passed as the dialog's third argument. Only an exact, untrimmed match of
        // the fixed text starts clearCache and logout, and each still asks for its own
        // confirmation.
        DialogLauncher.show(getSupportFragmentManager(), mContext.getString(R.string.input_password), channel, mContext.getString(R.string.setting_true), mContext.getString(R.string.cancel), true, new EditDialogListener() {
            @Override
            public void onConfirm(View view, String content) {
                if (!TextUtils.isEmpty(content.trim()) && content.equals("EXIT_PASSWORD_PLACEHOLDER")) {
                    mPresenter.clearCache();
                    mPresenter.logout();
                }
            }

            @Override
            public void onCancel(View view) {
                NetworkUtils.isConnected();
            }
        });

    }



    @Override
    protected void initData() {
        mSwitch.setOnCheckedChangeListener((v, state) -> onSwitchChanged(v, state));
        mRlClearCache.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        rl_advice.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
        rl_policy.setOnClickListener(this);
        rl_use.setOnClickListener(this);
        setting_rl_binding_mobile.setOnClickListener(this);
        // Channel name read from the packaged APK. When it is empty, ImagePaths.imageCode11 is
        // used instead.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        String finalChannel = TextUtils.isEmpty(channel) ? ImagePaths.imageCode11 : channel;
        // The lambda captures finalChannel, so the value is fixed when initData runs.
        exit.setOnClickListener(v -> showPasswordDialog(finalChannel, v));
    }

    @Override
    protected void initListener() {
        // If the listener from initData is already set, loading the switch state fires it.
        // updateStatus then returns early because the new state equals the stored status.
        mPresenter.loadSwitchState();
        mPresenter.loadCacheSize();
        mPresenter.loadVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache: //清除缓存
                // clearCache and logout only show a confirmation dialog here; the work happens in
                // that dialog's positive click.
                mPresenter.clearCache();
                break;

            case R.id.setting_logout:  //退出登录
                mPresenter.logout();
                break;

            case R.id.setting_about_us:  //关于我们
                LaunchHelper.getInstance().launch(mContext, AboutUsActivity.class);
                break;
            case R.id.setting_rl_advice:
                LaunchHelper.getInstance().launch(mContext, AdviceActivity.class);
                break;
            case R.id.setting_rl_binding_mobile:
                LaunchHelper.getInstance().launch(mContext, BindingMobileActivity.class);
                break;

            case R.id.setting_rl_change_password:
                LaunchHelper.getInstance().launch(mContext, ChangePasswordActivity.class);
                break;

            case R.id.setting_rl_policy:
                // Policy and terms pages open in the shared web view screen with a localized
                // title.
                Router.navigateToWebView(new BaseWebViewActivity.ShareParams("http://policy.example/xy/privacy.jsp?App=陌音交友",
                        getString(R.string.privacy_agreement)));
                break;
            case R.id.setting_rl_use:
                Router.navigateToWebView(new BaseWebViewActivity.ShareParams("http://policy.example/xy/user_terms.jsp?App=陌音交友",
                        getString(R.string.user_agreement)));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Sets the register sign only when both stored credentials are non-empty; this method
        // never clears it.
        String account = UserPreference.getAccount();
        String password = UserPreference.getPassword();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            UserPreference.setRegisterSign(true);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onMessage(String message) {
        // Short snackbar anchored on the root layout.
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        // Changing the checked state fires the listener set in initData, which calls updateStatus.
        mSwitch.setChecked(checked);
    }

    @Override
    public void setVersionText(String content) {
    }

    @Override
    public void setCacheSize(String size) {
        mTvCacheSize.setText("" + size);
    }

    @Override
    public void showDialog(String message, OnDialogClickListener listener) {
        // Shared alert dialog with fixed title and button texts. The presenter's listener decides
        // what the positive and negative buttons do.
        AlertDialog.show(getSupportFragmentManager(), getString(R.string.alert), message, getString(R.string.positive), getString(R.string.negative), listener);
    }

    @Subscribe
    public void onEvent(NettyMessage event) {
        // Any NettyMessage shows the popup through message 1; this path never dismisses it.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    protected void showPopupWindow(boolean isShow) {
        super.showPopupWindow(isShow);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    @Override
    protected boolean usesEventBus() {
        // Keeps EventBus registration on so onEvent receives NettyMessage.
        return true;
    }

    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected int getContentLayoutId() {
        // activity_setting must contain every view bound by SettingActivity_ViewBinding.
        return R.layout.activity_setting;
    }
}
