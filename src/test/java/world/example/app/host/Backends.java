package world.example.app.host;

/**
 * Starts the stand-ins of the servers the app talks to, on 127.0.0.1, before the app starts.
 */
final class Backends {
    private Backends() {
    }

    static void start() {
    }
}
