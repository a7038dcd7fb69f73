/*
 * Screen shown after a report. Its only behaviour is a back row that closes the activity. The base
 * class's hooks are all overridden, and the only ones with content are the layout id, the two
 * switches that turn off the immersion bar and the event bus, and initData, which wires the back
 * row.
 */
package world.okxv.wqd.ui.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;

public class ReportSuccessActivity extends BaseFragmentActivity {

    /**
     * Filled by ReportSuccessActivity_ViewBinding from report_success_activity_rl_back. It must be
     * bound before initData runs, or the call below meets null.
     */
    @BindView(R.id.report_success_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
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

    @Override
    protected void initView() {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void initData() {
        // The plain View.OnClickListener has no debouncing, so repeated taps call finish()
        // repeatedly on the same activity.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportSuccessActivity.this.finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {

    }
}
