package world.example.app.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * For the Robolectric host only, a device stand-in: the phone's microphone. A recording writes the
 * file the app asked for, silence as long as the recording lasted (Robolectric's recorder writes none).
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    private static final int BYTES_PER_SECOND = 16000; // 128 kbit/s
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
        write(0);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        write((int) ((SystemClock.uptimeMillis() - startedAt) * BYTES_PER_SECOND / 1000));
    }

    private void write(int bytes) {
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
