/*
 * Links MyDiamondActivity's seven annotated fields to views in the inflated layout and clears them
 * again on unbind. The constructor fills every field from the source view, and unbind nulls the
 * same fields and drops the target. It can be called only once.
 */
package world.okxv.wqd.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class MyDiamondActivity_ViewBinding implements Unbinder {
  private MyDiamondActivity target;

  /**
   * Each lookup fails at once if the view with that ID is missing or has another type; the string
   * names the field in that error.
   */
  public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_diamonds = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tv_diamonds'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPay'", Button.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDiamondActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.mRecyclerView = null;
    target.tv_diamonds = null;
    target.mTitle = null;
    target.mPay = null;
    target.vp = null;
    target.ll = null;
  }
}
