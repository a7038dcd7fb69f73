/*
 * Binds the fourteen views of the media viewer screen into VideoPlayerActivity's fields, with one
 * required lookup per @BindView field there, and clears them on unbind. No click listeners are
 * attached here, because the activity sets its own in initListener, so unbind has only fields to
 * null.
 */
package world.app.ui.chat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private VideoPlayerActivity target;

  /**
   * Each lookup throws IllegalStateException if the id is absent or the view has another type, so
   * the activity's layout must contain all fourteen ids. The quoted field name appears only in
   * that message.
   */
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.chatActivityIvBack = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_back, "field 'chatActivityIvBack'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.chat_activity_tv_nickname, "field 'tv_title'", TextView.class);
    target.rl_set = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_set, "field 'rl_set'", RelativeLayout.class);
    target.chatActivityToobarRl = Utils.findRequiredViewAsType(source, R.id.chat_activity_toobar_rl, "field 'chatActivityToobarRl'", RelativeLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surfaceView'", SurfaceView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected. The MediaPlayer and its surface are released
    // by the activity itself, not here.
    target.chatActivityIvBack = null;
    target.rl_back = null;
    target.tv_title = null;
    target.rl_set = null;
    target.chatActivityToobarRl = null;
    target.iv_picture = null;
    target.tv_content = null;
    target.ll_photo = null;
    target.ll_play = null;
    target.surfaceView = null;
    target.iv_play = null;
    target.rl_video = null;
    target.tv_time = null;
    target.tv_loading = null;
  }
}
