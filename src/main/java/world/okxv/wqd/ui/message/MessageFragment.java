/*
 * Shows the conversation list screen: a vertical list of conversations, a horizontal strip of new
 * matches and a customer-phone entry for VIP users. initView builds a ConversationPresenter, and
 * this fragment acts as that presenter's view, receiving the adapters and header visibility from
 * it. Pull to refresh, load more, EventBus events and the public refresh methods all call back
 * into the presenter. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView, and a set of selected ids decides whether the delete button is enabled.
 */
package world.okxv.wqd.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragment;
import world.app.common.CommonUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.MatcherEvent;
import world.example.app.event.MessageArrive;
import world.example.app.event.RefreshUnreadMsgEvent;
import world.okxv.wqd.ui.dialog.DialogLauncher;
import world.okxv.wqd.ui.dialog.DoubleBtnListener;
import world.okxv.wqd.ui.message.contract.ConversationContract;
import world.okxv.wqd.ui.message.presenter.ConversationPresenter;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements ConversationContract.ConversationView {

    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;
    @BindView(R.id.rv_new_matches)
    RecyclerView rvNewMatches;

    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.ll_new_matches)
    LinearLayout llHeader;
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    private ConversationPresenter presenter;
    /**
     * Holds the ids chosen for deletion; while it is empty, updateDeleteButton keeps the delete
     * button disabled.
     */
    private Set<String> selectedIds = new ArraySet<>();
    Unbinder unbinder;
    /**
     * Built without a Looper argument, so it is tied to the looper of the thread that creates the
     * fragment. The message's what value is ignored, and each message triggers one refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.refresh();
        }
    };

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected View getStatusTarget() {
        return mRecyclerView;
    }

    @Override
    protected void initView() {
        // The cast relies on the item animator being a SimpleItemAnimator, as the default one is.
        // Turning off change animations keeps rows from cross-fading when they are updated in
        // place.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter is created here, so initData, initListener and the event handlers all
        // depend on initView having run first.
        presenter = new ConversationPresenter(this);
        presenter.initView();
    }


    @Override
    protected void initParams(Parcelable parcelable) {

    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                // The refresh indicator closes after 500 ms whether or not the presenter's data
                // has arrived.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadNextPage();
                // The load-more footer likewise closes after 5 ms, so in practice at once.
                refreshlayout.finishLoadMore(5);
            }
        });

        llPhone.setOnClickListener(view -> onCustomerPhoneClick(view));

    }

    private void onCustomerPhoneClick(View v) {
        // Records the tap as a named event before showing the dialog, and both report callbacks
        // ignore the reply.
        UserApi.reportEvent("msg_list_click_customer_icon", new DataCallback<BaseModel>() {
            @Override
            public void onStringResult(String result, boolean success) {

            }

            @Override
            public void onResult(BaseModel result, boolean success) {

            }
        });
        // The dialog and the dial each read the VIP customer number from UserPreference when they
        // run, and the second event is reported only after the user confirms.
        DialogLauncher.showKefuDialog(getFragmentManager(), UserPreference.getVipCustomerNumber(), new DoubleBtnListener() {
            @Override
            public void onConfirm(View v) {
                CommonUtils.dialPhone(getContext(), UserPreference.getVipCustomerNumber());
                UserApi.reportEvent("msg_list_click_phone", new DataCallback<BaseModel>() {
                    @Override
                    public void onStringResult(String result, boolean success) {

                    }

                    @Override
                    public void onResult(BaseModel result, boolean success) {

                    }

                });
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    @Override
    protected void initListener() {
        // Loads the conversation list when listeners are set up.
        presenter.refresh();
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
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMatchList() {
        llHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMatchAdapter(ConversationPresenter.FollowUserAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewMatches.setLayoutManager(layoutManager);
        rvNewMatches.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while the delete bar is shown: the select-all label is reset and any selection is
        // dropped. The delete button is refreshed only if something was actually cleared.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {
            tv_select_all.setText(getString(R.string.select_all));
            if (selectedIds != null && selectedIds.size() != 0) {
                selectedIds.clear();
                updateDeleteButton();
            }
        }
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void onMessage(String title) {

    }

    @Subscribe
    public void onEvent(MessageArrive arrive) {

        // @Subscribe without a thread mode delivers on the posting thread, so going through the
        // handler moves the refresh onto the handler's thread.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {

        presenter.reloadCurrentPage();
    }

    @Subscribe
    public void onEvent(MatcherEvent event) {

        presenter.reloadFollowUsers();
    }

    /**
     * Enables the delete button with main_color when at least one id is selected, and otherwise
     * disables it and greys it with bg_text_d4.
     */
    private void updateDeleteButton() {
        if (selectedIds.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views, and the bound fields
        // stay null after that until the view is created again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    public void refreshMessages() {

        presenter.refresh();
    }

    /**
     * Two separate checks. A non-empty VIP customer id triggers a refresh. The phone entry shows
     * only when the user is VIP and a customer number is present, so a VIP user with an empty
     * number still sees it hidden.
     */
    public void updateCustomerPhone() {

        if (!TextUtils.isEmpty(UserPreference.getVipCustomerId())) {
            presenter.refresh();
        }

        if (UserPreference.isVip() && !TextUtils.isEmpty(UserPreference.getVipCustomerNumber())) {

            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }
    }


}
