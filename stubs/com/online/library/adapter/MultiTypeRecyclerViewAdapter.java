// Stands in for the maker's utility library (com.online.library): a RecyclerView adapter whose items are drawn
// by the first registered ItemViewProvider that claims them. The data list is one object for the adapter's life.
package com.online.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected final List<T> mDataList = new ArrayList<>();
    private final List<ItemViewProvider<T>> providers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiTypeRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void addItemViewProvider(ItemViewProvider<T> provider) {
        providers.add(provider);
    }

    /** The adapter's own list: providers may hold it, bind() refills it. */
    public List<T> getAdapterDataList() {
        return mDataList;
    }

    public void bind(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public T getItemByPosition(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("no ItemViewProvider for item at " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(providers.get(viewType).getItemViewLayoutResId(), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // set once here, so that a listener an item's convert puts on its root stays
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).convert(mDataList.get(position), position, holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, RecyclerViewHolder holder);
    }
}
