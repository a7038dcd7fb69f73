/*
 * Maps a dialog layout with a title, a list and a cancel text into four slots, passes slots 1 to 3
 * to the base fields and keeps slot 0 as the root layout. With no bound values, the dirty flag
 * only records that a rebind is pending until executeBindings clears it.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import world.example.app.R;

public class RecyclerDialogBindingImpl extends RecyclerDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_title goes to slot 1, recyclerview to slot 2 and tv_cancel to slot 3; slot 0 is the root,
     * so mapBindings is asked for 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }
    /**
     * All bits set until markAllDirty leaves only 0x1; executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public RecyclerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in constructor order, not slot order: slot 2 becomes the RecyclerView and
        // slot 1 the title.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here only zeroes the flag set above.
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
     * No bound values, so executeBindings() only resets the flags.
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
