/*
 * Holds a ListView subclass that, when inflated from XML, reads two padding dimensions from the
 * appcompat RecycleListView styleable.
 */
package world.okxv.wqd.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.R;

/**
 * 单独提取AlertController.RecycleListView节点
 */
class AlertController {


    public static class RecycleListView extends ListView {
        private final int mPaddingTop;
        private final int mPaddingBottom;

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.RecycleListView);
            // Both paddings fall back to -1 when their attribute is absent, so -1 marks an unset
            // value rather than a real pixel offset.
            mPaddingBottom = ta.getDimensionPixelOffset(
                    R.styleable.RecycleListView_paddingBottomNoButtons, -1);
            mPaddingTop = ta.getDimensionPixelOffset(
                    R.styleable.RecycleListView_paddingTopNoTitle, -1);
        }
    }
}
