// Stands in for the maker's utility library (com.online.library): button clicks of its dialogs.
package com.online.library.dialog;

import android.view.View;

public interface OnDialogClickListener {
    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
