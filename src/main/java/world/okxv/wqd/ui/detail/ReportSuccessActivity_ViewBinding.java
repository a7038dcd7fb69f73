/*
 * Looks up the single back row of ReportSuccessActivity and stores it in rl_back. unbind() clears
 * the field and may be called only once, because target is set to null first.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {
  private ReportSuccessActivity target;

  public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming rl_back, if the id is missing or the view is not a
    // RelativeLayout.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.report_success_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
