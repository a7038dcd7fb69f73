/*
 * Maps a toolbar layout into eight slots, hands slots 1 to 7 to the base fields and keeps slot 0
 * as the root layout. It binds no values: the flag set by markAllDirty only marks a pending
 * rebind, and that rebind clears it.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import world.example.app.R;

public class ToolbarBindingImpl extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 7; slot 0 is the root, hence 8 in mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.android_toolbar, 1);
        sViewsWithIds.put(R.id.custom_title, 2);
        sViewsWithIds.put(R.id.left_image, 3);
        sViewsWithIds.put(R.id.left_text, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.right_text, 6);
        sViewsWithIds.put(R.id.right_image, 7);
    }
    /**
     * All bits set until markAllDirty leaves 0x1; executeBindings() clears it to 0 and
     * hasPendingBindings() then returns false.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor order differs from slot order. For example, right_image is slot 7 and
        // becomes rightImage, and title is slot 5 and becomes title, so a reordered id table would
        // hand views to the wrong fields.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which for this layout only resets the flag.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
