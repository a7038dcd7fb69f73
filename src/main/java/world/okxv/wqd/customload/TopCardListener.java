/*
 * Turns horizontal finger drags on one card into translation and tilt, reports progress through
 * Callback.onDrag, and on release either calls exit or animates the card back. exit never moves
 * the card; it sets gone and hands side, finger flag and duration to onCardExited. Once gone is
 * set, onTouch swallows every event, so one listener serves one card.
 */
package world.okxv.wqd.customload;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the top card with the finger. Let go past a quarter of the stack's width, the card flies
 * out to that side; otherwise it goes back, and a touch that barely moved is a click.
 * swipeLeft and swipeRight send the card out from code.
 */
public class TopCardListener implements View.OnTouchListener {

    /** Told when the card leaves, and of the drag (-1 to 1 of the threshold). */
    interface Callback {
        void onCardExited(View card, boolean right, boolean byFinger, long duration);

        void onDrag(float progress);
    }

    private final View card;
    private final Callback callback;
    /**
     * Platform tap tolerance in pixels; a drag that stays within it can still count as a click.
     */
    private final int touchSlop;
    private float downX;
    private boolean moved;
    /**
     * Set by exit and never cleared here.
     */
    private boolean gone;

    TopCardListener(View card, Callback callback) {
        this.card = card;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    /**
     * Uses the parent's width when attached, else the card's own, floored at 1 so the divisions in
     * ACTION_MOVE never divide by zero; a 1080 px parent gives 270.
     */
    private float threshold() {
        View parent = (View) card.getParent();
        return Math.max(1, (parent != null ? parent.getWidth() : card.getWidth()) / 4f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gone) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                moved = false;
                v.getParent().requestDisallowInterceptTouchEvent(true); // the card keeps the touch, not the pager
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Raw screen X, since the card's own translation would shift view-relative
                // coordinates and feed back into dx.
                float dx = event.getRawX() - downX;
                moved |= Math.abs(dx) > touchSlop;
                card.setTranslationX(dx);
                // Five degrees of tilt per threshold, unclamped: dx 135 at threshold 270 tilts 2.5
                // degrees.
                card.setRotation(dx / threshold() * 5f);
                // Progress is clamped: dx 540 at threshold 270 reports 1, not 2.
                callback.onDrag(Math.max(-1f, Math.min(1f, dx / threshold())));
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - downX;
                // Strictly greater, so a release exactly on the threshold snaps back.
                if (Math.abs(dx) > threshold()) {
                    exit(dx > 0, true, 200L);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(200L);
                    callback.onDrag(0f);
                    // moved stays true once the slop was passed, so a drag that returns near its
                    // start is not a click.
                    if (!moved && Math.abs(dx) <= touchSlop) {
                        card.performClick();
                    }
                }
                return true;
            }
            // Snaps back at once, with no animation and no click.
            case MotionEvent.ACTION_CANCEL:
                card.setTranslationX(0);
                card.setRotation(0);
                callback.onDrag(0f);
                return true;
            default:
                return false;
        }
    }

    public void swipeLeft(long duration) {
        exit(false, false, duration);
    }

    public void swipeRight(long duration) {
        exit(true, false, duration);
    }

    /** A card leaves once: a second swipe while it flies out is ignored. */
    private void exit(boolean right, boolean byFinger, long duration) {
        if (gone) {
            return;
        }
        gone = true;
        callback.onCardExited(card, right, byFinger, duration);
    }
}
