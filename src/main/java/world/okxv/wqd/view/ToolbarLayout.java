/*
 * Inflates layout_toolbar into itself and reads the tl_ attributes once in the constructor: the
 * title, plus a right text and a right image, each shown only when given. Both right views share
 * one handler that forwards to the listener set later through setOnButtonClickListener, read at
 * click time so it can be set or replaced after inflation. The left image walks the context chain
 * to the hosting Activity and calls its onBackPressed.
 */
package world.okxv.wqd.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import world.example.app.R;
import world.okxv.wqd.databinding.ToolbarBinding;

/**
 * The screens' title bar (layout_toolbar): a back image that closes the screen, a title, and a
 * right button (text tl_rightText or image tl_rightImage) reported to OnButtonClickListener.
 */
public class ToolbarLayout extends FrameLayout {

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public final ToolbarBinding binding;
    private OnButtonClickListener onButtonClickListener;

    public ToolbarLayout(Context context) {
        this(context, null);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_toolbar, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);
        setTitle(a.getString(R.styleable.ToolbarLayout_tl_title));
        String rightText = a.getString(R.styleable.ToolbarLayout_tl_rightText);
        Drawable rightImage = a.getDrawable(R.styleable.ToolbarLayout_tl_rightImage);
        a.recycle();
        binding.rightText.setText(rightText);
        // The right text and right image are independent, so setting both attributes shows both.
        binding.rightText.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        binding.rightImage.setImageDrawable(rightImage);
        binding.rightImage.setVisibility(rightImage == null ? GONE : VISIBLE);

        // The field is read at click time, so clicks before a listener is set do nothing instead
        // of failing.
        OnClickListener buttonClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
            }
        };
        binding.rightText.setOnClickListener(buttonClick);
        binding.rightImage.setOnClickListener(buttonClick);
        binding.leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's context can be a wrapper around the Activity, such as a themed one,
                // rather than the Activity itself, hence the search instead of a cast.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears: for a ContextThemeWrapper around an
     * Activity, the second pass returns the Activity. The application context ends at a base that
     * is not a wrapper, giving null, and the back click then does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setTitleColor(int color) {
        binding.title.setTextColor(color);
    }

    /**
     * The size is in sp, so it scales with the user's font size setting.
     */
    public void setTitleSize(float sp) {
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
