/*
 * Lets the user withdraw part of a diamond balance to WeChat or Alipay. The balance arrives as a
 * WithdrawBalance through initParams and prefills the amount field. Tapping a channel row sets the
 * selection flag, the icons and the paired type and channel code. Account name and number come
 * from UserPreference, which WithdrawToAlipayActivity writes, and onResume refreshes the row
 * labels after the user returns from that screen. The start button checks the amount against the
 * balance and shows a confirm dialog, and only its positive button calls UserApi.withdraw, which
 * toasts and finishes on success.
 */
package world.okxv.wqd.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.example.app.R;
import world.okxv.wqd.base.BaseTopBarActivity;
import world.okxv.wqd.customload.WithdrawalPromptDialog;
import world.okxv.wqd.data.model.WithdrawBean;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.personalcenter.presenter.PersonalCenterBinder;
import world.app.ui.personalcenter.contract.BinderContract;

public class WithdrawActivity extends BaseTopBarActivity implements View.OnClickListener, BinderContract.BinderView {

    @BindView(R.id.withdraw_activity_rl_back)
    RelativeLayout rl_back;//返回按钮
    @BindView(R.id.withdraw_activity_rl_weixin_tixian)
    RelativeLayout rl_weixin_tixian;//微信提现区域
    @BindView(R.id.withdraw_activity_rl_alipay_tixian)
    RelativeLayout rl_alipay_tixian;//支付宝提现区域
    @BindView(R.id.rl_alipay_info)
    RelativeLayout rl_alipay_info;//支付宝信息区域
    @BindView(R.id.rl_wechat_info)
    RelativeLayout rl_wechat_info;//微信信息区域

    @BindView(R.id.withdraw_activity_iv_weixin)
    ImageView iv_weixin_selected;//微信选中效果按钮
    @BindView(R.id.withdraw_activity_iv_alipay)
    ImageView iv_alipay_selected;//支付宝选中效果按钮
    @BindView(R.id.withdraw_activity_tv_weixin_detail)
    TextView tv_weixin_detail;//微信提现提示
    @BindView(R.id.withdraw_activity_tv_alipay_detail)
    TextView tv_alipay_detail;//支付宝提现提示
    @BindView(R.id.withdraw_activity_tv_tixian_start)
    TextView tv_start_tixian;//开始提现
    @BindView(R.id.withdraw_activity_et_tixian_money)
    EditText et_tixianmoney;//提现钻石数量
    @BindView(R.id.withdraw_activity_tv_tixian_detail)
    TextView tv_tixian_detail;//提现钻石提示

    /**
     * Only showSelectedChannel reads this flag; the start-button checks read withdrawType instead,
     * so both channel click cases set the two together.
     */
    private boolean isWeixinSelected = true;//默认微信提现
    private PersonalCenterBinder presenter;
    /**
     * Filled from the chosen channel's stored preferences on every start tap, then handed to the
     * confirm dialog.
     */
    private String accountName, accountNumber;
    /**
     * Set once in initParams; the start-button checks dereference it to compare the typed amount
     * with balance.
     */
    private WithdrawBalance balanceInfo;
    /**
     * Also sent as the isWeiXinOrAlipay extra, which WithdrawToAlipayActivity reads with the same
     * meaning: 1 for WeChat details, 2 for Alipay.
     */
    private int withdrawType = 1;// 默认微信提现 2-支付宝  1-微信
    /**
     * Passed to UserApi.withdraw as the channel. It pairs with withdrawType as 1 to "3" and 2 to
     * "2", so a change to one case must update both values.
     */
    private String withdrawChannelCode = "3";//2- 支付宝  3-微信
    /**
     * Obtained in initView and used by onTouchEvent to hide the soft keyboard.
     */
    InputMethodManager imm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The presenter is given this activity as its BinderView, which is why getContext and
        // onMessage are implemented below.
        presenter = new PersonalCenterBinder(this);
    }

    @Override
    protected void onResume() {
        // Runs again when the user returns from WithdrawToAlipayActivity, so names saved there
        // replace the label text. An empty stored name leaves the label's current text in place.
        super.onResume();
        if (!TextUtils.isEmpty(UserPreference.getAlipayName()))
            tv_alipay_detail.setText(UserPreference.getAlipayName());
        if (!TextUtils.isEmpty(UserPreference.getWechatName()))
            tv_weixin_detail.setText(UserPreference.getWechatName());
    }

    @Override
    protected void initData() {
        // All five rows and the start button route to onClick below, which switches on the view
        // id.
        rl_back.setOnClickListener(this);
        rl_weixin_tixian.setOnClickListener(this);
        rl_alipay_tixian.setOnClickListener(this);
        tv_start_tixian.setOnClickListener(this);
        rl_alipay_info.setOnClickListener(this);
        rl_wechat_info.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (message.what == 1111) {
            String account = (String) message.obj;
            Double.parseDouble(account);
        }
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
            case R.id.withdraw_activity_rl_back:
                finish();
                break;
            case R.id.rl_alipay_info:
                // Both info rows open the same edit screen; extra 2 shows the Alipay fields and 1
                // shows the WeChat fields.
                Intent alipayInfoIntent = new Intent(this, WithdrawToAlipayActivity.class);
                alipayInfoIntent.putExtra("isWeiXinOrAlipay", 2);
                startActivity(alipayInfoIntent);
                break;
            case R.id.rl_wechat_info:
                Intent wechatInfoIntent = new Intent(this, WithdrawToAlipayActivity.class);
                wechatInfoIntent.putExtra("isWeiXinOrAlipay", 1);
                startActivity(wechatInfoIntent);
                break;
            case R.id.withdraw_activity_rl_alipay_tixian:
                // The flag must be set before showSelectedChannel, because showSelectedChannel
                // reads it to pick the icons.
                isWeixinSelected = false;
                showSelectedChannel();
                // Type 2 and code "2" both mean Alipay here; they are only read when the start
                // button is tapped.
                withdrawType = 2;
                withdrawChannelCode = "2";
                break;
            case R.id.withdraw_activity_rl_weixin_tixian: //点击微信选项布局
                // Mirrors the Alipay case: flag first, then icons, then type 1 with channel code
                // "3".
                isWeixinSelected = true;
                showSelectedChannel();
                withdrawType = 1;
                withdrawChannelCode = "3";
                break;
            // Checks run in this order: stored name and account, non-empty amount, at least 2000,
            // no more than the wallet balance passed in, then a multiple of 100. Each failure
            // returns before any request is sent. For example, with a balance of 5000, 1900 fails
            // the minimum, 2050 fails the multiple check and 2100 reaches the confirm dialog.
            case R.id.withdraw_activity_tv_tixian_start://点击确认提现
                // Only withdrawType picks the branch, so the WeChat path runs by default until the
                // Alipay row is tapped.
                if (withdrawType == 1) {//微信提现
                    // The stored name and account must both be non-empty; otherwise the else
                    // branch below sends the user to enter them.
                    if (!TextUtils.isEmpty(UserPreference.getWechatName()) && !TextUtils.isEmpty(UserPreference.getWechatAccount())) {
                        String bean = et_tixianmoney.getText().toString();
                        accountName = UserPreference.getWechatName();
                        accountNumber = UserPreference.getWechatAccount();
                        // An empty amount field falls through: no message is shown and no request
                        // is made.
                        if (!TextUtils.isEmpty(bean) && bean.length() > 0) {
                            // Parsed as a double, so an entry such as 2000.5 passes the minimum
                            // and balance checks. Only the multiple-of-100 check stops it, since
                            // 2000.5 % 100 is 0.5.
                            double number = Double.parseDouble(bean);
                            if (number < 2000) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                                return;
                            } else if (number > balanceInfo.balance) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                                return;
                            } else {
                                if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                                    if (number % 100 == 0) {
                                        // The amount passed on is the field's raw text, not the
                                        // parsed number, so an entry of 02000 is shown and sent as
                                        // typed.
                                        showConfirmDialog(accountName, et_tixianmoney.getText().toString(), withdrawChannelCode, accountNumber);
                                    } else {
                                        Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, R.string.not_null_name, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // When details are missing, the toast is followed by the edit screen for
                        // the current channel, here type 1, so the user can fill them in and come
                        // back.
                        Toast.makeText(this, R.string.not_null_name, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                        intent.putExtra("isWeiXinOrAlipay", withdrawType);
                        startActivity(intent);
                        return;
                    }

                } else {//提现到支付宝的逻辑
                    if (!TextUtils.isEmpty(UserPreference.getAlipayName()) && !TextUtils.isEmpty(UserPreference.getAlipayAccount())) {
                        String bean = et_tixianmoney.getText().toString();

                        accountName = UserPreference.getAlipayName();
                        accountNumber = UserPreference.getAlipayAccount();

                        if (!TextUtils.isEmpty(bean) && bean.length() > 0) {
                            double number = Double.parseDouble(bean);
                            if (number < 2000) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                                return;
                            } else if (number > balanceInfo.balance) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                                return;
                            } else {
                                if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                                    if (number % 100 == 0) {
                                        showConfirmDialog(accountName, et_tixianmoney.getText().toString(), withdrawChannelCode, accountNumber);
                                    } else {
                                        Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, R.string.not_null_name, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.not_null_name, Toast.LENGTH_SHORT).show();
                        // The extra carries withdrawType 2, so the edit screen opens with the
                        // Alipay fields.
                        Intent alipayIntent = new Intent(WithdrawActivity.this, WithdrawToAlipayActivity.class);
                        alipayIntent.putExtra("isWeiXinOrAlipay", withdrawType);
                        startActivity(alipayIntent);
                        return;

                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Sets the two icon drawables so that only one row shows the selected icon, based only on
     * isWeixinSelected; callers set the flag first.
     */
    public void showSelectedChannel() {
        if (isWeixinSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
            iv_alipay_selected.setBackgroundResource(R.drawable.icon_un_selected);
        } else if (!isWeixinSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_un_selected);
            iv_alipay_selected.setBackgroundResource(R.drawable.icon_selected);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity; the withdraw callbacks use
        // the same field for their toasts.
        return context;
    }

    @Override
    public void onMessage(String s) {

    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.person_withdraw);
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        // The cast throws ClassCastException if anything but a WithdrawBalance is passed, and
        // balanceInfo must be set before the start button is tapped.
        this.balanceInfo = (WithdrawBalance) parcelable;
        // Only the WeChat icon is set here because WeChat is the default channel; the Alipay icon
        // keeps whatever its layout gives it.
        if (isWeixinSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
        }
        tv_tixian_detail.setText(getString(R.string.balance) + balanceInfo.balance + getString(R.string.withdraw_diamonds_nuit));
        // The amount starts at the full balance with the cursor at its end. For a balance of 5000
        // the text is "5000" and the selection index is 4.
        et_tixianmoney.setText(String.valueOf(balanceInfo.balance));
        et_tixianmoney.setSelection(String.valueOf(balanceInfo.balance).length());
    }

    @Override
    protected void initListener() {

    }

    /**
     * Supplies the support fragment manager that WithdrawalPromptDialog is shown on.
     */
    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity, meaning no child view consumed it, hides the soft
        // keyboard. Both null checks are needed because nothing may have focus, and the focused
        // view may not be attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is still passed on, so hiding the keyboard leaves normal touch handling
        // unchanged.
        return super.onTouchEvent(event);
    }

    public void showConfirmDialog(final String name, final String amount, final String channel, final String cardNumber) {
        // The argument order changes at each step. The dialog takes name, account, amount;
        // withdraw takes name, account, channel, amount; UserApi takes amount, account, name,
        // channel. An empty string goes in as the dialog's first text argument.
        WithdrawalPromptDialog.show(getDialogFragmentManager(), "", name, cardNumber, amount, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View v) {
                withdraw(name, cardNumber, channel, amount);
            }

            @Override
            public void onNegativeClick(View v) {

            }
        });
    }

    private void withdraw(String name, String cardNumber, String channel, String amount) {
        UserApi.withdraw(amount, cardNumber,
                name, channel, new DataCallback<WithdrawBean>() {
                    @Override
                    public void onResult(WithdrawBean data, boolean isCache) {
                        // On this path a success toast is shown, then the screen closes.
                        Toast.makeText(context, context.getString(R.string.withdraw_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onStringResult(String result, boolean isFromCache) {
                        // On this path the returned text is shown, or the generic failure string
                        // when it is empty; finish is not called, so the form stays open for
                        // another try.
                        Toast.makeText(context, TextUtils.isEmpty(result) ? context.getString(R.string.withdraw_fail) : result,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
