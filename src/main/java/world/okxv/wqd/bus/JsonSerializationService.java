/*
 * Lets ARouter turn objects passed with withObject into JSON and back; the router finds it through
 * its path and the SerializationService interface. All three conversions use the shared Gson from
 * JsonUtils, and init needs no setup.
 */
package world.okxv.wqd.bus;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;

import java.lang.reflect.Type;

import world.app.common.JsonUtils;

@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JsonUtils.getGson().fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtils.getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JsonUtils.getGson().fromJson(input, clazz);
    }
}
