/*
 * Fills the four AutonomousHelloFragment view fields from an inflated layout and clears them on
 * unbind, following Butter Knife's Unbinder contract.
 */
package world.okxv.wqd.ui.auto.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.library.widget.XRecyclerView;

import world.example.app.R;

public class AutonomousHelloFragment_ViewBinding implements Unbinder {
    private AutonomousHelloFragment target;

    public AutonomousHelloFragment_ViewBinding(AutonomousHelloFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another class, so the layout must
        // provide all four views with these types. The quoted field name labels that failure.
        target.ll_reply = Utils.findRequiredViewAsType(source,R.id.fragment_auto_reply_ll, "field 'll_reply'", LinearLayout.class);
        target.btn_reply = Utils.findRequiredViewAsType(source,R.id.fragment_auto_reply_btn, "field 'btn_reply'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.ranking_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
        target.mSwiperefresh = Utils.findRequiredViewAsType(source,R.id.ranking_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutonomousHelloFragment target = this.target;
        // A null target marks the bindings as cleared. It is nulled before the views, so calling
        // unbind twice throws rather than repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_reply = null;
        target.btn_reply = null;
        target.recyclerView = null;
        target.mSwiperefresh = null;
    }
}
