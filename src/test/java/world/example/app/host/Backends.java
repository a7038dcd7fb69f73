/*
 * Chooses where the app's server calls go: to an address from the environment, or to a backend
 * started in this process. serve keeps a lone backend running for other devices, and post sends a
 * form to whatever address Backend.URL_PROPERTY holds.
 */
package world.example.app.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import world.example.backend.Backend;

/**
 * Starts the stand-ins of the servers the app talks to, on 127.0.0.1, before the app starts; or, when
 * the environment's BACKEND_URL names a running one (a second phone), points the app at that.
 */
final class Backends {
    private Backends() {
    }

    static void start() {
        String url = System.getenv("BACKEND_URL");
        // A null or empty variable falls through to a local backend; otherwise only the property
        // is set and nothing is started.
        if (url != null && !url.isEmpty()) {
            System.setProperty(Backend.URL_PROPERTY, url);
            return;
        }
        try {
            Backend.start(0);
        } catch (IOException e) {
            // Wrapped so callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** Runs only the backend, until the process is stopped. */
    static void serve() throws IOException, InterruptedException {
        Backend backend = Backend.start(0);
        System.out.println("backend at " + backend.url() + " (start a phone on it: BACKEND_URL=" + backend.url() + " ./start)");
        // Nothing counts the latch down, so this waits until the process is stopped or the thread
        // is interrupted.
        new CountDownLatch(1).await();
    }

    /** A form post to the backend (as WeChat's server it takes the WeChat app's calls too); the reply's body. */
    static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(Backend.URL_PROPERTY) + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above are read from the error stream, so the body of a refusal still
        // comes back; a 404, for example, returns its page's text.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStream body = in) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
