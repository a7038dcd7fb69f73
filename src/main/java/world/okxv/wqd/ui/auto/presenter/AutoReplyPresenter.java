/*
 * Fetches a HostAutoReplyBean through UserApi.getHostAutoReply, keeps only its type-1 list and
 * pushes it into an AutoReplyItemAdapter owned by this presenter. refresh hides the error view and
 * loads. reset first drops the adapter and empties the stored list, so the next successful load
 * builds a fresh adapter and hands it to the view. Deletes reported by the adapter edit the stored
 * list, post an AutoReplyEvent on the default EventBus, and switch the view to the empty prompt
 * when the last item goes.
 */
package world.okxv.wqd.ui.auto.presenter;

import android.content.Context;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.data.model.HostAutoReplyBean;
import world.okxv.wqd.data.model.THostAutoReply;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.example.app.event.AutoReplyEvent;
import world.okxv.wqd.ui.auto.adapter.AutoReplyItemAdapter;
import world.okxv.wqd.ui.auto.contract.AutoReplyListContainer;

public class AutoReplyPresenter {
    private Context context;
    private AutoReplyListContainer.AutoReplyView view;
    private AutoReplyItemAdapter adapter;
    /**
     * The type-1 list from the last successful response. Deletes remove from it and reset clears
     * it.
     */
    private List<THostAutoReply> replies;

    public AutoReplyPresenter(AutoReplyListContainer.AutoReplyView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * A new adapter is created and attached only when none exists, which is the case on the first
     * load after reset. The delete listener is set again on every call.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new AutoReplyItemAdapter(context, R.layout.reply_list_item);
            view.setAdapter(adapter);
        }
        adapter.setDeleteListener(new AutoReplyItemAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int index) {
                // Example: with 3 replies, deleting index 1 leaves 2, so the adapter is refilled
                // and the delete toast shows. Deleting the only reply leaves 0, so the adapter is
                // emptied and the empty prompt shows instead.
                if (replies != null && replies.size() > 0) {
                    replies.remove(index);
                    // Posted before the UI updates, so subscribers hear of every delete, including
                    // the one that ends in the empty prompt.
                    EventBus.getDefault().post(new AutoReplyEvent());
                    adapter.notifyItemRemoved(index);
                    if (replies.size() == 0) {
                        adapter.removeAll();
                        view.showEmpty(true, null);
                    } else {
                        adapter.replaceAll(replies);
                        view.showDeleteSuccess(index);
                    }
                } else {
                    view.showEmpty(true, null);
                }
            }
        });
    }

    public void refresh() {
        view.showError(false, null);
        loadReplies();
    }

    /**
     * Nulling the adapter makes setupAdapter build and attach a new one when the reload succeeds.
     * If the reload ends in the empty prompt, the emptied old adapter stays attached to the view.
     */
    public void reset() {
        if (adapter != null) {
            adapter.removeAll();
            adapter = null;
        }

        if (replies != null && replies.size() > 0) {
            replies.clear();
        }
        loadReplies();
    }

    private void loadReplies() {
        UserApi.getHostAutoReply(new DataCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean response, boolean isCached) {
                // Every answer, success or failure, schedules the spinner to stop one second
                // later.
                view.stopRefreshDelayed(1);
                // Cached results, empty answers and responses with no type-1 replies all show the empty
                // prompt.
                if (isCached || response == null || response.getType1Reply().size() == 0) {
                    view.showEmpty(true, null);
                } else {
                    if (response != null) {
                        view.setEmptyHidden(true);
                        replies = response.getType1Reply();
                        if (replies != null && !replies.isEmpty()) {
                            // setupAdapter must come before replaceAll because after reset the
                            // adapter field is null.
                            setupAdapter();
                            adapter.replaceAll(replies);
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String response, boolean isCached) {
                view.stopRefreshDelayed(1);
                // Cached failures are ignored. Only a live failure shows the error view, with the
                // response text as its message.
                if (!isCached) {
                    view.showError(true, response);
                }
            }
        });
    }
}
