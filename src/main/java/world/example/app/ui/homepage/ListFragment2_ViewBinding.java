/*
 * Wires four views from the inflated layout into ListFragment2's bound fields by id, and unbind
 * clears them again. Utils.findRequiredViewAsType fails with a message naming the field when a
 * view is missing or has the wrong type, so the layout must contain all four ids with the declared
 * types.
 */
package world.example.app.ui.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.customload.SwipeFlingAdapterView;

public class ListFragment2_ViewBinding implements Unbinder {
    private ListFragment2 target;

    public ListFragment2_ViewBinding(ListFragment2 target, View source) {
        this.target = target;

        target.frame = Utils.findRequiredViewAsType(source, R.id.list_frament_frame, "field 'frame'", SwipeFlingAdapterView.class);
        target.ll_frame_item = Utils.findRequiredViewAsType(source, R.id.list_fragment_item_ll, "field 'll_frame_item'", LinearLayout.class);
        target.iv_big_say_hello = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_sayhello, "field 'iv_big_say_hello'", ImageView.class);
        target.iv_big_dislike = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_dislike, "field 'iv_big_dislike'", ImageView.class);
    }

    @Override
    public void unbind() {
        ListFragment2 target = this.target;
        // Unbinding is allowed once: target is cleared just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is set to null so the fragment stops holding the views after unbinding.
        target.frame = null;
        target.ll_frame_item = null;
        target.iv_big_say_hello = null;
        target.iv_big_dislike = null;
    }
}
