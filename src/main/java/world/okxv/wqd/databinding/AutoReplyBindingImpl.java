/*
 * Binds a layout that has no bound values. The constructor maps the view tree into a four-slot
 * array, hands slots 1 to 3 to the base fields and keeps slot 0 as the root layout. The dirty flag
 * only records that a rebind is pending, and executeBindings clears it without touching any view.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class AutoReplyBindingImpl extends AutoReplyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for the
     * root, so 4 slots cover the root and three ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.auto_reply_activity_tablyout, 2);
        sViewsWithIds.put(R.id.auto_reply_activity_viewpager, 3);
    }
    /**
     * All bits set until markAllDirty narrows it to 0x1, so hasPendingBindings() reports pending
     * work from construction on.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public AutoReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AutoReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (ViewPager) bindings[3]
            , (ToolbarLayout) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's own tag is cleared, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Any nonzero value counts as pending, so hasPendingBindings stays true until
            // executeBindings runs; requestRebind schedules that run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout binds no values, so executeBindings() only clears the pending flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
