/*
 * Contract for banner loaders: createView builds an item view and displayImage fills its ImageView
 * from a path.
 */
package world.okxv.wqd.ui.detail.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, ImageView imageView);

    T createView(Context context);
}
