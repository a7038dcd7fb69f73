/*
 * Injects the videoInviteParams intent extra into VideoInviteActivity.inviteParams by looking up
 * ARouter's SerializationService and parsing the extra's string into a
 * RouteParams.VideoInviteParams. Without that service the field is left untouched and only an
 * error is logged.
 */
package world.okxv.wqd.ui.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.bus.RouteParams;

public class VideoInviteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoInviteActivity substitute = (VideoInviteActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the parser receives the full
      // VideoInviteParams type at runtime.
      substitute.inviteParams = serializationService.parseObject(substitute.getIntent().getStringExtra("videoInviteParams"), new TypeWrapper<RouteParams.VideoInviteParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'videoInviteParams' in class 'VideoInviteActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
