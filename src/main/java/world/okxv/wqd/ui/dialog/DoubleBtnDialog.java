/*
 * A dialog fragment with a title, a message and two buttons. newInstance keeps the listener in a
 * field and packs the four texts and the outside-cancel flag into the arguments through
 * getDialogBundle. setDialogContentView reads them back through the base class getters. An empty
 * title hides the title and its divider, and an empty message hides the content. An empty button
 * text leaves the layout's own label in place. Each button notifies the listener, if one is set,
 * and then dismisses. The listener is not in the arguments bundle, so the null checks let clicks
 * still dismiss when it is absent.
 */
package world.okxv.wqd.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import world.example.app.R;

/**
 * 双按钮对话框
 */
public class DoubleBtnDialog extends BaseDialogFragment {
    private DoubleBtnListener listener;

    /**
     * @param title           标题
     * @param content         内容
     * @param sureBtnText     确认按钮 Text
     * @param cancelBtnText   取消按钮 Text
     * @param isOutsideCancel 是否点击外部可以取消
     * @return DoubleBtnDialog
     */
    public static DoubleBtnDialog newInstance(String title, String content, String sureBtnText, String cancelBtnText, boolean isOutsideCancel, DoubleBtnListener listener) {
        DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.listener = listener;
        // Only the texts and the flag go into arguments; the listener stays in the field set
        // above.
        dialog.setArguments(getDialogBundle(title, content, sureBtnText, cancelBtnText, isOutsideCancel));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView titleTv = contentView.findViewById(R.id.dialog_two_btn_title);
        View divider = contentView.findViewById(R.id.dialog_two_btn_divider);
        TextView contentTv = contentView.findViewById(R.id.dialog_two_btn_content);
        Button sureBtn = contentView.findViewById(R.id.dialog_two_btn_sure);
        Button cancelBtn = contentView.findViewById(R.id.dialog_two_btn_cancel);

        //标题展示
        String dialogTitle = getDialogTitle();
        // Title and divider share one check, so the divider never shows without a title.
        if (!TextUtils.isEmpty(dialogTitle)) {
            titleTv.setText(dialogTitle);
            titleTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        //设置展示内容
        String dialogMessage = getDialogMessage();
        // An empty or null message collapses the content view with GONE rather than leaving a
        // blank gap.
        if (!TextUtils.isEmpty(dialogMessage)) {
            contentTv.setText(dialogMessage);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        //确认按钮展示
        String dialogPositive = getDialogPositive();
        // No else branch: an empty text keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(dialogPositive)) {
            sureBtn.setText(dialogPositive);
        }

        //取消按钮展示
        String dialogNegative = getDialogNegative();
        if (!TextUtils.isEmpty(dialogNegative)) {
            cancelBtn.setText(dialogNegative);
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still attached.
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
        // This layout must contain the five ids looked up in setDialogContentView.
        return R.layout.dialog_double_btn;
    }
}
