/*
 * Links the fragment's annotated view fields to the inflated layout: the constructor finds each
 * view by id in source and casts it to the field's type, and unbind sets the same fields back to
 * null. Its field list matches the @BindView fields of HomepageFragment one for one.
 */
package world.example.app.ui.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  /**
   * Each lookup is required; the quoted field description is what Butter Knife reports when the id
   * is missing or the view has another type.
   */
  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    target.fl_container = Utils.findRequiredViewAsType(source, R.id.homepage_framelayout_container, "field 'fl_container'", FrameLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.homepage_rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tv_remen = Utils.findRequiredViewAsType(source, R.id.homepage_tv_remen, "field 'tv_remen'", TextView.class);
    target.tv_tuijian = Utils.findRequiredViewAsType(source, R.id.homepage_tv_tuijian, "field 'tv_tuijian'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.homepage_tv_search, "field 'tv_search'", TextView.class);
    target.rl_guide = Utils.findRequiredViewAsType(source, R.id.homepage_rl_guide, "field 'rl_guide'", RelativeLayout.class);
    target.ll_guide_right = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_right, "field 'll_guide_right'", LinearLayout.class);
    target.ll_guide_left = Utils.findRequiredViewAsType(source, R.id.homepage_ll_guide_left, "field 'll_guide_left'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind call throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views after its view hierarchy is gone.
    target.fl_container = null;
    target.rl_search = null;
    target.tv_remen = null;
    target.tv_tuijian = null;
    target.tv_search = null;
    target.rl_guide = null;
    target.ll_guide_right = null;
    target.ll_guide_left = null;
  }
}
