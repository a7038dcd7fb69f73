/*
 * Forwards swapIn and restore to a ViewSwapper, wrapping the given view in a ViewSwapperImpl when
 * no swapper is supplied.
 */
package world.okxv.wqd.base.viewswap;

import android.view.View;

/**
 *     {@link ViewSwapper#swapIn(View)} 替换
 *     {@link ViewSwapper#restore()}    替换回来
 *
 * 帮助工具类
 */
public class ViewSwapHelper {
    private ViewSwapper delegate;

    public ViewSwapHelper(View view) {
        this(new ViewSwapperImpl(view));
    }

    public ViewSwapHelper(ViewSwapper delegate) {
        this.delegate = delegate;
    }

    public void swapIn(View view) {
        delegate.swapIn(view);
    }

    public void restore() {
        delegate.restore();
    }
}
