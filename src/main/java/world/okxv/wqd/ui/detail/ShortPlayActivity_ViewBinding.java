/*
 * Binds the CustomVideoPlayer with id video_player onto ShortPlayActivity.videoPlayer and clears
 * that field again in unbind(). A missing id or wrong type throws IllegalStateException at
 * construction.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.CustomVideoPlayer;

public class ShortPlayActivity_ViewBinding implements Unbinder {
  private ShortPlayActivity target;

  public ShortPlayActivity_ViewBinding(ShortPlayActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", CustomVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ShortPlayActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
