// Stands in for the maker's utility library (com.online.library): Material snackbars.
package com.online.library.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackBarUtil {
    private SnackBarUtil() {
    }

    public static void showShort(View view, CharSequence message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Stays until dismissed or its action is tapped. */
    public static Snackbar showWithAction(View view, CharSequence message, CharSequence action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, listener);
        snackbar.show();
        return snackbar;
    }
}
