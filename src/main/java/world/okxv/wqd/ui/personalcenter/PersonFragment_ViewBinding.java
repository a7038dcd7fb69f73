/*
 * Connects PersonFragment's annotated fields and its onClick method to the inflated layout. The
 * constructor finds each view by id and assigns the fields. It gives eight views a debouncing
 * click listener that calls target.onClick with the tapped view; three of those views are held
 * only for their listener. unbind nulls the fields, removes every listener it set and drops its
 * own view references, and may run only once.
 */
package world.okxv.wqd.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;
import world.app.common.RingView;
import world.okxv.wqd.view.ItemView;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * The eight View references from here on are kept only so unbind can remove the listeners it
   * installed.
   */
  private View avatarView;

  private View vipItemView;

  private View diamondItemView;

  private View charmItemView;

  private View refundHelpItemView;

  private View editInfoView;

  private View autoReplyView;

  private View settingsView;

  /**
   * target is final so the anonymous listeners can capture it. Because they call the fragment
   * directly, they keep it reachable until unbind removes them.
   */
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.person_user_layout, "field 'mRlUser'", RelativeLayout.class);
    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so the same View gets both the field and the listener. The message names both for the
    // failure case.
    view = Utils.findRequiredView(source, R.id.person_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
    target.mIvUserAvatar = Utils.castView(view, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still within
    // the same main-thread frame. Its enabled flag is shared by all instances, so tapping two
    // items at once runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so the fragment's switch on getId picks the
        // action.
        target.onClick(p0);
      }
    });
    // These views are looked up without listeners; a missing id or a wrong type throws at bind
    // time.
    target.ivTificationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_tification_success, "field 'ivTificationSuccess'", ImageView.class);
    target.ivAvatarStatus = Utils.findRequiredViewAsType(source, R.id.user_avater_status, "field 'ivAvatarStatus'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvPrice'", TextView.class);
    target.ringView = Utils.findRequiredViewAsType(source, R.id.ring_view, "field 'ringView'", RingView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
    target.vipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'vipLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemViewVip' and method 'onClick'");
    target.itemViewVip = Utils.castView(view, R.id.item_vip, "field 'itemViewVip'", ItemView.class);
    vipItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_diamond, "field 'itemViewDiamond' and method 'onClick'");
    target.itemViewDiamond = Utils.castView(view, R.id.item_diamond, "field 'itemViewDiamond'", ItemView.class);
    diamondItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_person_charm, "field 'itemViewCharm' and method 'onClick'");
    target.itemViewCharm = Utils.castView(view, R.id.item_person_charm, "field 'itemViewCharm'", ItemView.class);
    charmItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_refund_help, "field 'itemViewRefundHelp' and method 'onClick'");
    target.itemViewRefundHelp = Utils.castView(view, R.id.item_refund_help, "field 'itemViewRefundHelp'", ItemView.class);
    refundHelpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Edit-info, auto reply and settings are click targets only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.item_edit_info, "method 'onClick'");
    editInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_reply, "method 'onClick'");
    autoReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_settings, "method 'onClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is destroyed.
    target.mRlUser = null;
    target.mIvUserAvatar = null;
    target.ivTificationSuccess = null;
    target.ivAvatarStatus = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvPrice = null;
    target.ringView = null;
    target.mSwitch = null;
    target.vipLogo = null;
    target.itemViewVip = null;
    target.itemViewDiamond = null;
    target.itemViewCharm = null;
    target.itemViewRefundHelp = null;

    // Removing each listener breaks the link from the views back to the fragment through the
    // captured target before the references are dropped.
    avatarView.setOnClickListener(null);
    avatarView = null;
    vipItemView.setOnClickListener(null);
    vipItemView = null;
    diamondItemView.setOnClickListener(null);
    diamondItemView = null;
    charmItemView.setOnClickListener(null);
    charmItemView = null;
    refundHelpItemView.setOnClickListener(null);
    refundHelpItemView = null;
    editInfoView.setOnClickListener(null);
    editInfoView = null;
    autoReplyView.setOnClickListener(null);
    autoReplyView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
