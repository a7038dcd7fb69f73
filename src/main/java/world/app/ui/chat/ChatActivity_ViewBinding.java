/*
 * Looks up each view the chat screen needs in the inflated layout, stores it in a field of the
 * ChatActivity, and clears those same fields on unbind. The constructor must run after the layout
 * is inflated, because every lookup is required. ButterKnife's Utils throws IllegalStateException
 * when an id is missing or the view has another type, and it names the field in the message.
 * unbind may run only once per binding, and afterwards the activity's view fields are null.
 */
package world.app.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ChatActivity target;

  /**
   * source is the view tree searched for each id. The quoted strings appear only in the error
   * message of a lookup that fails.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first failure, so a layout without one of these
    // ids leaves that field and every field after it unassigned.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.chat_item_root, "field 'mRoot'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
    target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
    target.btn_qa_interrupt = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_wite_report, "field 'btn_qa_interrupt'", Button.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_text_input, "field 'mEtInput'", EditText.class);
    target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_voice, "field 'mBtnVoiceSend'", Button.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMore'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.chat_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    // bottomView is a TextView, bound to chat_activity_bottom_view.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.chat_activity_bottom_view, "field 'bottomView'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.chatIvPhoto = Utils.findRequiredViewAsType(source, R.id.chat_iv_photo, "field 'chatIvPhoto'", ImageView.class);
    target.chatIvVideo = Utils.findRequiredViewAsType(source, R.id.chat_iv_video, "field 'chatIvVideo'", ImageView.class);
    target.chatIvPhone = Utils.findRequiredViewAsType(source, R.id.chat_iv_phone, "field 'chatIvPhone'", ImageView.class);
    target.chatIvText = Utils.findRequiredViewAsType(source, R.id.chat_iv_text, "field 'chatIvText'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Setting this.target to null right after this check makes any later call fail here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is released here, so the views can be collected while the
    // activity object lives on. Code that touches these fields after unbind gets null.
    target.mRlRoot = null;
    target.mRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvSwitch = null;
    target.btn_receive = null;
    target.btn_qa_interrupt = null;
    target.mEtInput = null;
    target.mBtnVoiceSend = null;
    target.mBtnSend = null;
    target.mIvMore = null;
    target.mLlMore = null;
    target.mTvAlbum = null;
    target.mTvCamera = null;
    target.ll_bottom = null;
    target.iv_send_gifts = null;
    target.bottomView = null;
    target.toolbarLayout = null;
    target.chatIvPhoto = null;
    target.chatIvVideo = null;
    target.chatIvPhone = null;
    target.chatIvText = null;
  }
}
