/*
 * Test helpers for the album and crop flow, with no tests of their own. They run inside the
 * Robolectric tests that call them. image writes a real PNG for the album to return. pickFromAlbum
 * then takes the PhotoSelectActivity the app has just started and plays out the album pick and the
 * crop, feeding each activity result back by hand, so the caller's code can go on to use the
 * cropped image.
 */
package world.okxv.wqd.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


public class PhotoSelectActivityTest {

    /** A 300x300 PNG on disk, as the album would hand it over. */
    public static File image() throws Exception {
        // A temp file is used so the file Uri handed back points to a real image that the crop
        // screen can decode.
        File file = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Plays the album and the crop screen for the PhotoSelectActivity the app just started: picks
     * the image, lets the crop stand-in run and hands its result back. The Start host delivers no
     * activity results, so they are handed back here.
     */
    public static void pickFromAlbum(File image) {
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), select.getComponent().getClassName());
        // The started intent is reused with the extra "flag" set to 2 before the activity is built
        // from it.
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class, select.putExtra("flag", 2)).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        // The first request for a result has to be the content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The picked file comes back as a file Uri in a RESULT_OK intent, as a picker reply would.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop screen is really built from the intent the select screen sent, so its result
        // code and intent are whatever it produced while starting up.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The select screen finishes once the crop result has been handled.
        assertTrue(activity.isFinishing());
    }

}
