/*
 * Loads withdrawal records page by page into a WithdrawRecordAdapter, in the same way as the
 * income list. bindRecycler must be called first: it creates the adapter, hands it to the view,
 * and makes the adapter's load-more request call loadRecords(false). refresh resets the page to 1
 * and loads with refresh set to true, which replaces the data; later pages are appended. A page
 * shorter than 20 ends loading, and both callbacks end with setLoadState(1).
 */
package world.okxv.wqd.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import world.example.app.R;
import world.okxv.wqd.data.model.WithdrawRecord;
import world.okxv.wqd.data.model.WithdrawRecordList;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.pay.adapter.WithdrawRecordAdapter;
import world.okxv.wqd.ui.pay.contract.RecordListContract;

public class WithdrawRecordPresenter {

    private Context context;
    private RecordListContract.RecordListView view;
    private WithdrawRecordAdapter adapter;

    /**
     * Next page to request. It starts at 1, advances after every result, and is reset only by
     * refresh.
     */
    private int page = 1;
    /**
     * Held as a string because it is sent as is and also parsed for the last-page test.
     */
    private String pageSize = "20";

    public WithdrawRecordPresenter(RecordListContract.RecordListView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadRecords(final boolean refresh) {
        UserApi.getWithdrawRecords(page, pageSize, new DataCallback<WithdrawRecordList>() {
            @Override
            public void onResult(WithdrawRecordList result, boolean isCache) {
                // The page advances before the result is inspected, so even a null or empty
                // response moves it forward.
                page++;
                // A first page with no entries clears the list and shows the empty view.
                if (refresh && (result == null || result.getListRecord() == null || result.getListRecord().isEmpty())) {
                    adapter.setNewData(null);
                    // This list shows common_empty as its empty view.
                    adapter.setEmptyView(R.layout.common_empty);
                } else {
                    // A null result on a later page leaves the adapter as it was.
                    if (result != null) {
                        List<WithdrawRecord> list = result.getListRecord();
                        if (list != null && !list.isEmpty()) {
                            if (refresh) {
                                // on refresh replace the data
                                adapter.setNewData(list);
                            } else if (list.size() > 0) {
                                adapter.addData(list);
                            }
                            // judge all data have returned
                            if (TextUtils.isEmpty(pageSize) || list.size() < Integer.parseInt(pageSize)) {
                                adapter.loadMoreEnd(refresh);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A later page with no entries: there are no more.
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
                view.setLoadState(1);
            }

            @Override
            public void onStringResult(String result, boolean isCache) {
                // With isCache, the text in result is shown, or tip_error when the text is empty.
                // Otherwise a failed refresh re-enables load more, and a failed load-more is
                // marked with loadMoreFail.
                view.setLoadState(1);
                if (isCache) {
                    if (!TextUtils.isEmpty(result)) {
                        view.showResult(false, result);
                    } else {
                        view.showResult(false, context.getString(R.string.tip_error));
                    }
                } else {
                    if (refresh) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    public void refresh() {
        page = 1;
        loadRecords(true);
    }

    /**
     * Must run before loadRecords or refresh, because the callbacks use the adapter without a null
     * check.
     */
    public void bindRecycler(RecyclerView recyclerView) {
        adapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record);
        view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }

        }, recyclerView);

    }
}
