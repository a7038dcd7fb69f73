/*
 * Builds a bottom-sheet body with an optional title, a vertical divided list of SelectItem rows
 * and a cancel text. The owner constructs it and then calls setTitle and setItems; setItems stores
 * the dialog and listener that row and cancel clicks use later. A row tap forwards the dialog and
 * position to the listener, then dismisses unless the row's text is 拍照, while cancel always
 * dismisses.
 */
package world.okxv.wqd.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;

import java.util.List;

import world.example.app.R;
import world.app.common.ResourceUtils;
import world.okxv.wqd.databinding.RecyclerDialogBinding;

public class DialogSelectContentView extends LinearLayout{
    RecyclerDialogBinding binding;
    private ContentAdapter adapter;
    private DialogInterface.OnClickListener clickListener;
    private BottomSheetDialog dialog;

    public DialogSelectContentView(Context context) {
        this(context, null);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates dialog_select_content with this view as parent and attaches it, so the
        // binding's recyclerView, titleText and cancelText become children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_content, this, true);
        initViews();
    }

    private void initViews() {
        adapter = new ContentAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, which is why onItemClick reads the row
        // through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.cancelText.setOnClickListener(v -> onCancelClick(v));
    }

    /**
     * With no listener, nothing happens, so the sheet stays open after row taps. The listener runs
     * before the dismiss check, and position indexes the list given to setItems.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (clickListener != null) {
            clickListener.onClick(dialog, position);
            // taking a photo keeps the sheet open
            if(!"拍照".equals(((SelectItem) this.adapter.getItem(position)).text))
                dialog.dismiss();
        }
    }

    private void onCancelClick(View view) {
        // Relies on setItems having already stored the dialog.
        dialog.dismiss();
    }

    public void setTitle(String title) {
        // Both null and empty titles hide the title row rather than showing blank text.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
    }

    public void setItems(List<SelectItem> items,
                         BottomSheetDialog dialog,
                         DialogInterface.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
        // setNewData replaces whatever rows were shown before with the given list.
        adapter.setNewData(items);
    }

    /**
     * Each row uses the item_dialog layout; convert delegates to bindItem, which a subclass can
     * override to change how text and colour are bound.
     */
    public static class ContentAdapter extends BaseQuickAdapter<SelectItem, BaseViewHolder> {

        ContentAdapter() {
            super(R.layout.item_dialog);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, SelectItem item) {
            helper.setText(R.id.tv_item_value, item.text);
            helper.setTextColor(R.id.tv_item_value, item.textColor);
        }
    }

    public static class SelectItem {
        /**
         * Read from resources each time an item is created, so the one-argument constructor yields
         * colorPrimary; showPhotoPicker passes the same colour explicitly.
         */
        public int textColor = ResourceUtils.getColor(R.color.colorPrimary);
        public String text;

        public SelectItem(String text) {
            this.text = text;
        }

        public SelectItem(String text, @ColorInt int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

    }
}
