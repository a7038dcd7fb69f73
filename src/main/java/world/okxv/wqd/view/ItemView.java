/*
 * Inflates view_item into itself and fills the title, extra text and icon from the ItemView
 * styleable attributes given in XML. The public binding lets screens change the row after
 * inflation.
 */
package world.okxv.wqd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import world.example.app.R;
import world.okxv.wqd.databinding.ItemSettingBinding;

/**
 * One settings row (view_item): icon, title, extra text and an arrow, set by the iv_icon,
 * iv_title and iv_ext attributes. The whole row takes the click.
 */
public class ItemView extends FrameLayout {

    public final ItemSettingBinding binding;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        binding.titleText.setText(a.getString(R.styleable.ItemView_iv_title));
        binding.extText.setText(a.getString(R.styleable.ItemView_iv_ext));
        Drawable icon = a.getDrawable(R.styleable.ItemView_iv_icon);
        // Recycled only after all three values have been read, since a TypedArray must not be read
        // once recycled.
        a.recycle();
        binding.icon.setImageDrawable(icon);
        // With no iv_icon, the whole icon container is hidden rather than only an empty image.
        binding.iconContainer.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        // The unread badge always starts hidden; only code using binding can show it.
        binding.unreadMessageText.setVisibility(View.GONE);
        // Makes the row itself clickable, so click listeners set on the ItemView receive taps on
        // the row.
        setClickable(true);
    }
}
