/*
 * Looks up the password screen's seven views by id and assigns them to the activity's fields.
 * unbind clears the same seven fields, so the activity drops its view references once bindings
 * end. Every field that is assigned is also nulled, so adding a view means adding a line in both
 * places.
 */
package world.okxv.wqd.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Each lookup throws if its id is absent from source or the view has a different type. The
   * exception message names the field, for example 'btn_sure', which makes a layout mismatch easy
   * to trace.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.change_password_activity_ll_root,
        "field 'll_root'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.change_password_activity_rl_back,
        "field 'rl_back'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_id,
        "field 'tv_id'", TextView.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_new_password,
        "field 'et_new_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_sure_password,
        "field 'et_sure_password'", EditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.change_password_activity_btn_sure,
        "field 'btn_sure'", TextView.class);
    target.tv_original_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_original_password,
        "field 'tv_original_password'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.ll_root = null;
    target.rl_back = null;
    target.tv_id = null;
    target.et_new_password = null;
    target.et_sure_password = null;
    target.btn_sure = null;
    target.tv_original_password = null;
  }
}
