/*
 * Declares the view callbacks that AutoReplyPresenter drives for the type-1 reply list:
 * refresh-spinner timing, adapter attachment, empty and error states, and delete feedback.
 */
package world.okxv.wqd.ui.auto.contract;

import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;

public interface AutoReplyListContainer {
    interface AutoReplyView extends ContextCallback {
        void stopRefreshDelayed(int seconds);

        void setAdapter(RecyclerView.Adapter adapter);

        void setEmptyHidden(boolean hidden);

        void showError(boolean show, String msg);

        void showDeleteSuccess(int index);

        void showEmpty(boolean show, String msg);
    }
}
