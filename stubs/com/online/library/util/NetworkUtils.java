// Stands in for the maker's utility library (com.online.library): network state.
package com.online.library.util;

import com.online.library.net.NetUtil;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected() {
        return NetUtil.getNetType(Utils.getApp()) != NetUtil.NetType.NONE;
    }
}
