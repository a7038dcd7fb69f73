/*
 * Binds each gift's image, name and price, and highlights the one at the selected position.
 * setSelectedPosition only stores the value; the caller must refresh the adapter for the highlight
 * to move.
 */
package world.okxv.wqd.customload;

import android.content.Context;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import world.example.app.R;
import world.okxv.wqd.data.model.DictPayGift;

/**
 * One page of the gift dialog: six gifts in a grid, the selected one highlighted (100 = none).
 */
public class GiftGridAdapter extends CommonRecyclerViewAdapter<DictPayGift> {
    private final Context context;
    /**
     * Any value that matches no bound position leaves every cell unhighlighted.
     */
    private int selectedPosition = 100;

    public GiftGridAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(DictPayGift gift, int position, RecyclerViewHolder holder) {
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(gift.getGiftUrl()).placeHolder(0).error(0)
                .imageView(holder.getView(R.id.dialog_gridview_item_iv)).build());
        holder.setText(R.id.dialog_gridview_item_tv_name, gift.getGiftName());
        holder.setText(R.id.dialog_gridview_item_tv_price, String.valueOf(gift.getPrice()));
        holder.getView(R.id.dialog_gridview_item_ll).setBackgroundResource(
                position == selectedPosition ? R.drawable.shape_round_rectangle_gray_border2 : 0);
    }
}
