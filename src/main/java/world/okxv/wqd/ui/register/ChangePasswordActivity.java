/*
 * Screen for changing the account password, split into a view and a ChangePasswordPresenter.
 * initView creates the presenter and asks it to load account info, which comes back through
 * setAccount and setPassword. The confirm button calls presenter.changePassword. The typed values
 * are exposed through getNewPassword and getConfirmPassword, messages show as snackbars on the
 * root layout, and onPasswordChanged closes the page. onClick relies on the presenter having been
 * created in initView.
 */
package world.okxv.wqd.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackBarUtil;

import world.example.app.R;
import world.okxv.wqd.base.BaseAppCompatActivity;
import world.app.common.StatusBarHelper;
import world.okxv.wqd.ui.register.contract.ChangePasswordContract;
import world.okxv.wqd.ui.register.presenter.ChangePasswordPresenter;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ChangePasswordContract.View {

    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;

    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;

    @BindView(R.id.change_password_activity_btn_sure)
    TextView btn_sure;
    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;

    private ChangePasswordPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        // Sets the status bar mode here as a side effect of the check, then returns false.
        StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.adaptDarkStatusBar(this));
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected View getRootView() {
        return ll_root;
    }

    @Override
    protected void initView() {
        // The presenter gets this view at construction, so it can call back into the setters
        // below.
        presenter = new ChangePasswordPresenter(this);
        presenter.loadAccountInfo();
    }

    @Override
    protected void initData() {
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onMessage(String message) {
        SnackBarUtil.showShort(ll_root, message);
    }

    @Override
    public String getNewPassword() {
        // The new password is trimmed of surrounding whitespace; the confirmation below is
        // returned as typed.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return et_sure_password.getText().toString();
    }

    @Override
    public void onPasswordChanged() {
        finish();
    }

    @Override
    public void setAccount(String account) {
        tv_id.setText(account);
    }

    @Override
    public void setPassword(String password) {
        // The current password is shown as plain text in a TextView.
        tv_original_password.setText(password);
    }

    @Override
    public void onClick(View v) {
        // The back area closes without saving, and the confirm button delegates all checks and the
        // request to the presenter.
        switch (v.getId()) {
            case R.id.change_password_activity_rl_back:
                finish();
                break;
            case R.id.change_password_activity_btn_sure:
                presenter.changePassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onParcelableReceived(Parcelable parcel) {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }
}
