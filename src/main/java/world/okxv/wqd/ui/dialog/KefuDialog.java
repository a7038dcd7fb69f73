/*
 * A contact dialog with two tappable texts. newInstance passes the phone string through the title
 * slot of getDialogBundle, with the other texts empty and outside-cancel on. setDialogContentView
 * shows that title in the phone view; tapping it calls onConfirm and tapping cancel calls
 * onCancel. Both then dismiss.
 */
package world.okxv.wqd.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import world.example.app.R;

public class KefuDialog extends BaseDialogFragment {
    private DoubleBtnListener listener;

    /**
     * @param phone 显示在 tv_phone 上的文字
     */
    public static KefuDialog newInstance(String phone, DoubleBtnListener listener) {
        KefuDialog dialog = new KefuDialog();
        dialog.listener = listener;
        // Only the title slot is read back, so the other texts are left empty and tapping outside
        // may cancel.
        dialog.setArguments(getDialogBundle(phone, "", "", "", true));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        String dialogTitle = getDialogTitle();
        // An empty phone leaves the layout's default phone text.
        if (!TextUtils.isEmpty(dialogTitle)) {
            tvPhone.setText(dialogTitle);
        }

        // The phone text acts as the confirm button.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_kefu;
    }


}
