package world.example.app.host;

import java.io.IOException;
import java.io.UncheckedIOException;

import world.example.backend.Backend;

/**
 * Starts the stand-ins of the servers the app talks to, on 127.0.0.1, before the app starts.
 */
final class Backends {
    private Backends() {
    }

    static void start() {
        try {
            Backend.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
