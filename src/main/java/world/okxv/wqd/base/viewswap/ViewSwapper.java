package world.okxv.wqd.base.viewswap;

import android.view.View;

/**
 * Moves views in and out of one fixed slot in a container.
 */
public interface ViewSwapper {

    /**
     * 将一个 View 替换到别的 View 的位置
     * @param view 要替换的View
     */
    void swapIn(View view);

    /**
     * 将当前容器中的View替换为被替换之前的View
     */
    void restore();

}
