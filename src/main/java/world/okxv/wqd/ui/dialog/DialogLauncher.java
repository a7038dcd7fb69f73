/*
 * Static helpers that build each dialog through its newInstance factory and show it on the given
 * FragmentManager. All three dialogs are added under the same tag, "doubleBtnDialog". The two show
 * overloads differ only in listener type, so the listener argument chooses between the plain and
 * the input dialog.
 */
package world.okxv.wqd.ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * 弹出对话框的方法
 */
public class DialogLauncher {
    public static void showDoubleBtnDialog(FragmentManager fragmentManager, String title, String message, String positive, String negative, boolean cancelable, DoubleBtnListener listener){
        DoubleBtnDialog doubleBtnDialog = DoubleBtnDialog.newInstance(title, message, positive, negative, cancelable, listener);
        doubleBtnDialog.show(fragmentManager, "doubleBtnDialog");
    }

    /**
     * The phone text fills the dialog's title slot, which KefuDialog displays in its phone view.
     */
    public static void showKefuDialog(FragmentManager fragmentManager, String phone, DoubleBtnListener listener){
        KefuDialog doubleBtnDialog = KefuDialog.newInstance(phone, listener);
        doubleBtnDialog.show(fragmentManager, "doubleBtnDialog");
    }

    public static void showEditDialog(FragmentManager fragmentManager, String title, String message, String positive, String negative, boolean cancelable, EditDialogListener listener){
        EditDoubleBtnDialog doubleBtnDialog = EditDoubleBtnDialog.newInstance(title, message, positive, negative, cancelable, listener);
        doubleBtnDialog.show(fragmentManager, "doubleBtnDialog");
    }

    // Callers use show(...) for both forms; the listener type picks the dialog.
    public static void show(FragmentManager fragmentManager, String title, String message, String positive, String negative, boolean cancelable, DoubleBtnListener listener) {
        showDoubleBtnDialog(fragmentManager, title, message, positive, negative, cancelable, listener);
    }

    /**
     * A literal null listener matches both show overloads and does not compile as ambiguous;
     * callers passing null must cast or call the specific method.
     */
    public static void show(FragmentManager fragmentManager, String title, String message, String positive, String negative, boolean cancelable, EditDialogListener listener) {
        showEditDialog(fragmentManager, title, message, positive, negative, cancelable, listener);
    }
}
