/*
 * Collects feedback in two text fields and hands both to SettingPresenter when the send button is
 * tapped, while the back row just finishes. The activity registers with EventBus, and the
 * AdviceEvent posted after a successful submission closes it. Of the SettingView callbacks only
 * getContext does anything here, since the presenter uses that context for its toasts and string
 * lookups.
 */
package world.okxv.wqd.ui.setting;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.example.app.event.AdviceEvent;

/**
 * @Deaciption: 建议
 */
public class AdviceActivity extends BaseFragmentActivity implements View.OnClickListener, SettingContract.SettingView {

    @BindView(R.id.advice_activity_et_detial)
    EditText et_detail;
    @BindView(R.id.advice_activity_et_msg)
    EditText et_msg;
    @BindView(R.id.advice_activity_btn_send)
    Button btn_send;
    @BindView(R.id.advice_activity_rl_back)
    RelativeLayout rl_back;

    private SettingPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView() {
        // The presenter's constructor reads getContext once and keeps it, so the context must
        // already be set when this runs.
        mPresenter = new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        btn_send.setOnClickListener(this);
        rl_back.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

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
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advice_activity_btn_send:
                String detail = et_detail.getText().toString();
                String msg = et_msg.getText().toString();
                // Both texts are passed untrimmed, and the presenter only rejects them when one is
                // empty, so whitespace-only input still goes out.
                mPresenter.sendAdvice(detail, msg);

                break;
            case R.id.advice_activity_rl_back:
                finish();
                break;
        }
    }

    @Override
    public Context getContext() {
        // Returns the base class's context field, which SettingPresenter stores in its
        // constructor.
        return context;
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void showDialog(String msg, OnDialogClickListener listener) {

    }

    /**
     * The presenter posts this from the submission's onResult callback, and receiving it closes
     * this screen.
     */
    @Subscribe
    public void onEvent(AdviceEvent event) {
        finish();
    }

    @Override
    public void setVersionText(String version) {

    }

    @Override
    public void setSwitchChecked(boolean check) {

    }

    @Override
    public void setCacheSize(String cacheSize) {

    }
}
