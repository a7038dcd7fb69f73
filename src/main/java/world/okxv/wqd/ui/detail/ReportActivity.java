/*
 * Shows four report categories and a submit button. Tapping a row records its code in reportType
 * and highlights that row alone. Submit either asks for a choice or hands the parcelable's
 * remoteUid and the code to ReportPresenter. Results and errors come back through the
 * ReportContract.View methods, which show messages in a snackbar on the root layout.
 */
package world.okxv.wqd.ui.detail;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackBarUtil;

import world.example.app.R;
import world.example.app.parcelable.ReportParcelable;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.okxv.wqd.ui.detail.contract.ReportContract;
import world.okxv.wqd.ui.detail.presenter.ReportPresenter;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * 举报：pick one of four categories, then submit; success opens ReportSuccessActivity.
 */
public class ReportActivity extends BaseFragmentActivity implements ReportContract.View, View.OnClickListener {
    /**
     * The root view, used as the snackbar anchor.
     */
    @BindView(R.id.activity_report_ll)
    LinearLayout ll_root;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.report_activity_ll_seqingdilu)
    LinearLayout ll_seqingdilu;
    @BindView(R.id.report_activity_tv_seqingdilu)
    TextView tv_seqingdilu;
    @BindView(R.id.report_activity_ll_weifabaoli)
    LinearLayout ll_weifabaoli;
    @BindView(R.id.report_activity_tv_weifabaoli)
    TextView tv_weifabaoli;
    @BindView(R.id.report_activity_ll_baokongxuexing)
    LinearLayout ll_baokongxuexing;
    @BindView(R.id.report_activity_tv_baokongxuexing)
    TextView tv_baokongxuexing;
    @BindView(R.id.report_activity_ll_zhengzhimingan)
    LinearLayout ll_zhengzhimingan;
    @BindView(R.id.report_activity_tv_zhengzhimingan)
    TextView tv_zhengzhimingan;
    @BindView(R.id.report_activity_btn_submit)
    Button btn_submit;

    /**
     * Set from the screen's parameters; when it is null, submit does nothing.
     */
    private ReportParcelable reportParcelable;
    /**
     * Made in initView and used by onClick, so clicks rely on initView having run.
     */
    private ReportPresenter presenter;
    /**
     * The chosen category, "1" to "4" in the order of the rows; empty until one is picked.
     */
    private String reportType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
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
    protected void initParams(Parcelable params) {
        // A plain cast: parameters of another Parcelable type throw ClassCastException, while null
        // stays null.
        reportParcelable = (ReportParcelable) params;
    }

    @Override
    protected void initView() {
        presenter = new ReportPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // All five views share this one listener, and onClick tells them apart by view id.
        ll_seqingdilu.setOnClickListener(this);
        ll_weifabaoli.setOnClickListener(this);
        ll_baokongxuexing.setOnClickListener(this);
        ll_zhengzhimingan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_activity_ll_seqingdilu:
                select("1", tv_seqingdilu);
                break;
            case R.id.report_activity_ll_weifabaoli:
                select("2", tv_weifabaoli);
                break;
            case R.id.report_activity_ll_baokongxuexing:
                select("3", tv_baokongxuexing);
                break;
            case R.id.report_activity_ll_zhengzhimingan:
                select("4", tv_zhengzhimingan);
                break;
            case R.id.report_activity_btn_submit:
                // With no row picked, the user is told to choose and nothing is sent.
                if (reportType.isEmpty()) {
                    onMessage(getString(R.string.report_choose_type));
                } else if (reportParcelable != null) {
                    // For example, after tapping the second row this submits remoteUid with "2".
                    presenter.submitReport(reportParcelable.remoteUid, reportType);
                }
                break;
        }
    }

    private void select(String type, TextView chosen) {
        // Tapping another row just replaces the code, so the last tap counts.
        reportType = type;
        for (TextView tv : new TextView[]{tv_seqingdilu, tv_weifabaoli, tv_baokongxuexing, tv_zhengzhimingan}) {
            // The selected state goes on the chosen TextView and is cleared from the other three,
            // so exactly one looks chosen.
            tv.setSelected(tv == chosen);
        }
    }

    @Override
    public void onMessage(String msg) {
        // Uses the short snackbar duration, anchored to the root layout.
        SnackBarUtil.showShort(ll_root, msg);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context the view contract asks for.
        return this;
    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void handleNetDisconnected() {
    }
}
