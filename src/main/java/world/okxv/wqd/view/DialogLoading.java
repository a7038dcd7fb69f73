/*
 * Builds a dialog from the dialog_loading data-binding layout and shows it. The four static
 * factories are interchangeable; each returns a fresh Builder that collects a message and a cancel
 * flag. That Builder ends in one build path, while direct construction leaves showing to the
 * caller.
 */
package world.okxv.wqd.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import world.example.app.R;
import world.okxv.wqd.databinding.LoadingTextBinding;

/**
 * A loading dialog (dialog_loading) with an optional message. Shown either through
 * setLoadingText/showLoading or through a Builder, whose build(), create() and showDialog() all
 * return the dialog already showing.
 */
public class DialogLoading extends Dialog {

    private final LoadingTextBinding binding;

    public DialogLoading(Context context) {
        super(context, R.style.DialogLoading);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_loading, null, false);
        setContentView(binding.getRoot());
        // Touches outside never dismiss it; cancelling by back key is controlled separately by
        // setLoadingCancelable.
        setCanceledOnTouchOutside(false);
        // Starting with null hides the title text until a message is given.
        setLoadingText(null);
    }

    public void setLoadingText(String text) {
        binding.setText(text);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title view
        // instead of showing a blank one.
        binding.titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void showLoading() {
        show();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static Builder newInstance(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to true, so a Builder dialog can be cancelled unless setCancelable(false) is
         * called. A directly constructed dialog keeps Dialog's own setting instead.
         */
        private boolean cancelable = true;
        private String message;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogLoading build() {
            DialogLoading dialog = new DialogLoading(context);
            dialog.setLoadingText(message);
            dialog.setLoadingCancelable(cancelable);
            // The dialog is showing before it is returned, and every call creates a new one, so
            // calling build twice shows two dialogs.
            dialog.showLoading();
            return dialog;
        }

        public DialogLoading create() {
            return build();
        }

        public DialogLoading showDialog() {
            return build();
        }
    }
}
