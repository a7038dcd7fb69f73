/*
 * Loads the signed-in user's follow list ten entries at a time into a FollowAdapter that is handed
 * to the view, and opens a chat when a row is tapped. pageIndex is shared by start, refresh,
 * loadNextPage and the request callback. The callback reads it when the reply arrives, so the
 * branches follow the index at that moment, not the one that was sent. Failures step a later page
 * back so it is requested again; an empty or failed first page shows the empty state.
 */
package world.okxv.wqd.ui.follow.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.Util;

import java.util.List;

import world.app.ui.follow.adapter.FollowAdapter;
import world.app.ui.follow.contract.FollowContract.FollowView;
import world.example.app.R;
import world.okxv.wqd.data.model.FollowUser;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.bus.RouteParams;

public class FollowListPresenter {
    private Context context;
    private FollowView view;
    private FragmentActivity activity;
    private FollowAdapter adapter;
    /**
     * One-based: 1 is the first page, and refresh resets to it.
     */
    private int pageIndex = 1;
    /**
     * Kept as text because getFollowList takes both paging values as strings.
     */
    private String pageSize = "10";
    private List<UserBase> users;

    public FollowListPresenter(FragmentActivity activity, FollowView view) {
        this.view = view;
        this.context = view.getViewContext();
        this.activity = activity;
        // The adapter is built in the constructor, so the view must already supply its fragment
        // manager and accept setAdapter at that point.
        setupAdapter();
    }

    public void start() {
        loadFollowList();
    }

    private void setupAdapter() {
        adapter = new FollowAdapter(context, R.layout.follow_list_item);
        adapter.setFragmentManager(view.provideFragmentManager());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                // The tapped item is cast to UserBase; a null item opens no chat.
                UserBase user = (UserBase) adapter.getItemByPosition(position);
                if (user != null){
                    Router.navigateToChat(new RouteParams.ChatParams(user.getGuid(),user.getAccount(),user.getNickName(),user.getIconUrlMininum()));
                }
            }
        });
        view.setAdapter(adapter, R.layout.common_load_more);
    }

    public void refresh() {
        pageIndex = 1;
        loadFollowList();
    }

    private void loadFollowList() {
        // With pageIndex 3, the request sends "3" and "10".
        UserApi.getFollowList(String.valueOf(pageIndex), pageSize, new DataCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser data, boolean hasError) {
                // On error, page 1 shows the empty state and later pages end the load-more and
                // step back, so the next load asks for the failed page again.
                if (hasError) {
                    if (pageIndex == 1) {
                        view.showEmpty(true, null);
                    } else if (pageIndex > 1) {
                        pageIndex--;
                        view.onLoadEnd();
                    }
                } else if (data != null) {
                    users = data.getUserBaseList();
                    // An empty later page leaves the adapter as it is and skips onLoadStart; an
                    // empty first page clears it and shows the empty state.
                    if (Util.isListEmpty(users) && pageIndex == 1) {
                        adapter.clear();
                        view.showEmpty(true, null);
                    } else if (!Util.isListEmpty(users)) {
                        if (pageIndex == 1) {
                            // Page 1 clears and rebinds the adapter on the UI thread, replacing
                            // any old rows; later pages are appended to the existing list.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.bind(users);
                                    view.showEmpty(false, null);
                                }
                            });
                        } else if (pageIndex > 1) {
                            adapter.appendToList(users);
                        }
                        // Reached only when the page brought users, for the first and later pages
                        // alike.
                        view.onLoadStart();
                    }
                }
                // Called after every onResult, whether it failed, was empty or brought users.
                view.onPageChanged(1);
            }

            @Override
            public void onStringResult(String result, boolean hasError) {
                view.onPageChanged(1);
                if (pageIndex > 1) {
                    // Steps a later page back as the error branch does, so the next load asks for
                    // it again; at page 3 the index returns to 2.
                    pageIndex--;
                }
                if (!hasError){
                    view.showError(true,result);
                }
            }
        });

    }

    /**
     * The index advances before the request; a failed request steps it back.
     */
    public void loadNextPage() {
        pageIndex++;
        loadFollowList();
    }
}
