/*
 * Exposes eight views of a settings row layout as final fields, so callers set its title, icon,
 * unread count and right-side content directly. No values are bound through the layout itself. The
 * subclass supplies the views from its mapped array in this constructor's order.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import world.okxv.wqd.view.ITextView;

public abstract class ItemSettingBinding extends ViewDataBinding {
    public final ImageView icon;

    public final FrameLayout iconContainer;

    public final LinearLayout rightContainer;

    public final TextView extText;

    public final ITextView iconText;

    public final ITextView rightArrow;

    public final TextView titleText;

    public final TextView unreadMessageText;

    /**
     * Argument order differs from slot order in the id table, and the subclass casts each slot by
     * position. Swapping two arguments of the same type would still compile but attach the wrong
     * view.
     */
    protected ItemSettingBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , FrameLayout iconContainer
        , LinearLayout rightContainer
        , TextView extText
        , ITextView iconText
        , ITextView rightArrow
        , TextView titleText
        , TextView unreadMessageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.rightContainer = rightContainer;
        this.extText = extText;
        this.iconText = iconText;
        this.rightArrow = rightArrow;
        this.titleText = titleText;
        this.unreadMessageText = unreadMessageText;
    }

}
