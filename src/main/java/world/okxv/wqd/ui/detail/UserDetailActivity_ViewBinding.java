/*
 * Connects the user detail activity's fields to the views of its inflated layout. The constructor
 * looks up each view under source by id, checks its type and stores it in the matching field of
 * the activity. unbind() then clears every field and the target, so it can only be called once.
 * The constructor needs source to already hold the full layout, because every lookup is required.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.ui.detail.banner.Banner;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * Binds the detail page's views. Click listeners are attached by the activity in initData, so
 * unbind() has no listener to remove.
 */
public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). While it is null, the bindings have already
   * been released.
   */
  private UserDetailActivity target;

  /**
   * Butterknife's findRequiredViewAsType throws IllegalStateException when an id is missing under
   * source or the view has another class. The quoted field name appears in that message, so a
   * layout that lacks one of these ids fails here rather than later with a null field.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // Every binding is required, so the order of lookups has no effect. Adding a field needs a
    // lookup here and a matching null in unbind().
    target.rl_follow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rl_follow'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_dionmads = Utils.findRequiredViewAsType(source, R.id.tv_dionmads, "field 'tv_dionmads'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    // The id carries a user_detail_ prefix that the field name lacks, and the view is bound as an
    // ImageView despite the tv_ prefix. Renaming either the id or the view class in the layout
    // must be matched here.
    target.tv_send_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_send_msg, "field 'tv_send_msg'", ImageView.class);
    target.tv_base_nickname = Utils.findRequiredViewAsType(source, R.id.tv_base_nickname, "field 'tv_base_nickname'", TextView.class);
    target.tv_base_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_base_marital_status, "field 'tv_base_marital_status'", TextView.class);
    target.tv_base_sex = Utils.findRequiredViewAsType(source, R.id.tv_base_sex, "field 'tv_base_sex'", TextView.class);
    target.tv_detail_weight = Utils.findRequiredViewAsType(source, R.id.tv_detail_weight, "field 'tv_detail_weight'", TextView.class);
    target.tv_detail_sign = Utils.findRequiredViewAsType(source, R.id.tv_detail_sign, "field 'tv_detail_sign'", TextView.class);
    target.tv_ownwords = Utils.findRequiredViewAsType(source, R.id.tv_ownwords, "field 'tv_ownwords'", TextView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    target.ll_tag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
    target.ivLoginType = Utils.findRequiredViewAsType(source, R.id.ivLoginType, "field 'ivLoginType'", ImageView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tvLoginType, "field 'tvLoginType'", TextView.class);
    target.rl_talk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
    target.rl_talk_bg = Utils.findRequiredViewAsType(source, R.id.rl_talk_bg, "field 'rl_talk_bg'", RelativeLayout.class);
    target.rl_isfollow = Utils.findRequiredViewAsType(source, R.id.rl_isfollow, "field 'rl_isfollow'", RelativeLayout.class);
    // The field name and the layout id differ in form (camelCase against user_info_iv_follow).
    // Search by id, not by field name, when tracing this view.
    target.userInfoIvFollow = Utils.findRequiredViewAsType(source, R.id.user_info_iv_follow, "field 'userInfoIvFollow'", ImageView.class);
    target.ll_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_video, "field 'll_send_video'", LinearLayout.class);
    target.ll_send_voice = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_voice, "field 'll_send_voice'", LinearLayout.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    target.iv_say_hello = Utils.findRequiredViewAsType(source, R.id.iv_say_hello, "field 'iv_say_hello'", ImageView.class);
    target.userDetailIvDislike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_dislike, "field 'userDetailIvDislike'", ImageView.class);
    target.userDetailIvLike = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_like, "field 'userDetailIvLike'", ImageView.class);
    target.userDetailLlLike = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_like, "field 'userDetailLlLike'", LinearLayout.class);
    target.ll_send_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
    // Like tv_send_msg, this field is an ImageView, so its type must match the layout element.
    target.tv_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_send_video, "field 'tv_send_video'", ImageView.class);
    target.userDetailMsgAndVideo = Utils.findRequiredViewAsType(source, R.id.user_detail_msg_video, "field 'userDetailMsgAndVideo'", LinearLayout.class);
    target.ll_sayHello = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_say_hello, "field 'll_sayHello'", LinearLayout.class);
    target.tv_say_hello = Utils.findRequiredViewAsType(source, R.id.tv_say_hello, "field 'tv_say_hello'", TextView.class);
    // mLlRoot is bound as a RelativeLayout. The layout's root element must be that class, or the
    // type check above throws.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.user_detail_root, "field 'mLlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local and clearing it before the nulling means a second call finds
    // null and throws, instead of running twice.
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views of the torn-down layout. Any code that
    // reads these fields after unbind() gets null.
    target.rl_follow = null;
    target.rl_sex = null;
    target.toolbarLayout = null;
    target.banner = null;
    target.tv_nickname = null;
    target.tv_age = null;
    target.tv_distance = null;
    target.tv_height = null;
    target.tv_dionmads = null;
    target.tv_follow_num = null;
    target.tv_send_msg = null;
    target.tv_base_nickname = null;
    target.tv_base_marital_status = null;
    target.tv_base_sex = null;
    target.tv_detail_weight = null;
    target.tv_detail_sign = null;
    target.tv_ownwords = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.ll_tag = null;
    target.ivLoginType = null;
    target.tvLoginType = null;
    target.rl_talk = null;
    target.rl_talk_bg = null;
    target.rl_isfollow = null;
    target.userInfoIvFollow = null;
    target.ll_send_video = null;
    target.ll_send_voice = null;
    target.iv_send_gifts = null;
    target.iv_say_hello = null;
    target.userDetailIvDislike = null;
    target.userDetailIvLike = null;
    target.userDetailLlLike = null;
    target.ll_send_msg = null;
    target.tv_send_video = null;
    target.userDetailMsgAndVideo = null;
    target.ll_sayHello = null;
    target.tv_say_hello = null;
    target.mLlRoot = null;
  }
}
