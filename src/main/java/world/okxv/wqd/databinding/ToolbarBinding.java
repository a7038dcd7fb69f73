/*
 * Holds a toolbar layout's views as final fields so callers can show or fill them directly: the
 * toolbar, a custom title area with its title, and image and text views on the left and right. No
 * values are bound. The subclass passes the views in from its mapped array in this constructor's
 * order.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public final RelativeLayout customTitleLayout;

    public final ImageView leftImage;

    public final TextView leftText;

    public final ImageView rightImage;

    public final TextView rightText;

    public final TextView title;

    protected ToolbarBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , RelativeLayout customTitleLayout
        , ImageView leftImage
        , TextView leftText
        , ImageView rightImage
        , TextView rightText
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.customTitleLayout = customTitleLayout;
        this.leftImage = leftImage;
        this.leftText = leftText;
        this.rightImage = rightImage;
        this.rightText = rightText;
        this.title = title;
    }

}
