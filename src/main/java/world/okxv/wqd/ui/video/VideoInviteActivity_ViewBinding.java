/*
 * Binds thirteen view fields of a VideoInviteActivity to the same layout ids that
 * VideoInviteActivity2_ViewBinding uses, and clears them on unbind. The player view goes into a
 * field named videoPlay instead of videoPlayer. Unbinding twice throws, because the first call
 * drops the target.
 */
package world.okxv.wqd.ui.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.CustomVideoPlayer;

public class VideoInviteActivity_ViewBinding implements Unbinder {
  private VideoInviteActivity target;

  public VideoInviteActivity_ViewBinding(VideoInviteActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an IllegalStateException naming the quoted
    // field, so construction stops at the first view that fails.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.video_invite_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvVideoTip = Utils.findRequiredViewAsType(source, R.id.video_invite_tip, "field 'mTvVideoTip'", TextView.class);
    target.mTvVideoCancel = Utils.findRequiredViewAsType(source, R.id.video_cancel, "field 'mTvVideoCancel'", TextView.class);
    target.mTvVideoReject = Utils.findRequiredViewAsType(source, R.id.video_reject, "field 'mTvVideoReject'", TextView.class);
    target.mTvVideoAccept = Utils.findRequiredViewAsType(source, R.id.video_accept, "field 'mTvVideoAccept'", TextView.class);
    target.mIvAvatarBig = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar_big, "field 'mIvAvatarBig'", ImageView.class);
    // The mask view needs no cast, so it uses the untyped lookup.
    target.mMaskView = Utils.findRequiredView(source, R.id.video_invite_mask, "field 'mMaskView'");
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_invite_preview, "field 'mSurfaceView'", SurfaceView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlay'", CustomVideoPlayer.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoInviteActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvVideoTip = null;
    target.mTvVideoCancel = null;
    target.mTvVideoReject = null;
    target.mTvVideoAccept = null;
    target.mIvAvatarBig = null;
    target.mMaskView = null;
    target.mSurfaceView = null;
    target.videoPlay = null;
    target.ivCancel = null;
    target.tvCancelTime = null;
    target.llCancel = null;
  }
}
