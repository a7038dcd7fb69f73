/*
 * Draws a row of text items spaced itemWidth apart around the centre, with the selected one under
 * a short marker. Touch input becomes a pixel offset: during a drag, indexAt finds the item
 * nearest the centre and reports it when it changes. On release, selectIndex commits that item and
 * clears the offset. Code can also call setItems and selectIndex; selectIndex reports its choice
 * just as a drag does.
 */
package world.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;

/**
 * A horizontal ruler of items: dragging moves the items under the centre mark, lifting the finger
 * settles on the nearest one. The listener hears each item passing the centre and the item chosen.
 */
public class WheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(WheelView parent, int position);

        void onWheelItemSelected(WheelView parent, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 48 dp per item, fixed at construction.
     */
    private final float itemWidth;
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /**
     * The number of pixels the row is dragged from its resting place; positive means dragged
     * right.
     */
    private float offset;
    private float downX;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemWidth = 48 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * density);
    }

    public void setItems(List<String> items) {
        // The caller's list is kept as given, not copied, and null becomes an empty list.
        this.items = items == null ? new ArrayList<String>() : items;
        // The old selection is clamped into the new list: index 7 with 5 new items becomes 4, and
        // an empty list gives 0. The offset is left as it was.
        selectedIndex = Math.min(selectedIndex, Math.max(0, this.items.size() - 1));
        invalidate();
    }

    public void selectIndex(int index) {
        // Out-of-range indexes are ignored without a callback. An in-range index is reported even
        // when it is already selected.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onWheelItemSelected(this, index);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int indexAt(float dragOffset) {
        // Dragging right brings earlier items to the centre. For example, with itemWidth 96 px,
        // selectedIndex 5 and a 200 px drag, round(2.08) is 2, giving index 3.
        int index = selectedIndex - Math.round(dragOffset / itemWidth);
        // Clamped to the list, so a long drag stops at the first or last item.
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            // With no items the view does not take the touch, which leaves the touch to the
            // parent.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true on DOWN is what lets the later MOVE and UP events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The centre item is compared before and after this move, so the listener hears
                // each item once as it passes, not on every pixel.
                int before = indexAt(offset);
                offset = event.getX() - downX;
                int now = indexAt(offset);
                if (now != before && listener != null) {
                    listener.onWheelItemChanged(this, now);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final finger position, not the stored offset, picks the item; selectIndex
                // then zeroes the offset and reports the choice. A cancel commits the same way.
                selectIndex(indexAt(event.getX() - downX));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Example: with width 480, selectedIndex 3, itemWidth 96 and offset -50, item 5 is
            // drawn at 240 + 192 - 50 = 382.
            float x = centerX + (i - selectedIndex) * itemWidth + offset;
            // Items more than one item width beyond either edge are skipped.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            boolean centre = i == indexAt(offset);
            paint.setColor(ContextCompat.getColor(getContext(), centre ? R.color.colorPrimary : R.color.main_gray));
            canvas.drawText(items.get(i), x, baseline, paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The marker covers the top sixth of the height on the centre line, drawn with the text
        // paint in the primary color.
        canvas.drawLine(centerX, 0, centerX, getHeight() / 6f, paint);
    }
}
