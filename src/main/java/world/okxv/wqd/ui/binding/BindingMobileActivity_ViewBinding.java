/*
 * Binds the two text fields, the back icon and the confirm button of BindingMobileActivity, and
 * routes clicks on the last two to its BindingMobileClick, which switches on the view id. The two
 * clicked views are kept in backView and sureView so unbind can detach their listeners as well as
 * null the fields.
 */
package world.okxv.wqd.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  private BindingMobileActivity target;

  private View backView;

  private View sureView;

  public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
    this.target = target;

    View view;
    target.et_setting_binding_mobile = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_mobile, "field 'et_setting_binding_mobile'", EditText.class);
    target.et_setting_binding_password = Utils.findRequiredViewAsType(source, R.id.et_setting_binding_password, "field 'et_setting_binding_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back' and method 'BindingMobileClick'");
    target.iv_setting_binding_mobile_back = Utils.castView(view, R.id.iv_setting_binding_mobile_back, "field 'iv_setting_binding_mobile_back'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click's
    // re-enable has run on the main thread, across all such listeners. As a result, two taps in
    // the same frame reach BindingMobileClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure' and method 'BindingMobileClick'");
    target.btn_setting_binding_mobile_sure = Utils.castView(view, R.id.btn_setting_binding_mobile_sure, "field 'btn_setting_binding_mobile_sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BindingMobileClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindingMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_setting_binding_mobile = null;
    target.et_setting_binding_password = null;
    target.iv_setting_binding_mobile_back = null;
    target.btn_setting_binding_mobile_sure = null;

    // Removing the listeners stops a late click from calling into an activity whose fields are
    // already null.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
