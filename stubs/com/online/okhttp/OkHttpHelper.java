// Stands in for the maker's com.online.okhttp library: form posts, uploads and downloads over OkHttp 3.
package com.online.okhttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for the in-house OkHttp helper library (com.online.okhttp): it keeps the app's
 * OkHttpClient, adds an in-memory cookie jar for the server's session cookie, and runs form posts,
 * multipart uploads and downloads asynchronously. Results come back on OkHttp's worker thread.
 */
public final class OkHttpHelper {

    /**
     * The HTTP status and body of a finished request, or the I/O failure.
     */
    public interface ResultCallback {
        void onResponse(int code, String body);

        void onFailure(IOException e);
    }

    private static final CookieJar COOKIES = new CookieJar() {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    };

    private static OkHttpClient client;

    private OkHttpHelper() {
    }

    public static synchronized void init(OkHttpClient okHttpClient) {
        client = okHttpClient.newBuilder().cookieJar(COOKIES).build();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            init(new OkHttpClient());
        }
        return client;
    }

    public static void post(String url, Map<String, String> params, ResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback, null);
    }

    public static void upload(String url, Map<String, String> params, String fileKey, File file, ResultCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        if (file != null) {
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback, null);
    }

    /**
     * Saves the body of a GET to target; on success the body reported is the file's path.
     */
    public static void download(String url, File target, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback, target);
    }

    private static void enqueue(Request request, final ResultCallback callback, final File target) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (target == null || !r.isSuccessful()) {
                        callback.onResponse(r.code(), r.body() == null ? "" : r.body().string());
                        return;
                    }
                    File dir = target.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    callback.onResponse(r.code(), target.getAbsolutePath());
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
