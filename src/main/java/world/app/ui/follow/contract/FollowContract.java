/*
 * Declares the callbacks a follow-list presenter uses to drive its screen: load and page notices,
 * error and empty states, a fragment manager, and handing over the list adapter.
 */
package world.app.ui.follow.contract;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;

/**
 * Des：关注契约类
 */

public interface FollowContract {
    interface FollowView extends ContextCallback {

        void onPageChanged(int page);
        void onLoadStart();
        void onLoadEnd();
        void showError(boolean show, String msg);
        void showEmpty(boolean show, String msg);
        FragmentManager provideFragmentManager();
        void setAdapter(RecyclerView.Adapter adapter, int itemCount);
    }
}
