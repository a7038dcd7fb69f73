/*
 * Puts another view into the slot an original view holds in its container, and can put the
 * original back. The constructor records the original's layout params, container and child index.
 * swapIn and restore reuse that one slot, so each view put in takes the original's params and
 * position.
 */
package world.okxv.wqd.base.viewswap;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可以交换View
 * 举例说明：
 *     startBtn是一个按钮，点击执行replaceBtn操作的时候，把他替换成endBtn，当再次replaceBtn的时候，把endBtn替换回来为startBtn
 *     按钮在rootView里面
 *     <pre>
 *         {@code
 *             vswaper = new ViewSwapperImpl(startBtn);
 *             vswaper.swapIn(endBtn)
 *             vswaper.restore()
 *         }
 *     {@link ViewSwapper#swapIn(View)} 替换
 *     {@link ViewSwapper#restore()}    替换回来
 *
 *     </pre>
 */
public class ViewSwapperImpl implements ViewSwapper {

    private View view;

    private ViewGroup parent;

    /**
     * Taken before any swap, so the original's params carry over to every view put in its place.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Stays 0, or keeps its last value, when the view is not a child of the captured container.
     */
    private int index;

    public ViewSwapperImpl(View view) {
        this.view = view;
        layoutParams = view.getLayoutParams();

        captureParent();
    }

    @Override
    public void restore() {
        swapIn(view);
    }

    @Override
    public void swapIn(View view) {
        if (parent == null) {
            captureParent();
        }

        // Skips when the slot already holds this view, so a second restore in a row changes
        // nothing.
        if (parent.getChildAt(index) != view) {
            // addView rejects a child that still has a parent, so the view is detached first.
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null) {
                vg.removeView(view);
            }

            parent.removeViewAt(index);
            parent.addView(view, index, layoutParams);
        }
    }

    private void captureParent() {
        if (view.getParent() != null) {
            this.parent = (ViewGroup) view.getParent();
        } else {
            // 没有父View时，以内容区域作为父容器
            this.parent = view.getRootView().findViewById(android.R.id.content);
        }
        // 尚未加入任何父View（其根即自身）时找不到容器，留到swapIn时再取
        if (parent == null) {
            return;
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (view == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
    }

}
