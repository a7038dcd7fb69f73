/*
 * Shows the text of each QaAnswer in the answer row's single TextView.
 */
package world.okxv.wqd.customload;

import android.content.Context;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import world.example.app.R;
import world.okxv.wqd.data.model.QaAnswer;

/**
 * The answers offered in the QA dialog.
 */
public class QaAnswerAdapter extends CommonRecyclerViewAdapter<QaAnswer> {

    public QaAnswerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(QaAnswer answer, int position, RecyclerViewHolder holder) {
        holder.setText(R.id.qa_question_item_tv, answer.getAnswer());
    }
}
