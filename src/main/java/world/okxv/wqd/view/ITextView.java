/*
 * Adds no behaviour to AppCompatTextView; its three constructors forward unchanged, so the view
 * can be inflated from XML with or without a default style attribute.
 */
package world.okxv.wqd.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for the icon glyphs of the loading and settings rows.
 */
public class ITextView extends AppCompatTextView {

    public ITextView(Context context) {
        super(context);
    }

    public ITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
