/*
 * Lets ARouter find the JSON serialization provider by the full name of the SerializationService
 * interface it serves, not by its path. The meta matches the one the "service" group registers at
 * "/service/json", so a lookup by interface and a lookup by path reach the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/**
 * Providers of the app, found by the interface they serve; written by hand as arouter-compiler gives it.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, world.okxv.wqd.bus.JsonSerializationService.class, "/service/json", "service", null, -1, -2147483648));
    }
}
