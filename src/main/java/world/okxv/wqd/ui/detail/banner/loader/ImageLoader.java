/*
 * Supplies the banner item view for every loader by inflating item_banner, leaving only
 * displayImage to subclasses.
 */
package world.okxv.wqd.ui.detail.banner.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import world.example.app.R;

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
