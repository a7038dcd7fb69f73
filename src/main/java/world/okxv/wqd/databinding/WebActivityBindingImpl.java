/*
 * Maps a web screen layout into six slots and passes all of them, including the root in slot 0, to
 * the base fields, so it keeps no private root field. No values are bound, and the dirty flag only
 * marks a pending rebind until executeBindings clears it.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class WebActivityBindingImpl extends WebActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids fill slots 1 to 5; slot 0 is the root, so mapBindings is asked for 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.network_error, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.progress_wheel, 5);
    }
    /**
     * All bits set until markAllDirty narrows it to 0x1; hasPendingBindings() stays true until
     * executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public WebActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Examples of the slot order: loading is slot 4 and becomes container, progress_wheel is
        // slot 5 and becomes progressBar, and network_error is slot 1 and is typed only as View.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (View) bindings[1]
            , (ProgressBar) bindings[5]
            , (RelativeLayout) bindings[0]
            , (ToolbarLayout) bindings[2]
            , (WebView) bindings[3]
        );
        // The base constructor has already set rootLayout from slot 0, so its tag can be cleared
        // here before setRootTag stores this binding.
        this.rootLayout.setTag(null);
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

    /**
     * No value is bound in this layout, so executeBindings() only clears the flags.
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
