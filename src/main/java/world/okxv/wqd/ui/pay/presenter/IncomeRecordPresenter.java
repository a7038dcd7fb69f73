/*
 * Loads income records page by page into an IncomeRecordAdapter. bindRecycler must be called
 * first: it creates the adapter, hands it to the view, and makes the adapter's load-more request
 * call loadRecords(false). refresh resets the page to 1 and loads with refresh set to true. A
 * refresh result replaces the data and a load-more result is appended; the page size of 20 decides
 * whether more pages are expected. Both callbacks end with setLoadState(1).
 */
package world.okxv.wqd.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.Util;

import java.util.List;

import world.example.app.R;
import world.okxv.wqd.data.model.IncomeRecord;
import world.okxv.wqd.data.model.IncomeRecordList;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.pay.adapter.IncomeRecordAdapter;
import world.okxv.wqd.ui.pay.contract.RecordListContract;

public class IncomeRecordPresenter {

    private Context context;
    private RecordListContract.RecordListView view;
    private IncomeRecordAdapter adapter;

    /**
     * Next page to request. It starts at 1, advances after every result, and is reset only by
     * refresh.
     */
    private int page = 1;
    /**
     * Held as a string because it is sent as is and also parsed for the last-page test.
     */
    private String pageSize = "20";

    public IncomeRecordPresenter(RecordListContract.RecordListView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadRecords(final boolean refresh) {
        UserApi.getIncomeRecords(page, pageSize, new DataCallback<IncomeRecordList>() {
            @Override
            public void onResult(IncomeRecordList result, boolean isCache) {
                // The page advances before the result is inspected, so even a null or empty
                // response moves it forward.
                page++;
                // A first page with no entries clears the list and shows the empty view.
                if (refresh && (result == null || result.getIncomeFlowList() == null || result.getIncomeFlowList().isEmpty())) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.charm_empty);
                } else {
                    // A null result on a later page leaves the adapter as it was.
                    if (result != null) {
                        List<IncomeRecord> list = result.getIncomeFlowList();
                        if (!Util.isListEmpty(list)) {
                            if (refresh) {
                                // 刷新的时候
                                adapter.setNewData(list);
                            } else if (list.size() > 0) {
                                adapter.addData(list);
                            }
                            // 判断接口是否将所有数据返回
                            if (list.size() < Integer.parseInt(pageSize)) {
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
        adapter = new IncomeRecordAdapter(R.layout.item_income_record);
        view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }

        }, recyclerView);
    }
}
