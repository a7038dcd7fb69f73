/*
 * Each call to show builds a fresh alert dialog with one text field, titled by replyType. The
 * positive button sends the trimmed text to UserApi.addHostAutoReply and, on a result, posts
 * ReplyEvent over EventBus. setContext must be called before show. setReplyType chooses the type
 * before show; without it, type 1 is used.
 */
package world.app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.online.library.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.example.app.event.ReplyEvent;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;

/**
 * Adds a text auto-reply (type 1) or greeting (type 2); a success posts ReplyEvent so the lists and
 * tab counts reload.
 */
public class ReplyTypeDialog {
    private Context context;
    /**
     * Type 1 is the auto-reply and type 2 the greeting; the value goes to the server as a string.
     */
    private int replyType = 1;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setHint(R.string.reply_type_text_hint);
        // The dialog closes after any positive click, including when the text is empty, because
        // AlertDialog buttons dismiss by default.
        new AlertDialog.Builder(context)
                .setTitle(replyType == 1 ? R.string.auto_type : R.string.hello_type)
                .setView(input)
                .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed first, so input of only spaces counts as empty.
                        String content = input.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(R.string.not_null_content);
                            return;
                        }
                        // Content type "1" is text; a text reply has no audio length.
                        UserApi.addHostAutoReply(String.valueOf(replyType), "1", content, "0", new DataCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel result, boolean cache) {
                                EventBus.getDefault().post(new ReplyEvent());
                            }

                            @Override
                            public void onStringResult(String msg, boolean cache) {
                                ToastUtils.showShort(msg);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.negative, null)
                .show();
    }
}
