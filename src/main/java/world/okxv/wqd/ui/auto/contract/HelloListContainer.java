/*
 * Declares the view callbacks that HelloPresenter drives for the type-2 reply list, with the same
 * members as AutoReplyListContainer.
 */
package world.okxv.wqd.ui.auto.contract;

import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;

public interface HelloListContainer {
    interface HelloListView extends ContextCallback {

        /**
         * 刷新时间
         */
        void stopRefreshDelayed(int seconds);

        /**
         * 设置适配器
         */
        void setAdapter(RecyclerView.Adapter adapter);

        /**
         * 隐藏空容器
         */
        void setEmptyHidden(boolean hidden);

        /**
         * 显示错误
         */
        void showError(boolean show, String msg);

        /**
         * 删除成功
         */
        void showDeleteSuccess(int index);

        /**
         * 显示空容器
         */
        void showEmpty(boolean show, String msg);
    }
}
