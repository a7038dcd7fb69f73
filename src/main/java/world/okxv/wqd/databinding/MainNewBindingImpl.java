/*
 * Binds a main screen layout whose four tab containers forward clicks to a tab-select handler. The
 * constructor maps eleven slots, creates one click listener for each of source ids 1 to 4 with
 * this object as callback, and marks the binding dirty. executeBindings then attaches the
 * listeners to the tabs. onItemClick turns a source id into a tab index and calls the handler only
 * when one is set.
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
import world.okxv.wqd.ui.listener.ItemClickListener;
import world.okxv.wqd.ui.main.MainNewActivity;
import world.okxv.wqd.view.HackyViewPager;

public class MainNewBindingImpl extends MainNewBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids cover slots 5 to 10. Slots 1 to 4, the tab containers, have no entry here, and slot
        // 0 is the root, giving 11 slots in all.
        sViewsWithIds.put(R.id.hvp_container, 5);
        sViewsWithIds.put(R.id.iv_tab_home, 6);
        sViewsWithIds.put(R.id.iv_tab_message, 7);
        sViewsWithIds.put(R.id.tv_tab_unread_message, 8);
        sViewsWithIds.put(R.id.iv_tab_follow, 9);
        sViewsWithIds.put(R.id.iv_tab_person, 10);
    }
    /**
     * Bit 0x1 is set by setHandler and bit 0x2 by markAllDirty; only 0x2 makes executeBindings
     * attach the listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallbackTab2;
    /**
     * Each listener is created once in the constructor and reused across rebinds, so setting a new
     * handler needs no new listeners.
     */
    private final View.OnClickListener mCallbackTab1;
    private final View.OnClickListener mCallbackTab4;
    private final View.OnClickListener mCallbackTab3;

    public MainNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (FrameLayout) bindings[4]
            , (HackyViewPager) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (TextView) bindings[8]
        );
        this.homeTab.setTag(null);
        this.messageTab.setTag(null);
        this.followTab.setTag(null);
        this.personTab.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackTab2 = new ItemClickListener(this, 2);
        // Ids 1 to 4 match the cases in onItemClick. The listeners are created before
        // markAllDirty, so they are already set when the rebind it requests attaches them.
        mCallbackTab1 = new ItemClickListener(this, 1);
        mCallbackTab4 = new ItemClickListener(this, 4);
        mCallbackTab3 = new ItemClickListener(this, 3);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Only 0x2 is set, which is the bit executeBindings checks before attaching the click
            // listeners.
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
    public void setHandler(MainNewActivity.TabSelectListener handler) {
        // onItemClick reads this field at click time, so a new handler takes effect even though
        // executeBindings does not act on 0x1.
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // Each case copies the field to a local before the null check, so the check and the call
        // use the same handler. Example: case 3 calls onTabSelected(2) when a handler is set and
        // does nothing when it is null.
        switch(sourceId) {
        case 1:
        {
            // handler != null
            boolean hasHandler = false;
            MainNewActivity.TabSelectListener handler = this.handler;


            hasHandler = (handler) != (null);
            if (hasHandler) {




                handler.onTabSelected(0);
            }
            break;
        }
        case 2:
        {
            // handler != null
            boolean hasHandler = false;
            MainNewActivity.TabSelectListener handler = this.handler;


            hasHandler = (handler) != (null);
            if (hasHandler) {




                handler.onTabSelected(1);
            }
            break;
        }
        case 3:
        {
            // handler != null
            boolean hasHandler = false;
            MainNewActivity.TabSelectListener handler = this.handler;


            hasHandler = (handler) != (null);
            if (hasHandler) {




                handler.onTabSelected(2);
            }
            break;
        }
        case 4:
        {
            // handler != null
            boolean hasHandler = false;
            MainNewActivity.TabSelectListener handler = this.handler;


            hasHandler = (handler) != (null);
            if (hasHandler) {




                handler.onTabSelected(3);
            }
            break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MainNewActivity.TabSelectListener handler = this.handler;

        // Trace: the home tab gets the listener built with id 3, and case 3 of onItemClick selects
        // tab 2. The message tab's id 1 selects tab 0, the follow tab's id 2 selects tab 1, and
        // the person tab's id 4 selects tab 3.
        if ((dirtyFlags & 0x2L) != 0) {

            this.homeTab.setOnClickListener(this.mCallbackTab3);
            this.messageTab.setOnClickListener(this.mCallbackTab1);
            this.followTab.setOnClickListener(this.mCallbackTab2);
            this.personTab.setOnClickListener(this.mCallbackTab4);
        }
    }
}
