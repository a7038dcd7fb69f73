/*
 * Maps a settings row layout into nine slots, passes slots 1 to 8 to the base fields and keeps
 * slot 0 as the root layout. Nothing is bound to these views. markAllDirty sets the single flag
 * and schedules a rebind, and executeBindings only takes and clears that flag.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import world.example.app.R;
import world.okxv.wqd.view.ITextView;

public class ItemSettingBindingImpl extends ItemSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 8; slot 0 holds the root, hence the size 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_icon, 1);
        sViewsWithIds.put(R.id.tv_icon, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.ll_right, 4);
        sViewsWithIds.put(R.id.tv_unread_message, 5);
        sViewsWithIds.put(R.id.tv_right_arrow, 6);
        sViewsWithIds.put(R.id.tv_ext, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
    }
    /**
     * All bits set until markAllDirty leaves 0x1; hasPendingBindings() is true until
     * executeBindings() resets it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public ItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast through the id table. For example, R.id.iv_icon maps to 3, so bindings[3]
        // becomes the ImageView icon, and R.id.tv_title maps to 8, giving titleText.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[7]
            , (ITextView) bindings[2]
            , (ITextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // setRootTag stores this binding on the root after the root's own tag is cleared.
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
     * No bound values, so executeBindings() only takes and clears the flags.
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
