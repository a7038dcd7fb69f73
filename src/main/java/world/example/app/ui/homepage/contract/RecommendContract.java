/*
 * Declares the callbacks RecommendPresenter drives: showing the adapter with its load-more layout,
 * the loading, error and empty states, and the FragmentManager the adapter uses.
 */
package world.example.app.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import world.example.app.callback.ContextCallback;
import world.example.app.ui.homepage.RecommendAdapter;

public interface RecommendContract {

    interface RecommendView extends ContextCallback {
        void showRecommendList(RecommendAdapter adapter,int layoutId);
        void showErrorTip(boolean show, String tip);
        void showEmptyState(boolean show, String tip);
        /**
         * RecommendPresenter passes 1 here after each response or after it runs out of retries.
         */
        void setLoadingState(int state);
        FragmentManager getHostActivity();
        void showLoadingMore();
        void showContent();
        void hideProgress();
    }
}
