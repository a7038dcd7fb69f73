/*
 * Connects PayActivity's view fields to the views in its inflated layout and releases them again.
 * The constructor looks up each of the fourteen views by id under the source view and assigns it
 * to the matching field; findRequiredViewAsType throws if a view is missing or of another type,
 * naming the field in its message. unbind nulls every field and its own target reference, so a
 * second call fails.
 */
package world.okxv.wqd.ui.pay.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  public PayActivity_ViewBinding(PayActivity target, View source) {
    // Kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWeChatPay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_wx_pay, "field 'rlWeChatPay'", RelativeLayout.class);
    target.rlWeChatPay_2 = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_wx_pay_2, "field 'rlWeChatPay_2'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_product, "field 'tvService'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_money, "field 'tvMoney'", TextView.class);
    target.tvAliPresent = Utils.findRequiredViewAsType(source, R.id.tv_alipay_present, "field 'tvAliPresent'", TextView.class);
    target.tvWeixinPresent = Utils.findRequiredViewAsType(source, R.id.tv_weixin_present, "field 'tvWeixinPresent'", TextView.class);
    target.tvWeixinPresent_2 = Utils.findRequiredViewAsType(source, R.id.tv_weixin_present_2, "field 'tvWeixinPresent_2'", TextView.class);
    target.ivMorePay = Utils.findRequiredViewAsType(source, R.id.iv_more_pay, "field 'ivMorePay'", ImageView.class);
    target.ivMorePay_2 = Utils.findRequiredViewAsType(source, R.id.iv_more_pay_2, "field 'ivMorePay_2'", ImageView.class);
    target.llMorePay = Utils.findRequiredViewAsType(source, R.id.ll_more_pay, "field 'llMorePay'", LinearLayout.class);
    target.llMorePay_2 = Utils.findRequiredViewAsType(source, R.id.ll_more_pay_2, "field 'llMorePay_2'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_pay_h5, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A null target means unbind already ran, so a double unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so any use of these views after unbind sees null.
    target.rlAlipay = null;
    target.rlWeChatPay = null;
    target.rlWeChatPay_2 = null;
    target.rlBack = null;
    target.tvService = null;
    target.tvMoney = null;
    target.tvAliPresent = null;
    target.tvWeixinPresent = null;
    target.tvWeixinPresent_2 = null;
    target.ivMorePay = null;
    target.ivMorePay_2 = null;
    target.llMorePay = null;
    target.llMorePay_2 = null;
    target.webView = null;
  }
}
