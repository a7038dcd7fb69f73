// Stands in for the maker's utility library (com.online.library): carries a fragment's Parcelable in its arguments.
package com.online.library.util;

import android.os.Bundle;
import android.os.Parcelable;

public final class ArgumentUtil {
    private static final String KEY = "argument_key_common_parcelable";

    private ArgumentUtil() {
    }

    public static Bundle setArgumentBundle(Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, parcelable);
        return bundle;
    }

    /** The Parcelable put by setArgumentBundle, or null. */
    public static Parcelable getArgumentParcelable(Bundle arguments) {
        return arguments == null ? null : arguments.getParcelable(KEY);
    }
}
