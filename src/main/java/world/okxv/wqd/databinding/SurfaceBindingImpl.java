/*
 * Binds a layout whose only mapped view is a SurfaceView. The constructor fills a two-slot array,
 * passes slot 1 to the base field and keeps slot 0 as the root layout. It then records itself on
 * the root and requests a rebind that only clears the dirty flag.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import world.example.app.R;

public class SurfaceBindingImpl extends SurfaceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is one id, in slot 1; slot 0 is the root, so two slots are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surface_view, 1);
    }
    /**
     * All bits set until markAllDirty sets 0x1; executeBindings() resets it to 0, after which
     * hasPendingBindings() returns false.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public SurfaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SurfaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SurfaceView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag runs after the root's own tag is cleared, which leaves this binding as the
        // root's tag.
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
