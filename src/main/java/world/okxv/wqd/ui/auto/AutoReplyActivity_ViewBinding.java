/*
 * Binds the three view fields that AutoReplyActivity marks with @BindView from a root view, and
 * clears them again on unbind.
 */
package world.okxv.wqd.ui.auto;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class AutoReplyActivity_ViewBinding implements Unbinder {
    private AutoReplyActivity target;

    /**
     * findRequiredViewAsType throws when the id is missing or the view has another type, so a
     * layout mismatch fails here at binding time.
     */
    public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
        this.target = target;
		
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
		
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'", TabLayout.class);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_viewpager, "field 'mViewPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        AutoReplyActivity target = this.target;
        // unbind works once; the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.toolbarLayout = null;

        target.mTabLayout = null;

        target.mViewPager = null;

    }
}
