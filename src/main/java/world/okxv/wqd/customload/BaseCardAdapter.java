/*
 * Holds the items in its own list and turns each into a card view, reusing convertView and caching
 * a CardViewHolder in its tag. Subclasses implement only bindView. setData replaces the list and
 * calls notifyDataSetInvalidated, which SwipeFlingAdapterView treats as a restart from its first
 * card. appendData calls notifyDataSetChanged, which keeps the current card.
 */
package world.okxv.wqd.customload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the card stack: inflates the card layout and hands each item to bindView.
 * setData starts a new list, so the stack shows it from its first card; appendData adds to the end.
 */
public abstract class BaseCardAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final int layoutId;
    /**
     * The list is never replaced, so the reference from getData stays valid; callers such as
     * RecommendAdapter.removeItem change it in place.
     */
    private final List<T> data = new ArrayList<>();

    public BaseCardAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetInvalidated();
    }

    public void appendData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position gives null, so bindView can receive a null item.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            // The holder lives in the view's tag, and the cast below relies on every convertView
            // coming from this method. SwipeFlingAdapterView always passes a null convertView, so
            // every card is inflated anew.
            view.setTag(new CardViewHolder(view));
        }
        bindView(position, (CardViewHolder) view.getTag(), getItem(position));
        return view;
    }

    protected abstract void bindView(int position, CardViewHolder holder, T item);
}
