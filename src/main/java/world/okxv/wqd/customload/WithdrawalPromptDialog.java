/*
 * Shows a confirmation dialog with a name, account and amount, and passes the user's choice to a
 * listener the caller supplies. show fixes canceledOnTouchOutside to true and hands off to
 * showDialog, which builds the fragment through createDialog and shows it. createDialog puts the
 * texts into the argument bundle and the listener into a field. onCreate and setDialogContentView
 * both check that field, so only a dialog built through createDialog gets working buttons.
 */
package world.okxv.wqd.customload;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.online.library.dialog.BaseDialogFragment;
import com.online.library.dialog.OnDialogClickListener;

import world.example.app.R;

public class WithdrawalPromptDialog extends BaseDialogFragment {

    private OnDialogClickListener listener;
    /**
     * Holds the most recently shown dialog; each showDialog call overwrites it.
     */
    private static WithdrawalPromptDialog instance;

    /**
     * The listener goes into a field, not the bundle, so only instances built here get one; a
     * restored instance has none and closes in onCreate.
     */
    private static WithdrawalPromptDialog createDialog(String title, String message, String negative, String positive,
                                                       boolean canceledOnTouchOutside, final OnDialogClickListener listener) {
        WithdrawalPromptDialog withdrawalPromptDialog = new WithdrawalPromptDialog();
        Bundle bundle = getDialogBundle(title, message, positive, negative, canceledOnTouchOutside);
        withdrawalPromptDialog.setArguments(bundle);
        withdrawalPromptDialog.listener = listener;
        return withdrawalPromptDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores (after rotation or process death) has no listener to take the
        // choice, so it closes; the user confirms again from the screen.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_withdrawal_prompt;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView name = view.findViewById(R.id.withdrawal_prompt_dialog_name);
        TextView account = view.findViewById(R.id.withdrawal_prompt_dialog_account);
        TextView money = view.findViewById(R.id.withdrawal_prompt_dialog_money);
        Button negativeButton = view.findViewById(R.id.withdrawal_prompt_dialog_negative);
        Button positiveButton = view.findViewById(R.id.withdrawal_prompt_dialog_positive);
        // Each text view is filled only when its value is non-empty, so a null or empty value
        // leaves the layout's own text in place.
        String message = getDialogMessage();
        String negative = getDialogNegative();
        String positive = getDialogPositive();
        if (!TextUtils.isEmpty(message)) {
            name.setText(message);
        }
        if (!TextUtils.isEmpty(negative)) {
            account.setText(negative);
        }
        if (!TextUtils.isEmpty(positive)) {
            money.setText(positive);
        }
        // With no listener (the dialog is closing, see onCreate), neither button gets a click handler.
        if (listener != null) {
            // Both handlers dismiss the dialog first and then report the click with the pressed
            // view. The button labels come from the layout: the negative and positive strings fill
            // the account and money views, not the buttons.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onNegativeClick(v);
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onPositiveClick(v);
                }
            });
        }
    }

    /**
     * title, name, account and money go into the title, message, negative and positive slots, and
     * canceledOnTouchOutside is always true on this path.
     */
    public static void show(FragmentManager fragmentManager, String title, String name, String account, String money,
                            OnDialogClickListener listener) {
        showDialog(fragmentManager, title, name, account, money, true, listener);
    }

    private static void showDialog(FragmentManager manager, String title, String message, String negative, String positive,
                                   boolean canceledOnTouchOutside, final OnDialogClickListener listener) {
        instance = createDialog(title, message, negative, positive, canceledOnTouchOutside, listener);
        // Every dialog shown through this class uses the same "alert" tag.
        instance.show(manager, "alert");
    }
}
