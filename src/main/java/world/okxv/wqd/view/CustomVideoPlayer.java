/*
 * The caller sets looping and a callback, calls initPlayer() to install the prepared listener,
 * then passes a URL to setVideoSource. initPlayer() must run before preparation finishes, or the
 * start-and-notify listener is not in place for this source.
 */
package world.okxv.wqd.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that starts playing as soon as its source is prepared, optionally looping, and tells
 * the callback when playback has started.
 */
public class CustomVideoPlayer extends VideoView {

    public interface Callback {
        void onPlayStarted();
    }

    private boolean looping;
    private Callback callback;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void initPlayer() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // looping is read only here, when the player becomes prepared, so a setLooping
                // call after that does not reach the current MediaPlayer.
                mp.setLooping(looping);
                start();
                if (callback != null) {
                    callback.onPlayStarted();
                }
            }
        });
    }

    public void setVideoSource(String url) {
        setVideoURI(Uri.parse(url));
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
