/*
 * Connects CompleteInfoActivity's annotated fields to views inside a source view and later
 * releases them. The constructor looks up each id as a required view of the expected type and
 * assigns it to the target. unbind drops the target and nulls the same eight fields.
 */
package world.okxv.wqd.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CompleteInfoActivity target;

  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type makes findRequiredViewAsType fail,
    // quoting the field name in its message.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.complete_info_iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_age, "field 'tv_age'", TextView.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.complete_info_btn_finish, "field 'btn_finish'", Button.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.complete_info_et_nickname, "field 'et_nickname'", EditText.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_gender, "field 'tv_gender'", TextView.class);
    target.ll_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_gender, "field 'll_gender'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.ll_root = null;
    target.tv_age = null;
    target.btn_finish = null;
    target.et_nickname = null;
    target.ll_age = null;
    target.tv_gender = null;
    target.ll_gender = null;
  }
}
