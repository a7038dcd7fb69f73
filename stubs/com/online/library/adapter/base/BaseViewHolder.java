// Stands in for the maker's utility library (com.online.library): view holder of BaseQuickAdapter.
package com.online.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import com.online.library.adapter.RecyclerViewHolder;

public class BaseViewHolder extends RecyclerViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence text) {
        super.setText(viewId, text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
}
