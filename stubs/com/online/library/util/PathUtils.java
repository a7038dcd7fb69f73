// Stands in for the maker's utility library (com.online.library): picture paths.
package com.online.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public final class PathUtils {
    private PathUtils() {
    }

    /** The app's own external pictures directory (no trailing separator). */
    public static String getExtPicturesPath() {
        return FileUtil.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** The file path of a file: or media content: Uri, or null. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media Uri
        }
        return null;
    }
}
