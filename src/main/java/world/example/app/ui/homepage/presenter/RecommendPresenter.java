/*
 * Pages the recommended-user list into a RecommendAdapter. setCategory creates the adapter and
 * must run before refresh, loadMore or removeTopCard can show anything, because the response
 * callback writes into that adapter. Each request sends the stored search criteria as JSON and
 * asks for 5 users on page 1 and 50 on later pages. Failures are retried up to five times before
 * an empty or error state is shown.
 */
package world.example.app.ui.homepage.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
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
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.ui.homepage.RecommendAdapter;
import world.example.app.ui.homepage.contract.RecommendContract;

public class RecommendPresenter {
    private RecommendContract.RecommendView view;
    private Context context;
    private RecommendAdapter adapter;
    private int pageNum = 1;
    /**
     * Static, so the current size is shared by every instance; requestRecommend reassigns it
     * before each call.
     */
    private static int pageSize = 5;
    private boolean isFirstLoad = true;
    private String gender = "";
    /**
     * Shared by auth-error and string-failure retries. Only reaching the limit resets it; a
     * successful response leaves it as it is.
     */
    private int retryCount;

    public RecommendPresenter(RecommendContract.RecommendView view) {
        this.view = view;
        context = view.getContext();
    }

    public void setCategory(int checkedId) {
        switch (checkedId) {
            case 1:
                gender = "";
                break;
            case 2:
                gender = "";
                break;
            case 3:
                gender = "";
                break;
            case 4:
                gender = "";
                break;
            case 5:
                gender = "";
                break;
        }

        // Each category change replaces the adapter, which drops the rows of the previous one.
        adapter = new RecommendAdapter(context,R.layout.list_fragment2_item);
        adapter.setFragmentManager(view.getHostActivity());

        view.showRecommendList(adapter, R.layout.common_load_more);
        pageNum = 1;
        requestRecommend();
    }

    public void refresh() {
        pageNum = 1;
        requestRecommend();
    }

    public void loadMore() {
        view.showLoadingMore();
        // After a short page the callback sets pageNum to 0, so the next loadMore asks for page 1
        // again and setData replaces the list. For example, page 2 returning 30 of 50 sets 0, and
        // the following loadMore requests page 1 with size 5.
        pageNum++;
        requestRecommend();
    }

    /**
     * Removes row 0 right away when an adapter exists.
     */
    public void removeTopCard(int delayTime) {
        if (adapter != null) {
            adapter.removeItem(0);
        }
    }

    private void requestRecommend() {
        final Map dataMap = new HashMap();
        SearchCriteria criteria = SearchPreference.getSearchCriteria();
        if (criteria != null) {
            dataMap.put("criteria", criteria);
        }

        if (UserPreference.isMale()) {
            gender = "";
        } else {
            gender = "";
        }

        if (pageNum == 1) {
            pageSize = 5;
        } else {
            pageSize = 50;
        }

        // With no saved criteria the map is empty and Gson sends "{}".
        String params = new Gson().toJson(dataMap);
        UserApi.searchUsers(gender, pageNum, String.valueOf(pageSize), params, new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean isAuthError) {
                view.hideProgress();
                if (isAuthError) {
                    // Up to five retries re-send the same page. The next auth error after that
                    // resets the count and shows the empty state with no tip.
                    if (retryCount < 5) {
                        retryCount++;
                        requestRecommend();
                    } else {
                        retryCount = 0;
                        view.showEmptyState(true, null);
                    }
                } else if (result != null) {
                    List<SearchUser> list = result.getSearchUserList();
                    Log.e("AAAAA", "getHomepageRecommend----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
                    // A null or empty list leaves the adapter and pageNum unchanged, so the next
                    // loadMore moves past this page.
                    if (!Util.isListEmpty(list)) {
                        if (pageNum == 1) {
                            adapter.setData(list);
                        } else if (pageNum > 1) {
                            adapter.appendData(list);
                        }
                        view.showContent();
                        if (list.size() < pageSize) {
                            pageNum = 0;
                        }
                    }
                }
                // Runs after every result, including right after a retry has been sent.
                view.setLoadingState(1);
            }

            @Override
            public void onStringResult(String result, boolean error) {
                view.hideProgress();
                // Same five-retry limit, but running out reports the error tip instead of the
                // empty state.
                if (retryCount < 5) {
                    retryCount++;
                    requestRecommend();
                } else {
                    retryCount = 0;
                    view.setLoadingState(1);
                    view.showErrorTip(true, context.getString(R.string.tip_error));
                }
            }
        });
    }
}
