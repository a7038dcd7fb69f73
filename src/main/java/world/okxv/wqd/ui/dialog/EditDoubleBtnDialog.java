/*
 * A two-button dialog whose body is a text field instead of a message. It takes the same arguments
 * as the plain two-button dialog, but the message becomes the field's hint. An empty title hides
 * the title and its divider, and an empty button text keeps the layout label. Confirm passes the
 * field's current text to the listener; cancel passes only the view. Both notify first and then
 * dismiss. The field is stored on the instance so the confirm handler can read it when clicked,
 * and the listener lives only in a field, not in the arguments.
 */
package world.okxv.wqd.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import world.example.app.R;

/**
 * 带输入框的双按钮对话框
 */
public class EditDoubleBtnDialog extends BaseDialogFragment {
    private EditDialogListener listener;
    /**
     * Set in setDialogContentView and read by the confirm handler, so it is only valid after the
     * content view is set up.
     */
    private EditText editText;

    /**
     * @param title           标题
     * @param content         输入框提示
     * @param sureBtnText     确认按钮 Text
     * @param cancelBtnText   取消按钮 Text
     * @param isOutsideCancel 是否点击外部可以取消
     * @return EditDoubleBtnDialog
     */
    public static EditDoubleBtnDialog newInstance(String title, String content, String sureBtnText, String cancelBtnText, boolean isOutsideCancel, EditDialogListener listener) {
        EditDoubleBtnDialog dialog = new EditDoubleBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, content, sureBtnText, cancelBtnText, isOutsideCancel));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView titleTv = contentView.findViewById(R.id.dialog_two_btn_title);
        View divider = contentView.findViewById(R.id.dialog_two_btn_divider);
        // The content id here refers to an EditText in this dialog's layout, unlike the TextView
        // of the plain dialog.
        editText = contentView.findViewById(R.id.dialog_two_btn_content);
        Button sureBtn = contentView.findViewById(R.id.dialog_two_btn_sure);
        Button cancelBtn = contentView.findViewById(R.id.dialog_two_btn_cancel);

        //标题展示
        String dialogTitle = getDialogTitle();
        // Title and divider are shown or hidden together.
        if (!TextUtils.isEmpty(dialogTitle)) {
            titleTv.setText(dialogTitle);
            titleTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        //设置输入框提示
        String dialogMessage = getDialogMessage();
        // The message only sets the hint; an empty message leaves the layout's hint unchanged.
        if (!TextUtils.isEmpty(dialogMessage)) {
            editText.setHint(dialogMessage);
        }

        //确认按钮展示
        String dialogPositive = getDialogPositive();
        // An empty positive text keeps the layout's button label.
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
                if (listener != null) {
                    // The text is taken at click time as a String and may be empty; it is not
                    // trimmed or checked here.
                    listener.onConfirm(v, editText.getText().toString());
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
                // Dismissed after the callback whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // This layout must hold an EditText under the content id.
        return R.layout.dialog_edit_double_btn;
    }
}
