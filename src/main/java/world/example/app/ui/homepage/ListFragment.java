/*
 * Shows a two-column grid whose adapter and data come from a SearchListPresenter, with the list
 * category taken from the ListParcelable in the arguments. The presenter is created in initView
 * and used in initListener, so initView must run first. Data is reloaded by a pull-to-refresh
 * gesture (the first one excepted), by any SearchEvent, and on the next resume after a
 * PaySuccessEvent. The refresh spinner is stopped only through setLoadingState, which the
 * presenter calls with a delay in seconds.
 */
package world.example.app.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.ArgumentUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragment;
import world.example.app.event.PaySuccessEvent;
import world.example.app.event.SayHelloEvent;
import world.example.app.event.SearchEvent;
import world.example.app.parcelable.ListParcelable;
import world.example.app.ui.homepage.adapter.GridSpacingItemDecoration;
import world.example.app.ui.homepage.contract.ListContract.ListPageView;
import world.example.app.ui.homepage.presenter.SearchListPresenter;
import world.okxv.wqd.view.WaveView;

public class ListFragment extends BaseFragment implements ListPageView {

    @BindView(R.id.list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.waveView)
    WaveView waveView;


    private SearchListPresenter presenter;
    private ListParcelable parcelable;
    private Unbinder unbinder;

    /**
     * Set by PaySuccessEvent and consumed in onResume, so several payments before a resume lead to
     * a single refresh.
     */
    private boolean needRefresh = false;
    /**
     * Set in initView; the first refresh callback only clears it, and each later callback calls
     * presenter.refresh.
     */
    private boolean firstLoad;

    /**
     * initParams casts whatever parcelable it receives to ListParcelable, so arguments built from
     * another type throw ClassCastException.
     */
    public static ListFragment newInstance(ListParcelable parcelable) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(ArgumentUtil.setArgumentBundle(parcelable));
        return fragment;
    }

    @Override
    protected View getStatusTarget() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    protected void initParams(Parcelable parcelable) {
        this.parcelable = (ListParcelable) parcelable;
    }


    @Override
    protected void initListener() {
        presenter.setupList(mRecyclerView);
        // HomepageFragment passes type 6 or 7 here, chosen from the user's preferences.
        presenter.changeCategory(parcelable.type);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,2,false));
        // Built after the layout manager is set, and handed to initListener through this field.
        presenter = new SearchListPresenter(this);
        firstLoad = true;
    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onRefresh() {
        if (firstLoad) {
            firstLoad = false;
        } else {
            presenter.refresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setLoadingState(int state) {
        // state is a delay in seconds: 2 stops the spinner after 2000 ms, and 0 posts at once. If
        // the spinner is not running, or the views are unbound by then, stopping does nothing.
        mSwipeRefreshLayout.postDelayed(() -> stopRefreshing(), state * 1000);
    }



    private void stopRefreshing() {
        // The null check covers a delayed post that runs after onDestroyView has unbound the
        // views.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Subscribe
    public void onEvent(SearchEvent event) {
        // The spinner is turned on only if it is not already running, and then the presenter
        // reloads; every SearchEvent triggers this, whatever the category.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SayHelloEvent event) {
        presenter.onMessageChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before refreshing so that one payment causes exactly one reload.
            needRefresh = false;
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; it nulls the view fields, which is what stopRefreshing checks for.
        unbinder.unbind();
    }
}
