// Stands in for the maker's utility library (com.online.library): a DialogFragment drawn from the subclass's
// layout, with its title, message, button texts and outside-touch flag carried in the arguments.
package com.online.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "dialog_title";
    private static final String KEY_MESSAGE = "dialog_message";
    private static final String KEY_POSITIVE = "dialog_positive";
    private static final String KEY_NEGATIVE = "dialog_negative";
    private static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "dialog_canceled_on_touch_outside";

    protected static Bundle getDialogBundle(String title, String message, String positive, String negative,
                                            boolean canceledOnTouchOutside) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
        return bundle;
    }

    protected abstract int getLayoutResId();

    protected abstract void setDialogContentView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(getArgs().getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, true));
        }
    }

    private Bundle getArgs() {
        return getArguments() != null ? getArguments() : Bundle.EMPTY;
    }

    protected String getDialogTitle() {
        return getArgs().getString(KEY_TITLE);
    }

    protected String getDialogMessage() {
        return getArgs().getString(KEY_MESSAGE);
    }

    protected String getDialogPositive() {
        return getArgs().getString(KEY_POSITIVE);
    }

    protected String getDialogNegative() {
        return getArgs().getString(KEY_NEGATIVE);
    }
}
