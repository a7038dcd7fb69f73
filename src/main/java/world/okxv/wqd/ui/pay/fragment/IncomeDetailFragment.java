/*
 * Shows income records in a vertical list inside a pull-to-refresh layout, with
 * IncomeRecordPresenter supplying the adapter and the data. initView builds the layout manager,
 * creates the presenter and hands it the RecyclerView. initData makes each swipe call
 * presenter.refresh, and onResume calls it on every resume. The presenter answers through
 * setAdapter, setLoadState, showResult and onMessage. showResult swaps the list for tv_error, and
 * a tap on tv_error swaps them back and reloads.
 */
package world.okxv.wqd.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.online.library.util.SnackBarUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragment;
import world.okxv.wqd.ui.pay.contract.RecordListContract;
import world.okxv.wqd.ui.pay.presenter.IncomeRecordPresenter;

public class IncomeDetailFragment extends BaseFragment implements RecordListContract.RecordListView {
    /**
     * Null until initView runs; onResume, the swipe listener and the tv_error tap all dereference
     * it.
     */
    private IncomeRecordPresenter presenter;
    private boolean skipFirstRefresh;
    @BindView(R.id.fragment_incomedetail_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_incomedetail_xrecyerview)
    RecyclerView mRecyclerView;
     @BindView(R.id.fragment_incomedetail_rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_error)
    TextView tv_error;

    @Override
    protected View getStatusTarget() {
        return mSwipeRefresh;
    }

    @Override
    protected void initParams(Parcelable bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomedetail;
    }

    @Override
    protected void initView() {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        presenter = new IncomeRecordPresenter(this);
        presenter.bindRecycler(mRecyclerView);
        // No onRefresh is dropped: onResume calls presenter.refresh directly, not through the
        // swipe listener, so every swipe, the first one included, reloads.
        skipFirstRefresh = false;
    }

    @Override
    protected void initData() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (skipFirstRefresh) {
                    skipFirstRefresh = false;
                } else {
                    presenter.refresh();
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    public Context obtainContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {
        SnackBarUtil.showShort(rl_root, message);
    }

    @Override
    public void showResult(boolean success, String text) {
        // Empty and failed results take the same path: the list is hidden and tv_error is shown.
        // Neither success nor text is read.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated failures leave a single
        // handler. The tap brings the list back into view before reloading, and a later showResult
        // hides it again.
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                presenter.refresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setLoadState(int state) {
        // state is the delay in seconds before the spinner is stopped: state 2 posts the runnable
        // for 2000 ms, and state 0 runs it on the next main-loop pass. The null check covers the
        // runnable firing after the binding has cleared mSwipeRefresh. isRefreshing keeps it from
        // touching a spinner that has already stopped.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, state * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, the first display included, so returning to the screen always
        // fetches the records again.
        presenter.refresh();
    }
}
