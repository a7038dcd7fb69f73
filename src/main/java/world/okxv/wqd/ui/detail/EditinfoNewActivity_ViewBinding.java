/*
 * Binds the views of the EditinfoNewActivity layout onto the activity's fields and routes clicks
 * from 18 of them to the activity's single onViewClicked(View) handler. The constructor looks up
 * each id under source, stores the view in the target's field, and for clickable views also keeps
 * the raw View in a private field of this binder. unbind() reverses that work: it clears the
 * target's fields and detaches every listener through those private fields. It must be called at
 * most once, after the constructor has run.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * Holds the bound activity in target plus one View per clicked id. Those extra fields exist so
 * that unbind() can reach the views after the activity's own fields have been set to null.
 */
public class EditinfoNewActivity_ViewBinding implements Unbinder {
  private EditinfoNewActivity target;
  /**
   * Each viewXxx field holds the same object as the matching target field, typed as a plain View.
   * It is set only when that view received a click listener.
   */
  private View viewEditInfoPhoto1;
  private View viewEditInfoPhotoDetele1;
  private View viewEditInfoPhoto2;
  private View viewEditInfoPhotoDetele2;
  private View viewEditInfoPhoto3;
  private View viewEditInfoPhotoDetele3;
  private View viewEditInfoPhoto4;
  private View viewEditInfoPhotoDetele4;
  private View viewEditInfoPhoto5;
  private View viewEditInfoPhotoDetele5;
  private View viewEditInfoPhoto6;
  private View viewEditInfoPhotoDetele6;
  private View viewEditInfoTvNickname;
  private View viewEditInfoRlNickname;
  private View viewEditInfoTvAge;
  private View viewEditInfoRlAge;
  private View viewEditInfoTvConstellation;
  private View viewEditInfoRlConstellation;

  /**
   * Runs the lookups in layout order. Any missing id or wrong widget type throws
   * IllegalStateException partway through. The description string passed to each lookup names the
   * field, and the handler when there is one, so that error points at the failing binding.
   */
  public EditinfoNewActivity_ViewBinding(EditinfoNewActivity target, View source) {
    this.target = target;

    // The toolbar gets no listener and so has no viewXxx field. unbind() only has to null it on
    // the target.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    View view;
    // A clickable view follows four steps: find it as a plain View, cast it to the field's widget
    // type, keep it in the private field, then attach the listener. A cast failure stops the
    // sequence before the listener is attached.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_1, "field 'editInfoPhoto1' and method 'onViewClicked'");
    target.editInfoPhoto1 = Utils.castView(view, R.id.edit_info_photo_1, "field 'editInfoPhoto1'", ImageView.class);
    viewEditInfoPhoto1 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable has run on the main thread. Two rapid taps on the same photo therefore
    // reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method with the tapped view v. For example, tapping
        // the third photo passes the edit_info_photo_3 ImageView, so the handler can tell the
        // sources apart only from v.
        target.onViewClicked(v);
      }
    });
    // The delete image for each photo slot is bound the same way and shares the same handler.
    // Slots 1 to 6 alternate photo, then delete, in this order.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1' and method 'onViewClicked'");
    target.editInfoPhotoDetele1 = Utils.castView(view, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1'", ImageView.class);
    viewEditInfoPhotoDetele1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_2, "field 'editInfoPhoto2' and method 'onViewClicked'");
    target.editInfoPhoto2 = Utils.castView(view, R.id.edit_info_photo_2, "field 'editInfoPhoto2'", ImageView.class);
    viewEditInfoPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2' and method 'onViewClicked'");
    target.editInfoPhotoDetele2 = Utils.castView(view, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2'", ImageView.class);
    viewEditInfoPhotoDetele2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_3, "field 'editInfoPhoto3' and method 'onViewClicked'");
    target.editInfoPhoto3 = Utils.castView(view, R.id.edit_info_photo_3, "field 'editInfoPhoto3'", ImageView.class);
    viewEditInfoPhoto3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3' and method 'onViewClicked'");
    target.editInfoPhotoDetele3 = Utils.castView(view, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3'", ImageView.class);
    viewEditInfoPhotoDetele3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_4, "field 'editInfoPhoto4' and method 'onViewClicked'");
    target.editInfoPhoto4 = Utils.castView(view, R.id.edit_info_photo_4, "field 'editInfoPhoto4'", ImageView.class);
    viewEditInfoPhoto4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4' and method 'onViewClicked'");
    target.editInfoPhotoDetele4 = Utils.castView(view, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4'", ImageView.class);
    viewEditInfoPhotoDetele4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_5, "field 'editInfoPhoto5' and method 'onViewClicked'");
    target.editInfoPhoto5 = Utils.castView(view, R.id.edit_info_photo_5, "field 'editInfoPhoto5'", ImageView.class);
    viewEditInfoPhoto5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5' and method 'onViewClicked'");
    target.editInfoPhotoDetele5 = Utils.castView(view, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5'", ImageView.class);
    viewEditInfoPhotoDetele5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_6, "field 'editInfoPhoto6' and method 'onViewClicked'");
    target.editInfoPhoto6 = Utils.castView(view, R.id.edit_info_photo_6, "field 'editInfoPhoto6'", ImageView.class);
    viewEditInfoPhoto6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6' and method 'onViewClicked'");
    target.editInfoPhotoDetele6 = Utils.castView(view, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6'", ImageView.class);
    viewEditInfoPhotoDetele6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The nickname, age and constellation rows each bind both the TextView and its surrounding
    // RelativeLayout as click sources. A tap on either one reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname' and method 'onViewClicked'");
    target.editInfoTvNickname = Utils.castView(view, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname'", TextView.class);
    viewEditInfoTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname' and method 'onViewClicked'");
    target.editInfoRlNickname = Utils.castView(view, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname'", RelativeLayout.class);
    viewEditInfoRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_tv_age, "field 'editInfoTvAge' and method 'onViewClicked'");
    target.editInfoTvAge = Utils.castView(view, R.id.edit_info_tv_age, "field 'editInfoTvAge'", TextView.class);
    viewEditInfoTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_age, "field 'editInfoRlAge' and method 'onViewClicked'");
    target.editInfoRlAge = Utils.castView(view, R.id.edit_info_rl_age, "field 'editInfoRlAge'", RelativeLayout.class);
    viewEditInfoRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The gender TextView is bound without a listener, so it has no viewXxx field and taps on it
    // never reach onViewClicked.
    target.editInfoTvGender = Utils.findRequiredViewAsType(source, R.id.edit_info_gender, "field 'editInfoTvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation' and method 'onViewClicked'");
    target.editInfoTvConstellation = Utils.castView(view, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation'", TextView.class);
    viewEditInfoTvConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation' and method 'onViewClicked'");
    target.editInfoRlConstellation = Utils.castView(view, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation'", RelativeLayout.class);
    viewEditInfoRlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root LinearLayout is bound last, for the activity's own use only, with no listener.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  /**
   * Must run once, after the constructor has completed. Every viewXxx field is dereferenced here
   * without a null check, so a binder whose constructor threw cannot be unbound this way.
   */
  @Override
  public void unbind() {
    EditinfoNewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work, so a later call sees null even if the code below
    // throws.
    this.target = null;

    // Sets all 21 bound fields on the activity to null. That is the toolbar, the 18 clickable
    // views, the gender text and the root layout.
    target.toolbarLayout = null;
    target.editInfoPhoto1 = null;
    target.editInfoPhotoDetele1 = null;
    target.editInfoPhoto2 = null;
    target.editInfoPhotoDetele2 = null;
    target.editInfoPhoto3 = null;
    target.editInfoPhotoDetele3 = null;
    target.editInfoPhoto4 = null;
    target.editInfoPhotoDetele4 = null;
    target.editInfoPhoto5 = null;
    target.editInfoPhotoDetele5 = null;
    target.editInfoPhoto6 = null;
    target.editInfoPhotoDetele6 = null;
    target.editInfoTvNickname = null;
    target.editInfoRlNickname = null;
    target.editInfoTvAge = null;
    target.editInfoRlAge = null;
    target.editInfoTvGender = null;
    target.editInfoTvConstellation = null;
    target.editInfoRlConstellation = null;
    target.mLlRoot = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds a
    // reference to the activity. The private View field is then cleared as well.
    viewEditInfoPhoto1.setOnClickListener(null);
    viewEditInfoPhoto1 = null;
    viewEditInfoPhotoDetele1.setOnClickListener(null);
    viewEditInfoPhotoDetele1 = null;
    viewEditInfoPhoto2.setOnClickListener(null);
    viewEditInfoPhoto2 = null;
    viewEditInfoPhotoDetele2.setOnClickListener(null);
    viewEditInfoPhotoDetele2 = null;
    viewEditInfoPhoto3.setOnClickListener(null);
    viewEditInfoPhoto3 = null;
    viewEditInfoPhotoDetele3.setOnClickListener(null);
    viewEditInfoPhotoDetele3 = null;
    viewEditInfoPhoto4.setOnClickListener(null);
    viewEditInfoPhoto4 = null;
    viewEditInfoPhotoDetele4.setOnClickListener(null);
    viewEditInfoPhotoDetele4 = null;
    viewEditInfoPhoto5.setOnClickListener(null);
    viewEditInfoPhoto5 = null;
    viewEditInfoPhotoDetele5.setOnClickListener(null);
    viewEditInfoPhotoDetele5 = null;
    viewEditInfoPhoto6.setOnClickListener(null);
    viewEditInfoPhoto6 = null;
    viewEditInfoPhotoDetele6.setOnClickListener(null);
    viewEditInfoPhotoDetele6 = null;
    viewEditInfoTvNickname.setOnClickListener(null);
    viewEditInfoTvNickname = null;
    viewEditInfoRlNickname.setOnClickListener(null);
    viewEditInfoRlNickname = null;
    viewEditInfoTvAge.setOnClickListener(null);
    viewEditInfoTvAge = null;
    viewEditInfoRlAge.setOnClickListener(null);
    viewEditInfoRlAge = null;
    viewEditInfoTvConstellation.setOnClickListener(null);
    viewEditInfoTvConstellation = null;
    viewEditInfoRlConstellation.setOnClickListener(null);
    viewEditInfoRlConstellation = null;
  }
}
