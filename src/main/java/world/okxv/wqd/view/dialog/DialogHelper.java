/*
 * Static entry points that turn plain strings or prebuilt SelectItem lists into a bottom sheet.
 * Every path ends in showSelectSheet, which builds a fresh BottomSheetDialog and hands it to a new
 * DialogSelectContentView together with the click listener, then shows it. The listener receives
 * that dialog and the tapped row's position.
 */
package world.okxv.wqd.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.app.common.ResourceUtils;
import world.okxv.wqd.view.dialog.DialogSelectContentView.SelectItem;

public class DialogHelper {

    /**
     * Wraps each string in a SelectItem with the default colour and attaches no dismiss listener;
     * items must be non-null because the loop iterates it directly.
     */
    public static void showTitledItems(Context context,
                                       String title,
                                       String[] items,
                                       DialogInterface.OnClickListener clickListener) {
        List<SelectItem> list = new ArrayList<>();
        for (String s : items) {
            list.add(new SelectItem(s));
        }
        showSelectSheet(context, title, list, clickListener, null);
    }

    public static void showItems(Context context, String[] items, DialogInterface.OnClickListener clickListener) {
        // A null title makes the content view hide its title row.
        showTitledItems(context, null, items, clickListener);
    }

    public static void showSelectSheet(Context context,
                                        String title,
                                        List<SelectItem> items,
                                        DialogInterface.OnClickListener clickListener,
                                        DialogInterface.OnDismissListener dismissListener) {
        BottomSheetDialog dialog
                = new BottomSheetDialog(context);
        DialogSelectContentView contentView = new DialogSelectContentView(context);
        contentView.setTitle(title);
        // The dialog is handed over before show so that row taps and the cancel text can dismiss
        // it later.
        contentView.setItems(items, dialog, clickListener);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public static void showPhotoPicker(Context context, DialogInterface.OnClickListener clickListener, DialogInterface.OnDismissListener dismissListener) {
        List<SelectItem> items = new ArrayList();
        // Position 0 is the 拍照 row and position 1 the album row; these are the which values
        // clickListener receives, and the 拍照 text is also what keeps the sheet open after a tap.
        items.add(new SelectItem("拍照",ResourceUtils.getColor(R.color.colorPrimary)));
        items.add(new SelectItem("从相册中选择",ResourceUtils.getColor(R.color.colorPrimary)));
        showSelectSheet(context, null, items, clickListener, dismissListener);
    }
}
