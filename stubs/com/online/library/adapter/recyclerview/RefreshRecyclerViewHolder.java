// Stands in for the maker's utility library (com.online.library): view holder of RefreshComRecyclerViewAdapter.
package com.online.library.adapter.recyclerview;

import android.view.View;

import com.online.library.adapter.RecyclerViewHolder;

public class RefreshRecyclerViewHolder extends RecyclerViewHolder {

    public RefreshRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public RefreshRecyclerViewHolder setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }
}
