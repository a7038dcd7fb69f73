// Stands in for the maker's utility library (com.online.library): single-layout adapter of the refreshable lists;
// subclasses draw each item in convert().
package com.online.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RefreshRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final int layoutResId;

    public RefreshComRecyclerViewAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public abstract void convert(int position, RefreshRecyclerViewHolder holder, T item);

    public void replaceAll(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RefreshRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefreshRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RefreshRecyclerViewHolder holder, int position) {
        convert(position, holder, mDataList.get(position));
    }
}
