/*
 * Passes every video URL through unchanged, null included. The single VideoProxy is reached
 * through the Holder enum and is created when Holder first loads.
 */
package world.app.common;

/**
 * Hands out the URL a video is played from. No caching proxy runs in this build, so the proxy URL
 * is the source URL itself.
 */
public class VideoProxy {

    public enum Holder {
        INSTANCE;

        private final VideoProxy proxy = new VideoProxy();

        public VideoProxy getProxy() {
            return proxy;
        }
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
