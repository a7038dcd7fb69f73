// Stands in for the maker's utility library (com.online.library): a single-layout adapter; subclasses draw each item in convert().
package com.online.library.adapter;

import android.content.Context;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, final int layoutResId) {
        super(context);
        addItemViewProvider(new ItemViewProvider<T>() {
            @Override
            public boolean isViewType(T item, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutResId() {
                return layoutResId;
            }

            @Override
            public void convert(T item, int position, RecyclerViewHolder holder) {
                CommonRecyclerViewAdapter.this.convert(item, position, holder);
            }
        });
    }

    public CommonRecyclerViewAdapter(Context context, int layoutResId, List<T> list) {
        this(context, layoutResId);
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    public abstract void convert(T item, int position, RecyclerViewHolder holder);
}
