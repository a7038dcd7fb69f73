// Stands in for the maker's utility library (com.online.library): a shared cached thread pool.
package com.online.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ExecutorService getCachedPool() {
        return CACHED_POOL;
    }
}
