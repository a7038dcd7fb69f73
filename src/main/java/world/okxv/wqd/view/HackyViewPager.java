/*
 * Subclasses ViewPager only to catch IllegalArgumentException from touch interception; both
 * constructors pass straight through.
 */
package world.okxv.wqd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the IllegalArgumentException a zoomed child's multi-touch can raise
 * while the pager intercepts touches.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take this event, so it stays with the
            // child. Any other exception type still propagates.
            return false;
        }
    }
}
