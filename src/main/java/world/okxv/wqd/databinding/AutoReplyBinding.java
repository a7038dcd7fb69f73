/*
 * Holds the tab strip, pager and toolbar of one layout as final fields for callers to use
 * directly. The subclass fills them from its mapped view array and handles the rebinding work,
 * which for this layout binds no values.
 */
package world.okxv.wqd.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import world.okxv.wqd.view.ToolbarLayout;

public abstract class AutoReplyBinding extends ViewDataBinding {
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    public final ToolbarLayout toolbarLayout;

    protected AutoReplyBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabLayout
        , ViewPager viewPager
        , ToolbarLayout toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.toolbarLayout = toolbarLayout;
    }

}
