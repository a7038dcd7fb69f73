/*
 * Registers the four chat-group screens with ARouter: loadInto maps each path to a RouteMeta
 * naming the activity class, its route type and its group. ARouter calls it the first time a path
 * under "/chat" is requested, after ARouter$$Root$$chat has told it which class holds the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the group "chat", written by hand in the form arouter-compiler gives it.
 */
public class ARouter$$Group$$chat implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each path appears both as the key and inside the meta. Its first segment must equal the
        // group name "chat", or the lookup through the root misses it.
        atlas.put("/chat/chat", RouteMeta.build(RouteType.ACTIVITY, world.app.ui.chat.ChatActivity.class, "/chat/chat", "chat", null, -1, -2147483648));
        atlas.put("/chat/video", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.video.VideoActivity.class, "/chat/video", "chat", null, -1, -2147483648));
        atlas.put("/chat/video_invite", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.video.VideoInviteActivity.class, "/chat/video_invite", "chat", null, -1, -2147483648));
        atlas.put("/chat/video_invite2", RouteMeta.build(RouteType.ACTIVITY, world.okxv.wqd.ui.video.VideoInviteActivity2.class, "/chat/video_invite2", "chat", null, -1, -2147483648));
    }
}
