/*
 * Declares the view callback that a list presenter uses to hand over its adapter and report
 * loading state.
 */
package world.example.app.ui.homepage.contract;

import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;

public interface ListContract {

    interface ListPageView extends ContextCallback {
        void setLoadingState(int state);
        void setAdapter(RecyclerView.Adapter adapter);
    }
}
