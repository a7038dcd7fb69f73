/*
 * Declares the view that AutoTabPresenter fills in. It takes the type-1 and type-2 reply counts
 * and the pager adapter, and it supplies the FragmentManager that the adapter is built on.
 */
package world.okxv.wqd.ui.auto.contract;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import world.example.app.callback.ContextCallback;

public interface AutoTabContainer {
    interface AutoTabView extends ContextCallback {

        /**
         * 设置标签的数量
         */
        void setTabCounts(int type1Count, int type2Count);

        /**
         * 设置pager适配器
         */
        void setPagerAdapter(PagerAdapter adapter);

        /**
         * 返回创建pager适配器所用的FragmentManager
         */
        FragmentManager getPagerFragmentManager();
    }
}
