/*
 * Fills ChatActivity's chatParams from the launching intent. The router's SerializationService
 * parses the intent's "chatParams" string extra into a RouteParams.ChatParams. When no such
 * service is registered, the field is left as it was and an error is logged.
 */
package world.app.ui.chat;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import world.okxv.wqd.bus.RouteParams;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, before the target is cast.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    if (null != serializationService) {
      substitute.chatParams = serializationService.parseObject(substitute.getIntent().getStringExtra("chatParams"), new TypeWrapper<RouteParams.ChatParams>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chatParams' in class 'ChatActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
