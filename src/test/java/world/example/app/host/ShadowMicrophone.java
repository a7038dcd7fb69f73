/*
 * Replaces MediaRecorder's start and stop under Robolectric. Start empties the output file, and
 * stop rewrites it with zero bytes sized by the uptime elapsed since start. Stop also registers
 * that uptime as the duration the metadata retriever reports for the same path.
 */
package world.example.app.host;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * For the Robolectric host only, a device stand-in: the phone's microphone. A recording writes the
 * file the app asked for, silence as long as the recording lasted (Robolectric's recorder writes none),
 * and the media framework reads its length back.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    private static final int BYTES_PER_SECOND = 16000; // 128 kbit/s
    /**
     * Read at start and used in stop; both sides use SystemClock uptime, so the length follows the
     * app's clock rather than wall time.
     */
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
        // Creates or truncates the file at start, so it exists while the recording runs.
        write(0);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long millis = SystemClock.uptimeMillis() - startedAt;
        // The multiplication is done on a long before the cast: 2500 ms gives 2500 × 16000 / 1000
        // = 40000 bytes.
        write((int) (millis * BYTES_PER_SECOND / 1000));
        // The duration is keyed by the output path, so a retriever set to that path reads the
        // milliseconds back as a string.
        ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    private void write(int bytes) {
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
