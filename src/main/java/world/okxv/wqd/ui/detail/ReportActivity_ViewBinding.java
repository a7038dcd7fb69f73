/*
 * Binds eleven views of the report screen onto ReportActivity's fields: the root, the toolbar,
 * four LinearLayout/TextView pairs and the submit button. No listeners are attached here, so any
 * click handling has to be set up by the activity itself. unbind() only clears the fields and may
 * run once.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Each lookup throws IllegalStateException, naming the field, if its id is missing from source
   * or has the wrong widget type. The assignments before the failing one stay set.
   */
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.activity_report_ll, "field 'll_root'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    // The four category rows each bind a LinearLayout and the TextView inside it under matching
    // ids. For example, report_activity_ll_seqingdilu pairs with report_activity_tv_seqingdilu.
    target.ll_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_seqingdilu, "field 'll_seqingdilu'", LinearLayout.class);
    target.tv_seqingdilu = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_seqingdilu, "field 'tv_seqingdilu'", TextView.class);
    target.ll_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_weifabaoli, "field 'll_weifabaoli'", LinearLayout.class);
    target.tv_weifabaoli = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_weifabaoli, "field 'tv_weifabaoli'", TextView.class);
    target.ll_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_baokongxuexing, "field 'll_baokongxuexing'", LinearLayout.class);
    target.tv_baokongxuexing = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_baokongxuexing, "field 'tv_baokongxuexing'", TextView.class);
    target.ll_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_ll_zhengzhimingan, "field 'll_zhengzhimingan'", LinearLayout.class);
    target.tv_zhengzhimingan = Utils.findRequiredViewAsType(source, R.id.report_activity_tv_zhengzhimingan, "field 'tv_zhengzhimingan'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.report_activity_btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Guards against a second unbind. target is read into a local first, so the check and the
    // clearing both use the same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to remove, unbinding only means setting each of the eleven fields back to
    // null.
    target.ll_root = null;
    target.toolbarLayout = null;
    target.ll_seqingdilu = null;
    target.tv_seqingdilu = null;
    target.ll_weifabaoli = null;
    target.tv_weifabaoli = null;
    target.ll_baokongxuexing = null;
    target.tv_baokongxuexing = null;
    target.ll_zhengzhimingan = null;
    target.tv_zhengzhimingan = null;
    target.btn_submit = null;
  }
}
