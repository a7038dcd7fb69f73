/*
 * Shows one chat message full screen: a picture with its text when the message's base type is 3,
 * and otherwise a video played by a MediaPlayer on a SurfaceView. The message arrives through
 * initParams, and initView then picks the layout, formats the duration and registers this activity
 * as the surface callback. The player is created in surfaceCreated, so the play tap relies on the
 * surface existing first. The tap resets the player, sets the URL and prepares it asynchronously,
 * and onPrepared starts playback. onDestroy releases the player and cancels the once-a-second
 * timer started by initView.
 */
package world.app.ui.chat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import world.example.app.R;
import world.okxv.wqd.base.BaseFragmentActivity;
import world.app.common.ResourceUtils;
import world.app.common.CommonUtils;
import world.example.app.parcelable.PrivateMessageParcelable;

public class VideoPlayerActivity extends BaseFragmentActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    @BindView(R.id.chat_activity_iv_back)
    ImageView chatActivityIvBack;
    @BindView(R.id.chat_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.chat_activity_tv_nickname)
    TextView tv_title;
    @BindView(R.id.chat_activity_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.chat_activity_toobar_rl)
    RelativeLayout chatActivityToobarRl;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.surface)
    SurfaceView surfaceView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    /**
     * Set once from the launch parcel. When it is null, initView does nothing, and the play tap
     * assumes it is non-null.
     */
    private PrivateMessageParcelable message;

    /**
     * Created lazily in surfaceCreated and set to null by releasePlayer. It is read both on the UI
     * thread and on the timer's thread.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Filled in onPrepared. A zero in either dimension means playback is not started.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * SurfaceHolder
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Created with the activity. The cancel in onDestroy stops its thread, and a cancelled Timer
     * cannot schedule again.
     */
    private Timer timer = new Timer();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getStatusTarget() {
        return null;
    }

    @Override
    protected void initParams(Parcelable p) {
        // A parcel of any other type throws ClassCastException here.
        message = (PrivateMessageParcelable) p;
    }

    @Override
    protected void initView() {
        if (message != null) {
            if (message.getBaseType() == 3) {//图片详情
                ll_photo.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);

                ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .url(message.getUrl())
                        .imageView(iv_picture)
                        .build());

                tv_content.setText(TextUtils.isEmpty(message.getContent()) ? "" : CommonUtils.unescapeUnicode(message.getContent()));
            } else {
                rl_video.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.GONE);
                // Must not be null, because the == 0 test below unboxes it.
                Integer seconds = message.getAudioSeconds();
                // A zero duration hides the duration label entirely.
                if (seconds == 0) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    String timeText = null;
                    // Minutes are unpadded and seconds are padded to two digits. 125 gives 125/60
                    // = 2 and 125%60 = 5, so "2:05"; 75 gives "1:15"; 45 gives "00:45"; 7 gives
                    // "00:07".
                    if (seconds >= 60) {
                        if (seconds % 60 > 9) {
                            timeText = seconds / 60 + ":" + seconds % 60;
                        } else {
                            timeText = seconds / 60 + ":0" + seconds % 60;
                        }
                    } else {
                        if (seconds > 9) {
                            timeText = "00:" + seconds;
                        } else {
                            timeText = "00:0" + seconds;
                        }
                    }
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(timeText);
                }
                // Registering the callback here means surfaceCreated, and with it the player,
                // comes only on the video path. The photo path never creates a player.
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

                // Runs at once and then every 1000 ms, on the timer's background thread.
                timer.schedule(progressTask, 0, 1000);
            }
        }
    }


    @Override
    protected void handleNetDisconnected() {

    }

    @Override
    protected void handleNetConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void initListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL shows a play-error toast and leaves the play button visible.
                if (!TextUtils.isEmpty(message.getUrl())) {
                    // If any exception below is caught, only a stack trace is printed and this
                    // loading state stays on screen.
                    ll_play.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.VISIBLE);

                    // mediaPlayer is null until surfaceCreated has run, and a NullPointerException
                    // is not among the caught types.
                    try {
                        // reset returns the player to idle, so a repeated tap can set the source
                        // again. prepareAsync returns at once; onPrepared starts playback.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(message.getUrl());
                        mediaPlayer.prepareAsync();

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.play_error));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player, then sets it to null, and ends the timer's thread.
        this.releasePlayer();
        timer.cancel();
    }

    public void releasePlayer() {
        // A second call finds null and does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e("mediaPlayer", "surface changed");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // A surface created again (back from the background) keeps the same player.
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            // Uses the field surfaceHolder, which is the holder this callback was registered on in
            // initView.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            // The prepared listener is what starts playback; a tap that prepares the player leads
            // to onPrepared.
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();

        // A stream with no video size, such as audio only, is never started, and the loading text
        // stays visible.
        if (videoHeight != 0 && videoWidth != 0) {
            mp.start();
            tv_loading.setVisibility(View.GONE);
        }
        Log.e("mediaPlayer", "onPrepared");
    }


    /**
     * Runs on the Timer's thread, not the UI thread. It only checks mediaPlayer, which
     * releasePlayer can set to null at any time from the UI thread.
     */
    TimerTask progressTask = new TimerTask() {

        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
        }
    };

}
