/*
 * Keeps one card's root view and caches child lookups by id in a SparseArray.
 */
package world.okxv.wqd.customload;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one card's view and the child views looked up in it, so each id is found only once.
 */
public class CardViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public CardViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id caches null, so the findViewById lookup runs again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
