/*
 * Shows the followed users in a pull-to-refresh list. FollowListPresenter, created with this
 * fragment as its view, does the loading and hands an adapter to setAdapter, which attaches it to
 * the list. Pull-down calls refresh, pull-up calls loadNextPage, and the retry actions on the
 * error and empty views also call refresh. Event-bus delivery is enabled: an UpdataFollowUser
 * event shows an unfollow toast and reloads, and an IsFollow event reloads without a toast. The
 * page and load callbacks are left empty.
 */
package world.okxv.wqd.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragment;
import world.example.app.event.IsFollow;
import world.example.app.event.UpdataFollowUser;
import world.app.ui.follow.contract.FollowContract;
import world.okxv.wqd.ui.follow.presenter.FollowListPresenter;

/**
 * Des：关注
 */

public class FollowFragment extends BaseFragment implements FollowContract.FollowView {

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;
    private FollowListPresenter presenter;

    /**
     * Any message shows the unfollow toast and reloads, whatever its what code. It runs on the
     * thread whose Looper the handler took when the fragment was constructed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context, context.getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
            presenter.refresh();
        }
    };

    public static Fragment newInstance() {
        return new FollowFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initParams(Parcelable params) {

    }

    @Override
    protected View getStatusTarget() {
        return ll_follow;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = new FollowListPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
                // The refresh indicator closes after a fixed 500 ms delay, whether or not the
                // presenter's load has finished.
                refreshLayout.finishRefresh(500);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadNextPage();
                // The load-more indicator closes after only 5 ms, without waiting for the next
                // page to arrive.
                refreshLayout.finishLoadMore(5);

            }
        });
    }

    @Override
    protected void initListener() {
        // Loading starts here, once the refresh listeners from initData are in place.
        presenter.start();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void showError(boolean show, String msg) {
        super.showErrorView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before reloading, so a failed retry can show it again.
                showErrorView(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmpty(boolean show, String msg) {
        // The msg argument is ignored; the empty view always shows the follow_empty string.
        super.showEmptyView(show, context.getString(R.string.follow_empty), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    public FragmentManager provideFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter, int itemCount) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UpdataFollowUser event) {
        // The event is relayed through the handler rather than handled here, so the toast and
        // refresh run on the handler's thread; the value 1 is never read.
        handler.sendEmptyMessage(1);

    }

    @Subscribe
    public void onEvent(IsFollow event) {
        // Reloads straight away, with no toast, unlike the UpdataFollowUser path.
        presenter.refresh();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
