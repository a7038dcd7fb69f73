/*
 * Shows the type-2 automatic replies in a swipe-to-refresh RecyclerView inflated from
 * fragment_autonomous_hello, with a button that opens ReplyTypeDialog. The fragment is the passive
 * view of HelloPresenter. It creates the presenter in initView and starts the first load in
 * initListener. It routes pull-to-refresh, error-retry taps and ReplyEvent bus events to
 * presenter.reset. The presenter answers through the HelloListView methods to attach the adapter,
 * stop the spinner, show errors, toggle the reply prompt and confirm deletes.
 */
package world.okxv.wqd.ui.auto.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.online.library.util.ToastUtils;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.library.widget.XRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragment;
import world.app.common.ReplyTypeDialog;
import world.app.common.ResourceUtils;
import world.example.app.event.ReplyEvent;
import world.okxv.wqd.ui.auto.contract.HelloListContainer;
import world.okxv.wqd.ui.auto.presenter.HelloPresenter;

/**
 * 自动回复--自动问候--列表
 */

public class AutonomousHelloFragment extends BaseFragment implements HelloListContainer.HelloListView {

    /**
     * Prompt that holds btn_reply. Within this class only showEmpty makes it visible and only
     * setEmptyHidden(true) hides it.
     */
    @BindView(R.id.fragment_auto_reply_ll)
    LinearLayout ll_reply;
    @BindView(R.id.fragment_auto_reply_btn)
    Button btn_reply;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh;
    /**
     * Built in initView. The listeners set in initData and the refresh call in initListener both
     * dereference it, so initView must run before them.
     */
    private HelloPresenter presenter;

    @Override
    protected void initView() {
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        presenter = new HelloPresenter(this);
    }

    @Override
    protected void initData() {
        // 设置回复内容
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyTypeDialog dialog = new ReplyTypeDialog();
                dialog.setContext(context);
                // Passes 2 as the reply type, a value that AutoReplyFragment never sets on its
                // dialog.
                dialog.setReplyType(2);
                dialog.show();
            }
        });
        // 刷新
        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reset discards the adapter and the stored list before loading, so a pull
                // rebuilds the list from a new response rather than reusing old rows.
                presenter.reset();
            }
        });
    }

    @Override
    protected void initListener() {
        // The first load goes through refresh, which also hides any error view first.
        presenter.refresh();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_autonomous_hello;
    }

    @Override
    public void stopRefreshDelayed(int seconds) {
        // The delayed check runs on the UI thread. For the presenter's 1 it fires after 1 * 1000 =
        // 1000 ms. The isRefreshing test makes the call a no-op when the spinner has already
        // stopped.
        mSwiperefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh.isRefreshing()) {
                    mSwiperefresh.setRefreshing(false);
                }
            }
        }, seconds * 1000);
    }

    @Override
    public void showError(boolean show, String msg) {
        super.showErrorView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry tap hides the error view, then reloads from scratch. Another failure
                // shows the error again through this method.
                showErrorView(false, null, null);
                presenter.reset();
            }
        });
    }

    @Override
    public void showEmpty(boolean show, String msg) {
        // The prompt with the reply button is shown whatever show or msg are passed.
        ll_reply.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showDeleteSuccess(int index) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.pic_delete_success));
    }

    @Override
    public void setEmptyHidden(boolean hidden) {
        // false leaves the prompt untouched; only showEmpty makes it visible again.
        if (hidden){
            ll_reply.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initParams(Parcelable arguments) {
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        // Every ReplyEvent received reloads the whole list through reset instead of patching it
        // locally.
        presenter.reset();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
