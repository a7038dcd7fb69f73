/*
 * Binds the views of a layout to fields of VipNewActivity, wires their clicks, and later releases
 * them. The constructor looks up each view by id in source and stores it on the activity. It gives
 * the back button and the three plan rows a debouncing click listener, and each listener calls the
 * activity's onViewClicked with the clicked view. Those four views are also kept in this object,
 * so unbind can detach their listeners after nulling the activity's fields. unbind can succeed
 * only once for each binding.
 */
package world.okxv.wqd.ui.pay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;
import world.app.common.MarqueeView;

public class VipNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private VipNewActivity target;

  /**
   * The back button is held here as well as on the activity, so unbind can still remove its
   * listener after the activity's field has been cleared.
   */
  private View viewBack;

  /**
   * The three plan row views are held for the same reason as viewBack.
   */
  private View viewVip3;

  private View viewVip2;

  private View viewVip1;

  /**
   * Every lookup is required. A missing id, or a view of an unexpected class, stops construction
   * with an exception whose message carries the quoted field description.
   */
  public VipNewActivity_ViewBinding(final VipNewActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // Field names do not always match ids: point_container fills ll.
    target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle_1'", TextView.class);
    View view;
    // The view is looked up as a plain View first, so that one reference can be cast for the
    // field, stored in viewBack and given a listener. The description names both the field and
    // onViewClicked for the error message.
    view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
    target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
    viewBack = view;
    // The listener filters rapid repeat clicks before doClick runs. All four listeners call the
    // same onViewClicked, so that method must tell the sources apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipMeal = Utils.findRequiredViewAsType(source, R.id.tv_vip_meal, "field 'tvVipMeal'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'tvVipName3'", TextView.class);
    target.tvVipWordRight3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_3, "field 'tvVipWordRight3'", TextView.class);
    target.tvVipWordBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_3, "field 'tvVipWordBottom3'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
    target.tvCutdown3 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_3, "field 'tvCutdown3'", TextView.class);
    target.tvEveryDayPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_3, "field 'tvEveryDayPrice3'", TextView.class);
    // Plan row 3 follows the back-button pattern: a typed field, a stored reference and a listener
    // that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_vip_3, "field 'rlVip3' and method 'onViewClicked'");
    target.rlVip3 = Utils.castView(view, R.id.rl_vip_3, "field 'rlVip3'", RelativeLayout.class);
    viewVip3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvVipName2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_2, "field 'tvVipName2'", TextView.class);
    target.tvVipWordRight2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_2, "field 'tvVipWordRight2'", TextView.class);
    target.tvVipWordBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_2, "field 'tvVipWordBottom2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
    target.tvCutdown2 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_2, "field 'tvCutdown2'", TextView.class);
    target.tvEveryDayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_2, "field 'tvEveryDayPrice2'", TextView.class);
    // Plan row 2 is bound the same way as row 3.
    view = Utils.findRequiredView(source, R.id.rl_vip_2, "field 'rlVip2' and method 'onViewClicked'");
    target.rlVip2 = Utils.castView(view, R.id.rl_vip_2, "field 'rlVip2'", RelativeLayout.class);
    viewVip2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvVipName1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_1, "field 'tvVipName1'", TextView.class);
    target.tvVipWordRight1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_1, "field 'tvVipWordRight1'", TextView.class);
    target.tvVipWordBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_1, "field 'tvVipWordBottom1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
    target.tvCutdown1 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_1, "field 'tvCutdown1'", TextView.class);
    target.tvEveryDayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_1, "field 'tvEveryDayPrice1'", TextView.class);
    // Plan row 1 is bound the same way, and it is the last clickable view.
    view = Utils.findRequiredView(source, R.id.rl_vip_1, "field 'rlVip1' and method 'onViewClicked'");
    target.rlVip1 = Utils.castView(view, R.id.rl_vip_1, "field 'rlVip1'", RelativeLayout.class);
    viewVip1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChargeList = Utils.findRequiredViewAsType(source, R.id.tv_charge_list, "field 'tvChargeList'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    // The MarqueeView with id fragment_dregevip_tv_gundong is bound to tv_gundong2. Like every
    // other view here it is required.
    target.tv_gundong2 = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong2'", MarqueeView.class);
  }

  /**
   * The target is detached first, then every bound activity field is nulled, then the four
   * listeners are removed and their views dropped.
   */
  @Override
  public void unbind() {
    VipNewActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the remaining steps run.
    this.target = null;

    target.vp = null;
    target.ll = null;
    target.mTitle = null;
    target.mTitle_1 = null;
    target.mydiamondActivityRlBack = null;
    target.tvVipMeal = null;
    target.line1 = null;
    target.tvVipName3 = null;
    target.tvVipWordRight3 = null;
    target.tvVipWordBottom3 = null;
    target.tvPrice3 = null;
    target.tvCutdown3 = null;
    target.tvEveryDayPrice3 = null;
    target.rlVip3 = null;
    target.line2 = null;
    target.tvVipName2 = null;
    target.tvVipWordRight2 = null;
    target.tvVipWordBottom2 = null;
    target.tvPrice2 = null;
    target.tvCutdown2 = null;
    target.tvEveryDayPrice2 = null;
    target.rlVip2 = null;
    target.line3 = null;
    target.tvVipName1 = null;
    target.tvVipWordRight1 = null;
    target.tvVipWordBottom1 = null;
    target.tvPrice1 = null;
    target.tvCutdown1 = null;
    target.tvEveryDayPrice1 = null;
    target.rlVip1 = null;
    target.tvChargeList = null;
    target.line4 = null;
    target.tv_gundong2 = null;

    // Listeners are removed through the stored views, because the activity fields that pointed to
    // them were nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVip3.setOnClickListener(null);
    viewVip3 = null;
    viewVip2.setOnClickListener(null);
    viewVip2 = null;
    viewVip1.setOnClickListener(null);
    viewVip1 = null;
  }
}
