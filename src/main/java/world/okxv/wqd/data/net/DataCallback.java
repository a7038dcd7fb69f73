/*
 * Callback for a data load: it receives either a typed result or a raw string, each with a cache
 * flag.
 */
package world.okxv.wqd.data.net;

public interface DataCallback<T> {
    void onResult(T t, boolean cache);

    void onStringResult(String string, boolean cache);
}
