/*
 * Fills an album grid with one image per UserPhoto. Each row loads a photo URL through the shared
 * image loader and shows a random photo icon while loading or on failure. The item layout must
 * contain item_album_iv.
 */
package world.okxv.wqd.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import world.app.common.CommonUtils;
import world.example.app.R;
import world.okxv.wqd.data.model.UserPhoto;

/**
 * 相册：one thumbnail per photo, the smallest URL the photo has.
 */
public class AlbumAdapter extends CommonRecyclerViewAdapter<UserPhoto> {

    /**
     * @param type 0 is the only type the callers use (plain thumbnails)
     */
    public AlbumAdapter(Context context, int layoutResId, int type) {
        super(context, layoutResId);
    }

    @Override
    public void convert(UserPhoto item, int position, RecyclerViewHolder holder) {
        // Falls back to the middle-size URL when the minimum one is null or empty. For example, a
        // photo with only a middle URL still shows that image, and with neither URL the loader
        // gets an empty URL and the error icon applies.
        String url = !TextUtils.isEmpty(item.getFileUrlMinimum()) ? item.getFileUrlMinimum() : item.getFileUrlMiddle();
        ImageView imageView = holder.getView(R.id.item_album_iv);
        // randomPhotoIcon() is called separately for the placeholder and for the error image.
        ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(url)
                .placeHolder(CommonUtils.randomPhotoIcon())
                .error(CommonUtils.randomPhotoIcon())
                .imageView(imageView)
                .build());
    }
}
