/*
 * Connects WithdrawActivity's view fields to the views of its layout and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws if a view is
 * missing or has another type; the quoted field name is used only in that error message. unbind
 * nulls every field the constructor set. A second call throws IllegalStateException because target
 * was cleared by the first.
 */
package world.okxv.wqd.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // Each lookup uses the same id as the matching @BindView in WithdrawActivity, so renaming a
    // layout id means changing both places.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_weixin_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_weixin_tixian, "field 'rl_weixin_tixian'", RelativeLayout.class);
    target.rl_alipay_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_alipay_tixian, "field 'rl_alipay_tixian'", RelativeLayout.class);
    target.rl_alipay_info = Utils.findRequiredViewAsType(source, R.id.rl_alipay_info, "field 'rl_alipay_info'", RelativeLayout.class);
    target.rl_wechat_info = Utils.findRequiredViewAsType(source, R.id.rl_wechat_info, "field 'rl_wechat_info'", RelativeLayout.class);
    target.iv_weixin_selected = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_iv_weixin, "field 'iv_weixin_selected'", ImageView.class);
    target.iv_alipay_selected = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_iv_alipay, "field 'iv_alipay_selected'", ImageView.class);
    target.tv_weixin_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_weixin_detail, "field 'tv_weixin_detail'", TextView.class);
    target.tv_alipay_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_alipay_detail, "field 'tv_alipay_detail'", TextView.class);
    target.tv_start_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_tixian_start, "field 'tv_start_tixian'", TextView.class);
    target.et_tixianmoney = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_et_tixian_money, "field 'et_tixianmoney'", EditText.class);
    target.tv_tixian_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_tixian_detail, "field 'tv_tixian_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that still runs on the activity must
    // not touch them.
    target.rl_back = null;
    target.rl_weixin_tixian = null;
    target.rl_alipay_tixian = null;
    target.rl_alipay_info = null;
    target.rl_wechat_info = null;
    target.iv_weixin_selected = null;
    target.iv_alipay_selected = null;
    target.tv_weixin_detail = null;
    target.tv_alipay_detail = null;
    target.tv_start_tixian = null;
    target.et_tixianmoney = null;
    target.tv_tixian_detail = null;
  }
}
