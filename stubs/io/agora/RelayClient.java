// Part of the Agora stand-ins (no registry serves the Agora SDKs): posts the signalling and RTC requests to
// the backend replacement's relay (world.example.backend.SignalRelay) at the URL in system property
// backend.url, as a form, and reads its JSON answer.
package io.agora;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import world.example.backend.Backend;

public final class RelayClient {
    /** The relay refused a request; status is its HTTP status. */
    public static final class Refused extends IOException {
        public final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private RelayClient() {
    }

    /** Posts path with the given key, value pairs; returns the answer or throws Refused / IOException. */
    public static JsonObject post(String path, Object... keyValues) throws IOException {
        String base = System.getProperty(Backend.URL_PROPERTY);
        if (base == null) {
            throw new IOException("no backend (" + Backend.URL_PROPERTY + " unset)");
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        if (status != 200) {
            throw new Refused(status, answer.has("msg") ? answer.get("msg").getAsString() : "HTTP " + status);
        }
        return answer;
    }

    /** The error code a failed request reports to the app: the relay's status, or 1 when unreachable. */
    public static int code(IOException e) {
        return e instanceof Refused ? ((Refused) e).status : 1;
    }
}
