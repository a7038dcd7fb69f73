/*
 * Callbacks for an input dialog; confirm also receives the typed text.
 */
package world.okxv.wqd.ui.dialog;

import android.view.View;

public interface EditDialogListener {
    void onConfirm(View v, String value);

    void onCancel(View v);
}
