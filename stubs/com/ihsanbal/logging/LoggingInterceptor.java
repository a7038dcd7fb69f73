// Stands in for the LoggingInterceptor library (com.ihsanbal.logging): adds the configured headers to every
// request and, when loggable, logs the calls to logcat through OkHttp's HttpLoggingInterceptor.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final Map<String, String> headers;
    private final HttpLoggingInterceptor logger;

    private LoggingInterceptor(final Builder builder) {
        headers = new LinkedHashMap<>(builder.headers);
        if (builder.loggable && builder.level != Level.NONE) {
            // Levels map by name onto OkHttp's, where BASIC logs only the request and response
            // lines and BODY adds headers and bodies; in the library BASIC logs lines, headers and
            // bodies, HEADERS leaves out the bodies and BODY leaves out the headers.
            logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                private String tag = builder.requestTag;

                @Override
                public void log(String message) {
                    if (message.startsWith("-->")) {
                        tag = builder.requestTag;
                    } else if (message.startsWith("<--")) {
                        tag = builder.responseTag;
                    }
                    Log.println(builder.priority, tag, message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
        } else {
            logger = null;
        }
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        final Request withHeaders = request.build();
        if (logger == null) {
            return chain.proceed(withHeaders);
        }
        // the logger reads the request from the chain: hand it one whose request carries the headers
        Chain withHeadersChain = (Chain) Proxy.newProxyInstance(Chain.class.getClassLoader(), new Class<?>[]{Chain.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return withHeaders;
                    }
                    try {
                        return method.invoke(chain, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        return logger.intercept(withHeadersChain);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Logcat priority, e.g. Log.INFO (4). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
