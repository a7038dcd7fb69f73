/*
 * Edits and stores the name and account used for one withdrawal channel. The isWeiXinOrAlipay
 * extra chosen by WithdrawActivity picks the channel: 2 shows the Alipay text and prefills the
 * stored Alipay details, and any other value shows the WeChat ones. Save writes the trimmed text
 * to UserPreference and closes the screen, and WithdrawActivity reads those values back on resume
 * and when a withdrawal starts. An InputWatcher on each field keeps filledFieldCount and the save
 * button's enabled state in step with how many fields hold text.
 */
package world.okxv.wqd.ui.personalcenter;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import world.example.app.R;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.okxv.wqd.data.preference.UserPreference;

public class WithdrawToAlipayActivity extends BaseTopBarActivity implements View.OnClickListener {
    @BindView(R.id.tixian_detail_activity_iv_back)
    ImageView iv_back;
    @BindView(R.id.tixian_detail_activity_tv_desc)
    TextView tv_desc;
    @BindView(R.id.tixian_detail_activity_et_name)
    EditText et_name;
    @BindView(R.id.tixian_detail_activity_et_account)
    EditText et_account;
    @BindView(R.id.tixian_detail_activity_btn_save)
    Button btn_save;
    /**
     * Read from the isWeiXinOrAlipay extra in initParams, defaulting to 1 when absent.
     */
    private int channelType;
    /**
     * Counts how many of the two fields hold text; InputWatcher keeps it, and the save button is
     * enabled when it reaches 2.
     */
    int filledFieldCount = 0;//已填字段的个数

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_to_alipay;
    }

    @Override
    protected void initView() {
        // One watcher per field; each one compares its stored field with et_name and et_account,
        // so a single class serves both.
        et_name.addTextChangedListener(new InputWatcher(et_name));
        et_account.addTextChangedListener(new InputWatcher(et_account));
    }

    @Override
    protected void initData() {
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tixian_detail_activity_iv_back:
                finish();
                break;
            case R.id.tixian_detail_activity_et_account:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_et_name:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_btn_save:
                // Value 1 saves the WeChat pair and any other value saves the Alipay pair. Values
                // are trimmed, so an entry of only spaces is stored as empty, and WithdrawActivity
                // then treats the details as missing.
                if (channelType == 1) {//保存微信号
                    UserPreference.setWechatName(et_name.getText().toString().trim());
                    UserPreference.setWechatAccount(et_account.getText().toString().trim());
                } else {//保存支付宝
                    UserPreference.setAlipayName(et_name.getText().toString().trim());
                    UserPreference.setAlipayAccount(et_account.getText().toString().trim());
                }
                finish();
                break;
        }
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        this.channelType = getIntent().getIntExtra("isWeiXinOrAlipay", 1);
        if (channelType == 2) {
            tv_desc.setText(getString(R.string.alipay_info));
            // Prefill happens only when both stored values are non-empty, so a pair with one value
            // missing shows blank fields.
            if (!TextUtils.isEmpty(UserPreference.getAlipayName()) && !TextUtils.isEmpty(UserPreference.getAlipayAccount())) {
                et_name.setText(UserPreference.getAlipayName());
                et_account.setText(UserPreference.getAlipayAccount());
            }
        } else {
            tv_desc.setText(getString(R.string.withdraw_wechat_info));
            if (!TextUtils.isEmpty(UserPreference.getWechatName()) && !TextUtils.isEmpty(UserPreference.getWechatAccount())) {
                et_name.setText(UserPreference.getWechatName());
                et_account.setText(UserPreference.getWechatAccount());
            }
        }
    }

    @Override
    protected String getTopBarTitle() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Tracks one field. beforeTextChanged subtracts one if the field had text, and
     * afterTextChanged adds one if it has text now, so the count changes only when a field goes
     * from empty to filled or back.
     */
    public class InputWatcher implements TextWatcher {
        private EditText watchedField = null;

        public InputWatcher(EditText watchedField) {
            this.watchedField = watchedField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Typing into an empty name: this disables save and leaves the count, then
            // afterTextChanged adds 1. Editing a filled name: this subtracts 1, and
            // afterTextChanged adds it back.
            if (watchedField == et_name) {
                if (TextUtils.isEmpty(et_name.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledFieldCount -= 1;
                }
            }
            if (watchedField == et_account) {
                if (TextUtils.isEmpty(et_account.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledFieldCount -= 1;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (watchedField == et_name) {
                // Clearing a field: beforeTextChanged already subtracted 1, and this disables
                // save. With both fields filled the count is 2; deleting all of the account leaves
                // 1 and a disabled button.
                if (TextUtils.isEmpty(et_name.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledFieldCount += 1;
                }
            }
            if (watchedField == et_account) {
                if (TextUtils.isEmpty(et_account.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledFieldCount += 1;
                }
            }
            // The button is enabled only here, at exactly two filled fields; the calls above
            // disable it only when the watched field is empty.
            if (filledFieldCount == 2) btn_save.setEnabled(true);
        }
    }
}
