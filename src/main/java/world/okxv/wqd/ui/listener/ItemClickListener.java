/*
 * Click listener that fixes an item position when built and passes that position, with the clicked
 * view, to a shared callback. One callback can then serve many items and still tell which one was
 * clicked.
 */
package world.okxv.wqd.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

    final ItemClickCallback callback;
    /**
     * Set once in the constructor. If an item moves, a new listener must be built to report its
     * new position.
     */
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
