/*
 * Drives the message list. initView creates both adapters, sends row taps to the chat route, gives
 * the adapters to the view and fetches the followed-users row. refresh, loadNextPage and
 * reloadCurrentPage all end in load(), which queries the IM client again and binds the first page
 * * PAGE_SIZE conversations. initView must run first, because load() does nothing while the
 * adapter is null.
 */
package world.okxv.wqd.ui.message.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.juzhionline.im.db.Message;
import com.juzhionline.im.model.Conversation;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import world.app.common.CommonUtils;
import world.app.common.TimeUtils;
import world.example.app.R;
import world.example.app.event.UnreadMsgChangedEvent;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.data.model.FollowUser;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.message.contract.ConversationContract;

/**
 * 消息列表：会话取自 IM 客户端的本地消息库，每页 20 条；每次加载后把未读总数发给主页的角标。
 * 上方一行是我关注的人。点击会话或关注的人进入聊天。
 */
public class ConversationPresenter {
    /**
     * Used both as the conversation page length and as the size of the follow-list request.
     */
    private static final int PAGE_SIZE = 20;
    private final ConversationContract.ConversationView view;
    private final Context context;
    private ConversationAdapter adapter;
    private FollowUserAdapter followUserAdapter;
    /**
     * Counts pages from 1. The list shows up to page * PAGE_SIZE conversations, so page 3 shows up
     * to 60.
     */
    private int page = 1;

    public ConversationPresenter(ConversationContract.ConversationView view) {
        this.view = view;
        // The context is read once, at construction, and reused for the adapters and for loading
        // avatars.
        this.context = view.getViewContext();
    }

    /**
     * Until this runs, adapter and followUserAdapter are null. loadNextPage would then throw, and
     * load() returns early.
     */
    public void initView() {
        adapter = new ConversationAdapter(context);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                // A position with no item is ignored, so the tap does nothing.
                Conversation conversation = adapter.getItemByPosition(position);
                if (conversation != null) {
                    // The peer uid is stored as a string and parsed into the long that the chat
                    // route takes. A non-numeric uid would throw NumberFormatException here.
                    Router.navigateToChat(new RouteParams.ChatParams(Long.parseLong(conversation.getPeerUid()),
                            conversation.getPeerAccount(), conversation.getPeerNickName(), conversation.getPeerAvatar()));
                }
            }
        });
        view.setAdapter(adapter);
        followUserAdapter = new FollowUserAdapter(context);
        followUserAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerViewHolder holder) {
                UserBase user = followUserAdapter.getItemByPosition(position);
                if (user != null) {
                    Router.navigateToChat(new RouteParams.ChatParams(user.getGuid(), user.getAccount(),
                            user.getNickName(), user.getIconUrlMininum()));
                }
            }
        });
        view.setMatchAdapter(followUserAdapter);
        // The followed row is fetched only here. Later updates need an explicit call to
        // reloadFollowUsers().
        reloadFollowUsers();
    }

    /** Back to the first page. */
    public void refresh() {
        page = 1;
        load();
    }

    public void loadNextPage() {
        // Pages forward only when the current page is full. On page 2 with 40 or more items bound,
        // it moves to page 3. With 35 items, the list is exhausted and nothing happens.
        if (adapter.getItemCount() >= page * PAGE_SIZE) {
            page++;
            load();
        }
    }

    /** The pages shown so far, read again (unread counts change while the list is open). */
    public void reloadCurrentPage() {
        // Keeps the page count, so the list keeps its length while its contents and unread counts
        // are read again.
        load();
    }

    /** The row of followed users: the first page of the follow list. */
    public void reloadFollowUsers() {
        // Asks for page "1" with PAGE_SIZE entries. Both arguments are passed as strings.
        UserApi.getFollowList("1", String.valueOf(PAGE_SIZE), new DataCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser data, boolean isCache) {
                // A null or empty result leaves the row hidden and keeps the adapter's previous
                // items.
                if (data != null && data.getUserBaseList() != null && !data.getUserBaseList().isEmpty()) {
                    followUserAdapter.bind(data.getUserBaseList());
                    view.showMatchList();
                }
            }

            @Override
            public void onStringResult(String result, boolean isCache) {
                // A string result goes straight to the view as a message.
                view.onMessage(result);
            }
        });
    }

    private void load() {
        // Returns quietly when there is no IM client or initView has not run yet.
        if (BaseApplication.imClient == null || adapter == null) {
            return;
        }
        String myUid = UserPreference.getId();
        // The whole conversation list is queried every time. Paging only limits how much of it is
        // bound.
        List<Conversation> conversations = BaseApplication.imClient.queryConversations(myUid);
        // Binds a prefix view of the full list. With 45 conversations, page 1 binds 20 and page 3
        // binds min(45, 60) = 45.
        adapter.bind(conversations.subList(0, Math.min(conversations.size(), page * PAGE_SIZE)));
        // The unread total is posted after every load, including refreshes, so listeners elsewhere
        // stay in step with this list.
        EventBus.getDefault().post(new UnreadMsgChangedEvent(BaseApplication.imClient.getUnreadCount(myUid)));
    }

    /** One row a conversation: the peer, the last message, its time and the unread count. */
    static class ConversationAdapter extends CommonRecyclerViewAdapter<Conversation> {

        ConversationAdapter(Context context) {
            super(context, R.layout.item_conversation);
        }

        @Override
        public void convert(Conversation item, int position, RecyclerViewHolder holder) {
            Message last = item.getLastMessage();
            holder.setText(R.id.conversation_tv_nickname, item.getPeerNickName());
            // Message type 2 shows the message_voice string and type 3 the message_image string;
            // any other type shows the message content.
            holder.setText(R.id.conversation_tv_content, last.getType() == 2 ? mContext.getString(R.string.message_voice)
                    : last.getType() == 3 ? mContext.getString(R.string.message_image) : last.getContent());
            // The time is formatted relative to the moment of binding, so it only changes when the
            // row is bound again.
            holder.setText(R.id.conversation_tv_time, TimeUtils.formatRelativeTime(mContext, System.currentTimeMillis(), last.getCreateTime()));
            TextView unread = holder.getView(R.id.conversation_tv_unread);
            // The count is capped for display: 150 shows "99+", 5 shows "5", and 0 hides the
            // badge.
            unread.setText(item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
            unread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            loadAvatar(mContext, item.getPeerAvatar(), holder.getView(R.id.conversation_iv_avatar));
        }
    }

    /** The followed users above the list, one avatar and name each. */
    public static class FollowUserAdapter extends CommonRecyclerViewAdapter<UserBase> {

        public FollowUserAdapter(Context context) {
            super(context, R.layout.item_follow_user);
        }

        @Override
        public void convert(UserBase item, int position, RecyclerViewHolder holder) {
            holder.setText(R.id.follow_user_tv_nickname, item.getNickName());
            loadAvatar(mContext, item.getIconUrlMininum(), holder.getView(R.id.follow_user_iv_avatar));
        }
    }

    /**
     * Shared by both adapters: loads a circle-cropped image with a random circle icon while
     * loading and on failure.
     */
    private static void loadAvatar(Context context, String url, ImageView imageView) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(url)
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .imageView(imageView)
                .build());
    }
}
