/*
 * Wires FindUserActivity's four @BindView fields to views looked up by id in a source view, and
 * clears them again on unbind.
 */
package world.okxv.wqd.ui.follow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class FindUserActivity_ViewBinding implements Unbinder {
  private FindUserActivity target;

  public FindUserActivity_ViewBinding(FindUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type. A layout change therefore fails here at bind time.
    target.et_id = Utils.findRequiredViewAsType(source, R.id.find_user_activity_et_id, "field 'et_id'", EditText.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.find_user_activity_rl_root, "field 'mLlRoot'", LinearLayout.class);
    target.btn_find = Utils.findRequiredViewAsType(source, R.id.find_user_activity_btn_find, "field 'btn_find'", Button.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.find_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindUserActivity target = this.target;
    // The target is cleared before the fields, so unbind works once and a second call throws
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_id = null;
    target.mLlRoot = null;
    target.btn_find = null;
    target.rl_back = null;
  }
}
