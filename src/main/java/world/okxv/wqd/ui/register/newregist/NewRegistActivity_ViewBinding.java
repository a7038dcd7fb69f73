/*
 * Binds NewRegistActivity's views in ButterKnife's manner. The constructor looks up each view by
 * id in source, writes the activity's four bound fields and gives seven views a
 * DebouncingOnClickListener that forwards to newClick. The clickable views are also kept here so
 * unbind can remove their listeners, each of which holds the activity. unbind clears the fields
 * and listeners in one pass and may run only once; a second call throws IllegalStateException.
 */
package world.okxv.wqd.ui.register.newregist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;
import world.app.common.WheelView;

public class NewRegistActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and also used there to tell whether unbind has already run.
   */
  private NewRegistActivity target;

  private View viewSexMan;

  private View viewSexWoman;

  private View viewSure;

  private View viewBack;

  private View viewLogin;

  private View viewUserAgreement;

  private View viewPrivacyAgreement;

  public NewRegistActivity_ViewBinding(final NewRegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the field must agree.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'mWheelView'", WheelView.class);
    // One lookup serves both the field and the click listener, as the description string says.
    view = Utils.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man' and method 'newClick'");
    target.iv_sex_man = Utils.castView(view, R.id.iv_sex_man, "", ImageView.class);
    viewSexMan = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap runs newClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman' and method 'newClick'");
    target.iv_sex_woman = Utils.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'", ImageView.class);
    viewSexWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure' and method 'newClick'");
    target.btn_new_regist_sure = Utils.castView(view, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    // The back, login and two agreement views have no field; they are kept only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_new_regist_back, "method 'newClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_regist_login, "method 'newClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'newClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'newClick'");
    viewPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewRegistActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // alive.
    target.mWheelView = null;
    target.iv_sex_man = null;
    target.iv_sex_woman = null;
    target.btn_new_regist_sure = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the activity.
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
  }
}
