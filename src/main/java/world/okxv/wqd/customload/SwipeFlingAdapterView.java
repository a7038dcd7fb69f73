/*
 * Keeps an index, current, into the adapter. showStack rebuilds the child views from scratch for
 * items current to current+2 and scales each down by its depth. It gives the top card a
 * TopCardListener and a click handler. When that listener reports an exit, exit advances current,
 * rebuilds, and flies the old card off on the overlay before reporting to the FlingListener. The
 * adapter's observer rebuilds on a change and resets to the first card on invalidation.
 */
package world.okxv.wqd.customload;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards, the adapter's items from the current one on, the current one on top (up to
 * three shown). The top card follows the finger (TopCardListener). A card flung right by the finger
 * is told as onCardSayHello, any other card that leaves (flung left, or swiped from code) as
 * onCardRemoved; then onCardPositionChanged tells how many cards are left. Appended items join the
 * stack's end; a new data set (notifyDataSetInvalidated) starts again from its first card.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    private static final int MAX_VISIBLE = 3;

    public interface FlingListener {
        void onCardRemoved(Object item);

        void onCardSayHello(Object item);

        void onCardPositionChanged(int cardsLeft);

        void onCardDrag(float progress);
    }

    public interface ItemClickListener {
        void onItemClicked(int position, Object item);
    }

    private Adapter adapter;
    /**
     * current is the index of the top card; it equals the item count when the stack is empty.
     */
    private int current;
    private FlingListener flingListener;
    private ItemClickListener itemClickListener;
    private TopCardListener topCardListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // current is kept, so appended items appear only once they enter the three-card
            // window.
            showStack();
        }

        @Override
        public void onInvalidated() {
            current = 0;
            showStack();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed so its changes no longer rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A new adapter always starts from its first card.
        current = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showStack();
    }

    /** The top card's view, or null when the stack is empty. */
    @Override
    public View getSelectedView() {
        // The top card is the last child because showStack adds the furthest card first.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public Object getSelectedItem() {
        // Returns null once every card has gone.
        return adapter != null && current < adapter.getCount() ? adapter.getItem(current) : null;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Every rebuild replaces this listener, and it is null while the stack is empty, so callers
     * should fetch it again after a change.
     */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    private void showStack() {
        // Every rebuild discards all card views and asks the adapter for new ones.
        removeAllViewsInLayout();
        topCardListener = null;
        int count = adapter == null ? 0 : adapter.getCount();
        // The clamp handles a shrunken list. For example, current 7 with 5 items becomes 5, which
        // shows no cards.
        current = Math.min(current, count);
        // For example, 10 items with current 4 give last 6, so cards 6, 5 and 4 are shown; with 5
        // items and current 4, last is 4 and one card shows.
        int last = Math.min(count, current + MAX_VISIBLE) - 1;
        // The furthest card goes in first, so the top card is drawn last.
        for (int i = last; i >= current; i--) {
            View card = adapter.getView(i, null, this);
            int depth = i - current;
            // Depth 0 keeps full size, depth 1 scales to 0.95 and depth 2 to 0.9.
            card.setScaleX(1f - 0.05f * depth);
            card.setScaleY(1f - 0.05f * depth);
            // addViewInLayout skips a layout request per card; a single requestLayout follows the
            // loop. Index -1 appends, so drawing order follows the loop order.
            addViewInLayout(card, -1, generateDefaultLayoutParams(), true);
        }
        View top = getSelectedView();
        if (top != null) {
            // The top card's index is captured so its callbacks still refer to that card after
            // current moves on.
            final int position = current;
            topCardListener = new TopCardListener(top, new TopCardListener.Callback() {
                @Override
                public void onCardExited(View card, boolean right, boolean byFinger, long duration) {
                    exit(card, position, right, byFinger, duration);
                }

                @Override
                public void onDrag(float progress) {
                    if (flingListener != null) {
                        flingListener.onCardDrag(progress);
                    }
                }
            });
            top.setOnTouchListener(topCardListener);
            top.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The click reports the captured position and its item.
                    itemClickListener.onItemClicked(position, adapter.getItem(position));
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private void exit(final View card, int position, boolean right, boolean byFinger, long duration) {
        // The item is read before current moves on, so the exited card's item is what gets
        // reported.
        Object item = adapter.getItem(position);
        // The new top follows the exited card's own index, not whatever current held at that
        // moment.
        current = position + 1;
        showStack();
        // The card flies out over the new stack, then goes.
        getOverlay().add(card);
        // The card moves 1.5 widths sideways and turns 15 degrees. For example, with a width of
        // 400 it travels 600 px, and the end action takes it off the overlay.
        card.animate().translationX(right ? getWidth() * 1.5f : -getWidth() * 1.5f).rotation(right ? 15 : -15)
                .setDuration(duration).withEndAction(() -> getOverlay().remove(card));
        if (flingListener != null) {
            // Only a right exit made by the finger counts as a hello; left flings and exits from
            // code count as removals.
            if (right && byFinger) {
                flingListener.onCardSayHello(item);
            } else {
                flingListener.onCardRemoved(item);
            }
            // The count left is items minus current. For example, 10 items with current 5 reports
            // 5.
            flingListener.onCardPositionChanged(adapter.getCount() - current);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is subtracted first, and a negative result is clamped to 0 before every card is
        // measured to exactly that size.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every card is placed at the same top-left corner; only the scale set in showStack
            // makes the lower cards look smaller.
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
