/*
 * Copies the "payParams" parcelable extra from the target's launching intent into
 * PayActivity.payInfo when ARouter injection runs. The target must be a PayActivity or the cast
 * fails, and the extra may be absent.
 */
package world.okxv.wqd.ui.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.example.app.parcelable.PayInfoParcelable;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    substitute.payInfo = substitute.getIntent().getParcelableExtra("payParams");
  }
}
