/*
 * Callbacks for a two-button dialog, each receiving the clicked view.
 */
package world.okxv.wqd.ui.dialog;

import android.view.View;

public interface DoubleBtnListener {

    void onConfirm(View v);

    void onCancel(View v);
}
