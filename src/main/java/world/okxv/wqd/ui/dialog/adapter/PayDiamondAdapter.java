/*
 * Binds purchase options to rows in a recycler list, but only once enable has been called; until
 * then convert leaves every row as the layout draws it. Each enabled row shows the service name,
 * the price with a 元 suffix, and a background that marks the row at selectedIndex.
 */
package world.okxv.wqd.ui.dialog.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import java.util.List;

import world.example.app.R;
import world.okxv.wqd.data.model.PayDict;

public class PayDiamondAdapter extends CommonRecyclerViewAdapter {
    /**
     * Starts false, so rows are bound only after enable.
     */
    private boolean enabled = false;

    /**
     * Defaults to 0, so the first row is highlighted until another index is set.
     */
    private int selectedIndex;

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Each list item is cast to PayDict, so the list must hold only PayDict objects.
        bindItem((PayDict) item, position, holder);
    }

    public PayDiamondAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    public void enable() {
        // Only sets the flag; rows already bound keep their state until bound again.
        enabled = true;
    }

    public void bindItem(PayDict entity, int position, RecyclerViewHolder holder) {
        if (enabled) {
            holder.setText(R.id.dialog_purchase_diamonds_item_tv_diamonds, entity.getServiceName());
            // The price is concatenated in its string form, for example a price of 6 gives 6元.
            holder.setText(R.id.dialog_purchase_diamonds_item_tv_money, entity.getPrice() + "元");

            RelativeLayout view = holder.getView(R.id.dialog_purchase_diamonds_item_rl_bg);
            // The unselected background is set first on every bind, so a reused holder does not
            // keep an earlier highlight.
            view.setBackgroundResource(R.drawable.purchase_diamond_un_selected);

            if (selectedIndex == position) {
                view.setBackgroundResource(R.drawable.purchase_diamond_selected);
            }
        }

    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the index; row backgrounds change the next time those rows are bound.
        this.selectedIndex = selectedIndex;
    }
}
