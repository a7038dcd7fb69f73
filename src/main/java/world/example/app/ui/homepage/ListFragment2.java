/*
 * Shows recommended users as a swipeable card stack and turns swipes, the two big buttons and
 * like/dislike bus events into greetings or dismissals. RecommendPresenter supplies the cards
 * through showRecommendList and pages in more when the stack runs low, and hideProgress re-arms
 * that paging. sayHello calls UserApi and then either forwards the returned greeting through the
 * IM client or opens MatchActivity for a match. A payment event only marks the list stale; the
 * refresh waits for the next onResume. initListener uses the presenter, so initView must have run
 * first.
 */
package world.example.app.ui.homepage;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.ArgumentUtil;
import com.online.library.util.LaunchHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.base.BaseFragment;
import world.okxv.wqd.customload.SwipeFlingAdapterView;
import world.okxv.wqd.customload.TopCardListener;
import world.okxv.wqd.data.model.MatchInfo;
import world.okxv.wqd.data.model.NettyMessage;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.DislikeEvent;
import world.example.app.event.LikeEvent;
import world.example.app.event.MessageArrive;
import world.example.app.event.PaySuccessEvent;
import world.example.app.event.SearchEvent;
import world.example.app.parcelable.ListParcelable;
import world.example.app.parcelable.MatchParcelable;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.ui.detail.UserDetailActivity;
import world.example.app.ui.homepage.contract.RecommendContract;
import world.example.app.ui.homepage.presenter.RecommendPresenter;
import world.okxv.wqd.ui.match.MatchActivity;
import world.okxv.wqd.view.DialogLoading;

public class ListFragment2 extends BaseFragment implements View.OnClickListener,
        SwipeFlingAdapterView.FlingListener, RecommendContract.RecommendView {
    @BindView(R.id.list_frament_frame)
    SwipeFlingAdapterView frame;
    @BindView(R.id.list_fragment_item_ll)
    LinearLayout ll_frame_item;
    @BindView(R.id.list_fragment_iv_big_sayhello)
    ImageView iv_big_say_hello;
    @BindView(R.id.list_fragment_iv_big_dislike)
    ImageView iv_big_dislike;
    /**
     * Filled by initParams from the argument bundle; its type is handed to the presenter as the
     * category.
     */
    private ListParcelable listParcelable;
    private DialogLoading loadingDialog;
    private RecommendPresenter presenter;
    /**
     * Gate that keeps a single loadMore in flight: cleared when paging starts in
     * onCardPositionChanged and set again in hideProgress.
     */
    private boolean loadEnabled = true;
    private boolean initialized; // 是否已经初始化
    /**
     * Set by PaySuccessEvent and consumed in onResume, so the presenter refreshes once when the
     * fragment is shown again rather than while it is in the background.
     */
    private boolean needRefresh = false;

    /**
     * initParams later casts the stored parcelable to ListParcelable, so only that type may be
     * passed here.
     */
    public static ListFragment2 newInstance(ListParcelable listParcelable) {
        ListFragment2 fragment = new ListFragment2();
        fragment.setArguments(ArgumentUtil.setArgumentBundle(listParcelable));
        return fragment;
    }

    @Override
    protected View getStatusTarget() {
        return ll_frame_item;
    }

    @Override
    protected void initParams(Parcelable parcelable) {
        listParcelable = (ListParcelable) parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment2;
    }

    @Override
    protected void initView() {
        presenter = new RecommendPresenter(this);
        initialized = true;
        loadingDialog = DialogLoading.with(getActivity()).create();

        frame.setFlingListener(this);
        frame.setOnItemClickListener(new SwipeFlingAdapterView.ItemClickListener() {
            @Override
            public void onItemClicked(int i, Object itemObject) {
                // Items from the adapter are cast to SearchUser; the id is sent as a string
                // together with the constant 1.
                SearchUser user = (SearchUser) itemObject;
                if (user != null)
                    LaunchHelper.getInstance().launch(context, UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(user.getUesrId()), 1));
            }
        });
    }

    @Override
    protected void initData() {
        iv_big_say_hello.setOnClickListener(this);
        iv_big_dislike.setOnClickListener(this);

    }

    @Override
    protected void initListener() {
        // Needs both presenter (from initView) and listParcelable (from initParams) already set.
        presenter.setCategory(listParcelable.type);
    }

    @Subscribe
    public void onEvent(SearchEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before refreshing so a second onResume without a new payment does not
            // refresh again.
            needRefresh = false;
            presenter.refresh();
        }
    }

    @Override
    public void refresh() {
        // presenter is null until initView runs; here a refresh means asking the presenter to
        // remove card 0.
        if (presenter != null) {
            presenter.removeTopCard(0);
        }
    }

    @Override
    public void setLoadingState(int state) {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showErrorTip(boolean show, String msg) {
        super.showErrorView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry hides the error view first, then reloads; showEmptyState below follows
                // the same order.
                showErrorView(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmptyState(boolean show, String msg) {
        super.showEmptyView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public FragmentManager getHostActivity() {
        return getFragmentManager();
    }

    @Override
    public void showRecommendList(RecommendAdapter adapter, int layoutId) {
        frame.setAdapter(adapter);
    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void hideProgress() {
        // Re-arms paging. The dialog is dismissed and set to null, so later calls skip it.
        loadEnabled = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCardRemoved(Object user) {
    }

    @Override
    public void onCardSayHello(Object user) {
        SearchUser searchUser = (SearchUser) user;
        if (searchUser != null) {
            sayHello(String.valueOf(searchUser.getUesrId()));
        }
    }

    @Override
    public void onCardPositionChanged(int num) {
        // Paging starts only when the position reaches exactly 3 while loadEnabled is true;
        // reaching 3 again before hideProgress runs does nothing.
        if (num == 3 && loadEnabled) {
            loadEnabled = false;
            presenter.loadMore();
        }
    }

    @Override
    public void onCardDrag(float dragX) {
        // Local copy so the null check and the later use read the same reference.
        SwipeFlingAdapterView adapterView = frame;
        if (adapterView == null) {
            return;
        }
        View topView = adapterView.getSelectedView();
        if (topView == null) {
            return;
        }
        // Both icons are looked up on the current top card, so every card layout must contain
        // these ids.
        ImageView sayHello = topView.findViewById(R.id.list_fragment_item_iv_sayhello);
        ImageView dislike = topView.findViewById(R.id.list_fragment_item_iv_dislike);
        // Only one icon gets a non-zero alpha at a time. For example, dragX 5 gives say-hello 15f
        // and dislike 0f, dragX -5 gives dislike 15f and say-hello 0f, and dragX 0 sets both to
        // 0f.
        if (dragX > 0) {
            sayHello.setAlpha(10f + dragX);
        } else {
            sayHello.setAlpha(0f);
        }

        if (dragX < 0) {
            dislike.setAlpha(10f + (-dragX));
        } else {
            dislike.setAlpha(0f);
        }
    }

    /**
     * 打招呼
     *
     * @param targetId 打招呼对象id
     */
    private void sayHello(String targetId) {
        // The branch depends only on the returned MatchInfo, not on the success flag: a message
        // with content is forwarded over IM, otherwise a matcher user opens MatchActivity,
        // otherwise nothing happens.
        UserApi.sayHello(targetId, new DataCallback<MatchInfo>() {
            @Override
            public void onResult(MatchInfo matchInfo, boolean success) {
                if (matchInfo != null && matchInfo.getMessage() != null && !TextUtils.isEmpty(matchInfo.getMessage().getContent())) {
                    NettyMessage message = matchInfo.getMessage();
                    // Recipient fields come from the returned message and the sender id from
                    // UserPreference; the receiver id is turned into a string by concatenation.
                    SendMessageParam param = new SendMessageParam(
                            message.getRecvUserId() + "", message.getRecvUserAccount(), message.getRecvUserName(), message.getRecvUserIcon(),
                            UserPreference.getId(), message.getContent(), 1
                    );
                    BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
                        @Override
                        public void onSuccess(MessageInterceptBean baseResp) {
                            // Runs only after the IM client reports success; the event carries the
                            // recipient id.
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        @Override
                        public void onFailure(int statusCode, String content) {

                        }
                    });
                } else if (matchInfo != null && matchInfo.getMatcherUser() != null) {
                    UserBase user = matchInfo.getMatcherUser();
                    // MatchActivity gets the matched user's guid, account, nickname and smallest
                    // icon URL.
                    MatchParcelable parcelable = new MatchParcelable(user.getGuid(),
                            user.getAccount(), user.getNickName(), user.getIconUrlMininum());
                    LaunchHelper.getInstance().launch(context, MatchActivity.class, parcelable);
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_fragment_iv_big_dislike:
                if (frame != null) {
                    View topView = frame.getSelectedView();
                    if (topView != null) {
                        // The card's own dislike icon is made fully opaque before the swipe, so it
                        // shows while the card animates away.
                        topView.findViewById(R.id.list_fragment_item_iv_dislike).setAlpha(1.0f);
                    }
                    // The 400 ms left swipe is wrapped so a NullPointerException from the card
                    // listener is printed instead of crashing the click.
                    try {
                        TopCardListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.swipeLeft(400L);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.list_fragment_iv_big_sayhello:
                if (frame != null) {
                    // The selected item is read and greeted before the swipe starts, while it
                    // still refers to the card being swiped.
                    SearchUser user = (SearchUser) frame.getSelectedItem();
                    if (user != null) {
                        sayHello(String.valueOf(user.getUesrId()));
                    }
                    View topView = frame.getSelectedView();
                    if (topView != null) {
                        topView.findViewById(R.id.list_fragment_item_iv_sayhello).setAlpha(1.0f);
                    }
                    try {
                        TopCardListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            // Mirrors the dislike branch: a 400 ms swipe to the right, guarded the
                            // same way.
                            topCardListener.swipeRight(400L);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(DislikeEvent event) {
        // performClick runs the dislike branch of onClick, which already swipes the card away.
        iv_big_dislike.performClick();
    }

    @Subscribe
    public void onEvent(LikeEvent event) {
        // Runs the say-hello branch of onClick, so a LikeEvent both greets the top user and swipes
        // the card right, just as the button does.
        iv_big_say_hello.performClick();
    }


}
