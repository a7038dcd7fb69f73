/*
 * Wraps one MediaPlayer and one MediaRecorder behind a singleton that is made on first use. play
 * builds a fresh MediaPlayer for every clip after releasing the previous one, prepares it
 * asynchronously and starts it when it is ready. playWithAnimation runs a frame animation on an
 * image for the length of a play call. Recording follows the same pattern: startRecord drops any
 * leftover recorder, and stopRecord stops and releases it. The singleton holds a player or
 * recorder until release or releaseRecord is called.
 */
package world.app.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.online.library.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import world.example.app.R;

/**
 * The app's one audio player (voice messages, replies, the invite ringtone) and voice recorder.
 * Starting a clip releases the one before.
 */
public class AudioPlayer {

    /**
     * Called once when a clip plays to its end or cannot be started. A stop or release does not
     * call it.
     */
    public interface CompletionListener {
        void onComplete();
    }

    private static AudioPlayer instance;
    private MediaPlayer player;
    private MediaRecorder recorder;

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        // Returns false after release, because player is then null.
        return player != null && player.isPlaying();
    }

    public void play(String url, CompletionListener listener) {
        play(url, false, listener);
    }

    /**
     * Plays a file path or URL once it is prepared; the listener hears the end, or a failure to
     * start.
     */
    public void play(String url, boolean looping, final CompletionListener listener) {
        // Releasing first means only one clip sounds at a time. The earlier clip's listener is not
        // called when it is cut off this way.
        release();
        player = new MediaPlayer();
        // With looping on, the clip restarts at its end and the completion listener does not fire.
        // The invite ringtone therefore plays until stop or release.
        player.setLooping(looping);
        // Playback begins only after asynchronous preparation finishes, because MediaPlayer cannot
        // start before it is prepared.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onComplete();
            }
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once, so the call does not block while a remote URL buffers.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Plays a received voice message with the wave animation on its image until it ends.
     */
    public void playWithAnimation(String url, ImageView view, Context context, final CompletionListener listener) {
        // Three wave frames, looped by getFrameAnim, replace the image until playback ends.
        List<Drawable> frames = new ArrayList<>();
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left1));
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left2));
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left3));
        final AnimationDrawable anim = Util.getFrameAnim(frames, true, 200);
        view.setImageDrawable(anim);
        anim.start();
        // Both a normal end and a failed start reach this listener. Either way the animation stops
        // first, then the caller's listener runs.
        play(url, () -> {
            anim.stop();
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    /**
     * Only a player that is playing is stopped. The player object stays held until release.
     */
    public void stop() {
        if (isPlaying()) {
            player.stop();
        }
    }

    /**
     * Does nothing when no player is held, so it can be called any number of times.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Records from the microphone into the file (AAC in MPEG-4).
     */
    public void startRecord(String path) {
        // Any earlier recorder is released first, so calling startRecord twice without stopRecord
        // does not leave the first one holding the microphone.
        releaseRecord();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare and start. Any other order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecord();
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws when no audio was captured. The exception is swallowed so that the
                // release below still frees the microphone.
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio came in: the file is unusable
            }
            releaseRecord();
        }
    }

    /**
     * Can also be called on its own to drop a recording in progress without stopping it first.
     */
    public void releaseRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
