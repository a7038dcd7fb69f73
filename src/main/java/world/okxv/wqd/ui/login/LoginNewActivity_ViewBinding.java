/*
 * Connects LoginNewActivity's view fields to the views in its layout by id and routes clicks on
 * the two login buttons and the register text to onViewClicked. The constructor does all the
 * lookups and listener setup. unbind reverses them and can run only once.
 */
package world.okxv.wqd.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so a second unbind call can be detected.
   */
  private LoginNewActivity target;

  private View viewLoginWeixin;

  private View viewLoginPhone;

  private View viewTvRegister;

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
    // description appears in the message.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mLlRoot'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
    target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", LinearLayout.class);
    viewLoginWeixin = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // quick double tap reaches onViewClicked once and does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
    viewLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The register text gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.videoView = null;
    target.ivAvatar = null;
    target.loginWeixin = null;
    target.loginPhone = null;

    // Clearing the listeners means the views no longer reference the activity through the click
    // closures.
    viewLoginWeixin.setOnClickListener(null);
    viewLoginWeixin = null;
    viewLoginPhone.setOnClickListener(null);
    viewLoginPhone = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
  }
}
