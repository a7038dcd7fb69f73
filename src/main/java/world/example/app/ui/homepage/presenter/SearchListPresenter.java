/*
 * Drives the paged user-search list. setupList must run first: it creates the SearchUserAdapter,
 * sends item clicks to the detail screen and routes load-more to requestList(false).
 * changeCategory and refresh go back to page 1 and replace the rows. Load-more moves to the next
 * page and appends. handleResult tells the adapter whether more pages may follow, and
 * onMessageChanged later updates the row that was last opened.
 */
package world.example.app.ui.homepage.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.LaunchHelper;
import com.online.library.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import world.example.app.R;
import world.okxv.wqd.data.model.SearchCriteria;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.SearchPreference;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.ui.detail.UserDetailActivity;
import world.example.app.ui.homepage.adapter.SearchUserAdapter;
import world.example.app.ui.homepage.contract.ListContract;

public class SearchListPresenter {
    private ListContract.ListPageView view;
    private Context context;
    private SearchUserAdapter adapter;
    private int pageNum = 1;
    private String category;
    /**
     * Position of the last opened row. It starts at 0, so onMessageChanged before any click
     * targets the first row.
     */
    private int clickedPosition = 0;

    public SearchListPresenter(ListContract.ListPageView view) {
        this.view = view;
        context = view.getContext();
    }

    public void setupList(RecyclerView homepageRecyclerView) {
        adapter = new SearchUserAdapter(R.layout.item_homepage_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the presenter's adapter field; a null item opens nothing.
                SearchUser user = (SearchUser) SearchListPresenter.this.adapter.getItem(position);
                if (user != null) {
                    clickedPosition = position;
                    LaunchHelper.getInstance().launch(context, UserDetailActivity.class, new UserDetailParcelable(user.getUesrId()+""));
                }
            }
        });
        view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false means append, so requestList advances pageNum first.
                requestList(false);
            }

        }, homepageRecyclerView);

    }

    public void changeCategory(int checkedId) {
        switch (checkedId) {
            case 1:
                category = "";
                break;
            case 2:
                category = "";
                break;
            case 3:
                category = "";
                break;
            case 4:
                category = "";
                break;
            case 5:
                category = "";
                break;
            case 6:
                category = "";
                break;
            case 7:
                category = "";
                break;
        }
        pageNum = 1;
        requestList(true);
    }

    public void refresh() {
        pageNum = 1;
        requestList(true);
    }

    public void onMessageChanged() {
        if (clickedPosition >= 0) {
            if (adapter != null) {
                // Marks the user as greeted in the data list and notifies with the user as
                // payload, so the adapter receives a non-empty payload for this row.
                SearchUser user = (SearchUser) adapter.getItem(clickedPosition);
                if (user != null) {
                    user.setIsSayHello(1);
                    adapter.notifyItemChanged(clickedPosition, user);
                }
            }
        }
    }

    private void requestList(final boolean refresh) {
        if (!refresh) {
            // Only load-more advances the page; refresh callers set pageNum to 1 before calling.
            ++pageNum;
        }

        final Map dataMap = new HashMap();
        SearchCriteria criteria = SearchPreference.getSearchCriteria();
        if (criteria != null) {
            dataMap.put("criteria", criteria);
        }

        String params = new Gson().toJson(dataMap);

        // The page-size argument is sent empty, and the end check in handleResult treats 20 rows
        // as a full page.
        UserApi.searchUsers(category, pageNum, "", params, new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean isAuthError) {
                handleResult(result, isAuthError, refresh);
            }

            @Override
            public void onStringResult(String tip, boolean isAuthError) {
                view.setLoadingState(1);
                // On failure, a refresh re-enables load-more, while a failed load-more tells the
                // adapter to show its failure state.
                if (refresh) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void handleResult(SearchUserList result, boolean error, boolean clearOld) {
        // requestList already moved pageNum to the page asked for.
        if (error) {
            adapter.setEmptyView(R.layout.common_empty);
        } else if (result != null) {
            List<SearchUser> list = result.getSearchUserList();
            Log.e("AAAAA", "ListPresenter----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
            // A refresh that returns no users keeps the current rows and load-more state.
            if (!Util.isListEmpty(list)) {
                if (clearOld) {
                    adapter.setNewData(list);
                } else {
                    if (list.size() > 0) {
                        adapter.addData(list);
                    }
                }
                // 20 or more rows means more may follow; fewer ends load-more. For example, 12
                // rows after a refresh call loadMoreEnd(true), and 12 appended rows call
                // loadMoreEnd(false).
                if (list.size() < 20) {
                    adapter.loadMoreEnd(clearOld);
                } else {
                    adapter.loadMoreComplete();
                }
            } else if (!clearOld) {
                // An empty next page is the end too.
                adapter.loadMoreEnd(false);
            }
        }
        // Runs for every result, including the auth-error branch.
        view.setLoadingState(1);
    }
}
