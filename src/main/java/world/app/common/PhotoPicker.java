/*
 * Starts Matisse's image-only picker from an activity, with a cap on how many images can be
 * picked. The result arrives in that activity's onActivityResult under REQUEST_ALBUM, where
 * Matisse can read the picked items.
 */
package world.app.common;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the album picker; the picked images come back to the activity under REQUEST_ALBUM.
 */
public class PhotoPicker {
    public static final int REQUEST_ALBUM = 10001;
    private static final PhotoPicker INSTANCE = new PhotoPicker();

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    public void pickFromAlbum(Activity activity, int maxCount) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(maxCount)
                .forResult(REQUEST_ALBUM);
    }
}
