/*
 * Binds SplashActivity's view fields to the inflated layout and wires the two login buttons to
 * onViewClicked. The constructor looks up each required view by id and fails with the given
 * description if a view is absent or of the wrong type. It keeps the two clickable views so unbind
 * can detach their listeners. unbind clears every bound field and may be called only once.
 */
package world.okxv.wqd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that were already released.
   */
  private SplashActivity target;

  private View splashWeixinView;

  private View splashPhoneView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.splash_weixin, "field 'splashWeixin' and method 'onViewClicked'");
    target.splashWeixin = Utils.castView(view, R.id.splash_weixin, "field 'splashWeixin'", LinearLayout.class);
    this.splashWeixinView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_phone, "field 'splashPhone' and method 'onViewClicked'");
    target.splashPhone = Utils.castView(view, R.id.splash_phone, "field 'splashPhone'", LinearLayout.class);
    this.splashPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_fjmj_bg, "", ImageView.class);
    target.rl_register = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rl_register'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.splashWeixin = null;
    target.splashPhone = null;
    target.register = null;
    target.ivSplash = null;
    target.ivBackground = null;
    target.rl_register = null;

    // Listeners are removed from the stored views so they no longer reach the activity.
    splashWeixinView.setOnClickListener(null);
    splashWeixinView = null;
    splashPhoneView.setOnClickListener(null);
    splashPhoneView = null;
  }
}
