/*
 * Lets the user link a phone number and password to the account. initView attaches two text
 * watchers: one caps the phone field at 11 characters, and the other caps the password at 12 and
 * swaps the confirm button's background around a 6-character minimum. Tapping confirm checks both
 * fields again, because the button is never disabled, and then calls UserApi.bindMobile. On
 * success it stores the password, posts FinishPayEvent and closes; on a string result it shows the
 * returned text.
 */
package world.okxv.wqd.ui.binding;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.PhoneUtils;
import world.okxv.wqd.data.model.Binding;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.FinishPayEvent;

public class BindingMobileActivity extends BaseFragmentActivity {
    @BindView(R.id.et_setting_binding_mobile)
    EditText et_setting_binding_mobile;
    @BindView(R.id.et_setting_binding_password)
    EditText et_setting_binding_password;
    @BindView(R.id.iv_setting_binding_mobile_back)
    ImageView iv_setting_binding_mobile_back;
    @BindView(R.id.btn_setting_binding_mobile_sure)
    Button btn_setting_binding_mobile_sure;

    @Override
    protected void initParams(Parcelable p) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_setting_binding_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, after trimming. Typing a 12th digit, as in
                // 138001380001, sets the text back to 13800138000.
                String phoneInput = et_setting_binding_mobile.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneInput)) {
                    if (phoneInput.length() > 11) {
                        // setText fires this watcher again, but the second pass sees 11 characters
                        // and stops, so there is no loop. setSelection puts the cursor back at the
                        // end after setText moves it.
                        et_setting_binding_mobile.setText(phoneInput.substring(0, 11));
                        et_setting_binding_mobile.setSelection(et_setting_binding_mobile.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_setting_binding_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = et_setting_binding_password.getText().toString().trim();
                // Six or more characters give the active background. More than 12 are cut back to
                // 12, which re-enters this watcher once with 12.
                if (!TextUtils.isEmpty(input) && input.length() > 5) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_selector_bg);
                    if (input.length() > 12) {
                        et_setting_binding_password.setText(input.substring(0, 12));
                        et_setting_binding_password.setSelection(et_setting_binding_password.getText().length());
                    }

                } else if (!TextUtils.isEmpty(input) && input.length() < 6) {
                    // One to five characters give the gray background. An empty field matches
                    // neither branch, so clearing it keeps whatever background was last set.
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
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
    protected View getStatusTarget() {
        return null;
    }

    @OnClick({R.id.iv_setting_binding_mobile_back, R.id.btn_setting_binding_mobile_sure})
    public void BindingMobileClick(View v) {
        // The id comes from one of the two views listed in @OnClick, which the binding class wires
        // to this method.
        switch (v.getId()) {
            case R.id.iv_setting_binding_mobile_back:
                finish();
                break;
            case R.id.btn_setting_binding_mobile_sure://确定绑定
                final String phone = et_setting_binding_mobile.getText().toString().trim();
                final String password = et_setting_binding_password.getText().toString().trim();
                // Since the watcher caps the field at 11, this length check requires exactly 11
                // characters.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtils.showShort(R.string.binding_mobile);
                } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                    // After trimming, the password must be 6 to 12 characters; the upper bound
                    // comes from the watcher.
                    ToastUtils.showShort(R.string.binding_edtext_password);
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入正确的手机号！");
                } else {
                    // phone and password are final so the callback can use them. The request is
                    // sent only after all three checks pass.
                    UserApi.bindMobile(phone, password, new DataCallback<Binding>() {
                        @Override
                        public void onResult(Binding binding, boolean isCache) {
                            // FinishPayEvent goes to other subscribers before this screen closes.
                            // This screen does not register for events, because isEventBusEnabled
                            // returns false.
                            // 绑定后以此密码登录，自动登录读取它
                            UserPreference.setPassword(password);
                            EventBus.getDefault().post(new FinishPayEvent());
                            ToastUtils.showShort(R.string.binding_success);
                            BindingMobileActivity.this.finish();
                        }

                        @Override
                        public void onStringResult(String data, boolean isCache) {
                            // The screen stays open with this text shown, so the user can edit the
                            // fields and retry.
                            ToastUtils.showShort(data);
                        }
                    });

                }
                break;
        }
    }
}
