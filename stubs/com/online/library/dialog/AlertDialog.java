// Stands in for the maker's utility library (com.online.library): a two-button alert as a DialogFragment.
package com.online.library.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import world.example.app.R;

public class AlertDialog extends BaseDialogFragment {
    private OnDialogClickListener listener;

    public static AlertDialog newInstance(String title, String message, String positive, String negative,
                                          boolean canceledOnTouchOutside, OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(getDialogBundle(title, message, positive, negative, canceledOnTouchOutside));
        dialog.listener = listener;
        return dialog;
    }

    public static void show(FragmentManager manager, String title, String message, String positive, String negative,
                            OnDialogClickListener listener) {
        newInstance(title, message, positive, negative, true, listener).show(manager, "alert");
    }

    public static void showNoCanceled(FragmentManager manager, String title, String message, String positive,
                                      String negative, OnDialogClickListener listener) {
        newInstance(title, message, positive, negative, false, listener).show(manager, "alert");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lib_dialog_alert;
    }

    @Override
    protected void setDialogContentView(View view) {
        TextView title = view.findViewById(R.id.lib_alert_title);
        TextView message = view.findViewById(R.id.lib_alert_message);
        Button positive = view.findViewById(R.id.lib_alert_positive);
        Button negative = view.findViewById(R.id.lib_alert_negative);
        title.setText(getDialogTitle());
        title.setVisibility(TextUtils.isEmpty(getDialogTitle()) ? View.GONE : View.VISIBLE);
        message.setText(getDialogMessage());
        positive.setText(getDialogPositive());
        negative.setText(getDialogNegative());
        negative.setVisibility(TextUtils.isEmpty(getDialogNegative()) ? View.GONE : View.VISIBLE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick(v);
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(v);
                }
            }
        });
    }
}
