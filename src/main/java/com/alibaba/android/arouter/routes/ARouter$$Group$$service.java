/*
 * Registers JsonSerializationService as a PROVIDER at "/service/json", so navigating to that path
 * yields the service object rather than starting a screen. ARouter$$Root$$service points the group
 * "service" here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the group "service", written by hand in the form arouter-compiler gives it.
 */
public class ARouter$$Group$$service implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, world.okxv.wqd.bus.JsonSerializationService.class, "/service/json", "service", null, -1, -2147483648));
    }
}
