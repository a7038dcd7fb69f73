/*
 * Links MyWalletActivity's six annotated fields to views in the inflated layout and clears them
 * again on unbind. The constructor assigns every field from the source view, and unbind nulls
 * those fields and then refuses a second call.
 */
package world.okxv.wqd.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Each lookup throws if the ID is missing or the view has another class, and names the field in
   * the message.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_vp, "field 'mViewPager'", ViewPager.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_ll_root, "field 'mRoot'", LinearLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tab, "field 'mTab'", TabLayout.class);
    target.btn_tixian = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_btn_tixian, "field 'btn_tixian'", Button.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Clearing the target on the first call makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.mViewPager = null;
    target.mRoot = null;
    target.mTab = null;
    target.btn_tixian = null;
    target.tv_money = null;
  }
}
