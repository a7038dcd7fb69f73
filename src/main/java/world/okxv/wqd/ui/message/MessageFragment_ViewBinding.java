/*
 * Connects MessageFragment's fourteen bound view fields to the views found in a layout, and clears
 * them again on unbind. ButterKnife.bind in MessageFragment.onCreateView creates it, and the
 * returned Unbinder is released in onDestroyView.
 */
package world.okxv.wqd.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import world.example.app.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all fourteen views.
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // The field name differs from its id here: mRecyclerView is the view with id
    // fragment_follow_xrecyerview, and the message string names the field, not the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.ll_delete_read = Utils.findRequiredViewAsType(source, R.id.ll_delete_read, "field 'll_delete_read'", LinearLayout.class);
    target.rvNewMatches = Utils.findRequiredViewAsType(source, R.id.rv_new_matches, "field 'rvNewMatches'", RecyclerView.class);
    // llHeader is likewise bound to ll_new_matches, the header that showMatchList makes visible.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_new_matches, "field 'llHeader'", LinearLayout.class);
    target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
    target.rlViewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target first means a repeated unbind reaches this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fields hold null until the next bind, so code in MessageFragment
    // that touches views must run only while the view exists.
    target.tv_select_all = null;
    target.tv_edit = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tv_delete = null;
    target.tv_read = null;
    target.tv_message = null;
    target.ll_delete_read = null;
    target.rvNewMatches = null;
    target.llHeader = null;
    target.llPointContainer = null;
    target.rlViewpager = null;
    target.vp = null;
    target.llPhone = null;
  }
}
