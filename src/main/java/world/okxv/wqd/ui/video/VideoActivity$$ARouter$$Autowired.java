/*
 * Sets VideoActivity.videoChatParams from the launching intent. It parses the intent's
 * "videoChatParams" string extra into a RouteParams.VideoChatParams using the router's
 * SerializationService, which is looked up again on every inject call.
 */
package world.okxv.wqd.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.bus.RouteParams;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoActivity substitute = (VideoActivity)target;
    // Without that service the field is left as it was and only an error is logged.
    if (null != serializationService) {
      substitute.videoChatParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoChatParams"), new TypeWrapper<RouteParams.VideoChatParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoChatParams' in class 'VideoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
