/*
 * Maps the group name "chat" to the class holding its route table. ARouter collects every
 * ARouter$$Root$$ class in this package at init, and it loads ARouter$$Group$$chat only when a
 * chat path is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of the group "chat", in the form arouter-compiler gives it (a root a group, so that each group
 * joins the build as soon as its screens compile).
 */
public class ARouter$$Root$$chat implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("chat", ARouter$$Group$$chat.class);
    }
}
