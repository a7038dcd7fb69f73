/*
 * Fills ShortPlayActivity.videoParams from the launching intent through ARouter's
 * SerializationService. The extra is read as a string and parsed into
 * RouteParams.ShortVideoParams. When no such service is registered, the field is left untouched
 * and only an error is logged.
 */
package world.okxv.wqd.ui.detail;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.bus.RouteParams;

public class ShortPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject call and kept in a field that nothing else in
    // this class reads.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortPlayActivity substitute = (ShortPlayActivity)target;
    if (null != serializationService) {
      // The generic type is carried by TypeWrapper so the parser receives the full parameterised
      // type. A missing "videoParams" extra reaches parseObject as a null string, and the result
      // then depends on the service.
      substitute.videoParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoParams"), new TypeWrapper<RouteParams.ShortVideoParams>(){}.getType());
    } else {
      // In this branch videoParams keeps whatever value it had, normally null, which makes
      // ShortPlayActivity toast and finish.
      Log.e("ARouter::", "You want automatic inject the field 'videoParams' in class 'ShortPlayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
