package world.example.app.receiver;

import com.igexin.sdk.PushService;

/**
 * 自定义的个推 PushService
 */
public class GeTuiPushService extends PushService {

}
