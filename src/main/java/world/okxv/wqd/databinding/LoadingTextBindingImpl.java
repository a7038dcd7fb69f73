/*
 * Binds one string to the title of a loading layout. setText stores the value and sets flag 0x1,
 * and markAllDirty sets 0x2. executeBindings copies the text into titleText whenever either flag
 * is set, then clears all flags. Slots 2 and 3 come from the id table; slot 1, the title, has no
 * entry there.
 */
package world.okxv.wqd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import world.example.app.R;
import world.okxv.wqd.view.ITextView;

public class LoadingTextBindingImpl extends LoadingTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress_ios, 2);
        sViewsWithIds.put(R.id.progressbar_android, 3);
    }
    /**
     * Bit 0x1 marks new text and bit 0x2 a full rebind; -1 holds both until markAllDirty replaces
     * it.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public LoadingTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoadingTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ITextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Only 0x2 is set here, but executeBindings tests 0x3, so the first run still writes
            // whatever text is stored.
            mDirtyFlags = 0x2L;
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
    public void setText(String text) {
        // The field is written before the flag, so the next executeBindings() sees the new text.
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified, then requestRebind schedules executeBindings to apply the text.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read after the flags are taken, so text set between the two reads is still written; its
        // flag then causes one more rebind with the same value.
        String text = this.text;

        // Example: after construction the flags are 0x2. setText("Loading") makes them 0x3, and
        // 0x3 & 0x3 is nonzero, so the title shows that text and the flags return to 0.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
        }
    }
}
