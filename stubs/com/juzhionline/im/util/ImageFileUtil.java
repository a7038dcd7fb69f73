// Stands in for the IM client library (com.juzhionline.im): a picture made ready for sending.
package com.juzhionline.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageFileUtil {
    private static final int MAX_SIDE = 1280;

    private ImageFileUtil() {
    }

    /** A JPEG copy scaled down to at most 1280 px a side; the file itself when it can't be decoded. */
    public static File getImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        try {
            File out = File.createTempFile("im_", ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out;
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
        }
    }
}
