/*
 * Holds the views of a main screen: a view pager, four bottom tabs each with its icon, and an
 * unread-count text, plus the tab-select handler the subclass calls. setHandler is abstract. The
 * subclass stores the handler and reads it at click time, so a tab click does nothing until a
 * handler is set.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import world.okxv.wqd.ui.main.MainNewActivity;
import world.okxv.wqd.view.HackyViewPager;

public abstract class MainNewBinding extends ViewDataBinding {
    /**
     * Read on each tab click; while it is null, clicks are ignored.
     */
    protected MainNewActivity.TabSelectListener handler;

    public final FrameLayout homeTab;

    public final FrameLayout messageTab;

    public final RelativeLayout followTab;

    public final FrameLayout personTab;

    public final HackyViewPager viewPager;

    public final ImageView followIcon;

    public final ImageView homeIcon;

    public final ImageView messageIcon;

    public final ImageView personIcon;

    public final TextView unreadMessageText;

    /**
     * The order of views here is not the slot order; the subclass maps each slot to its parameter
     * position.
     */
    protected MainNewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout homeTab
        , FrameLayout messageTab
        , RelativeLayout followTab
        , FrameLayout personTab
        , HackyViewPager viewPager
        , ImageView followIcon
        , ImageView homeIcon
        , ImageView messageIcon
        , ImageView personIcon
        , TextView unreadMessageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeTab = homeTab;
        this.messageTab = messageTab;
        this.followTab = followTab;
        this.personTab = personTab;
        this.viewPager = viewPager;
        this.followIcon = followIcon;
        this.homeIcon = homeIcon;
        this.messageIcon = messageIcon;
        this.personIcon = personIcon;
        this.unreadMessageText = unreadMessageText;
    }

    public abstract void setHandler(MainNewActivity.TabSelectListener handler);

}
