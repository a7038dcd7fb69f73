/*
 * Fills shareParams by parsing the "shareParams" string extra with ARouter's SerializationService,
 * looked up again on every inject call. When no service is found, the field is left as it was and
 * only an error is logged.
 */
package world.okxv.wqd.base;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills BaseWebViewActivity.shareParams from the launching intent's "shareParams" string extra,
 * in the form arouter-compiler gives it.
 */
public class BaseWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebViewActivity substitute = (BaseWebViewActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the string is parsed into a
      // ShareParams.
      substitute.shareParams = serializationService.parseObject(substitute.getIntent().getStringExtra("shareParams"), new TypeWrapper<BaseWebViewActivity.ShareParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'shareParams' in class 'BaseWebViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
