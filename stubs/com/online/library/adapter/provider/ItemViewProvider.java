// Stands in for the maker's utility library (com.online.library): one item type of a MultiTypeRecyclerViewAdapter.
package com.online.library.adapter.provider;

import com.online.library.adapter.RecyclerViewHolder;

public interface ItemViewProvider<T> {
    /** Whether this provider draws the item at this position. */
    boolean isViewType(T item, int position);

    int getItemViewLayoutResId();

    void convert(T item, int position, RecyclerViewHolder holder);
}
