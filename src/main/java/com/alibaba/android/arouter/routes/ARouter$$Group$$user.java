/*
 * Registers CompleteInfoActivity and MyPersonalityLabelsActivity under the group "user". ARouter
 * loads the table on the first "/user/..." navigation, finding it through ARouter$$Root$$user.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the group "user", written by hand in the form arouter-compiler gives it.
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // In both rows the meta's path equals the key and the group equals "user", as in the other
        // group tables.
        atlas.put("/user/perfect_user_info", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.register.CompleteInfoActivity.class, "/user/perfect_user_info", "user", null, -1, -2147483648));
        atlas.put("/user/select_label", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.register.MyPersonalityLabelsActivity.class, "/user/select_label", "user", null, -1, -2147483648));
    }
}
