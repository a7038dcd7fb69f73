/*
 * Registers PayActivity, ShortPlayActivity and BaseWebViewActivity under the group "common".
 * ARouter loads this table when a "/common/..." path is first opened, once ARouter$$Root$$common
 * has mapped the group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the group "common", written by hand in the form arouter-compiler gives it.
 */
public class ARouter$$Group$$common implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key, the path inside the meta and the group "common" must agree. A second put with
        // the same path would replace the first.
        atlas.put("/common/pay", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.pay.activity.PayActivity.class, "/common/pay", "common", null, -1, -2147483648));
        atlas.put("/common/short_player", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.detail.ShortPlayActivity.class, "/common/short_player", "common", null, -1, -2147483648));
        atlas.put("/common/webview", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.base.BaseWebViewActivity.class, "/common/webview", "common", null, -1, -2147483648));
    }
}
