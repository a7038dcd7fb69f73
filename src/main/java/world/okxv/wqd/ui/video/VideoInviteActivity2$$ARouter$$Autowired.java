/*
 * Fills VideoInviteActivity2's videoInviteParams field from the activity's intent. It looks up
 * ARouter's SerializationService, reads the "videoInviteParams" string extra and parses it into
 * RouteParams.VideoInviteParams. If no service is registered, it only logs an error and leaves the
 * field as it was.
 */
package world.okxv.wqd.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.bus.RouteParams;

public class VideoInviteActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoInviteActivity2 substitute = (VideoInviteActivity2)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass hands the parser the full target type. What a missing
      // extra (null string) becomes is up to the service's parseObject.
      substitute.videoInviteParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoInviteParams"), new TypeWrapper<RouteParams.VideoInviteParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoInviteParams' in class 'VideoInviteActivity2' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
