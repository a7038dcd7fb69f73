/*
 * Registers MainNewActivity at "/home/main" in the group "home". ARouter reads this table on the
 * first navigation to that path, finding it through ARouter$$Root$$home.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the group "home", written by hand in the form arouter-compiler gives it.
 */
public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/home/main", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.main.MainNewActivity.class, "/home/main", "home", null, -1, -2147483648));
    }
}
