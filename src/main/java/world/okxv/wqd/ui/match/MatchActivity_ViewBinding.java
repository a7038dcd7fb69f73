/*
 * Connects MatchActivity's six view fields to the views in a given layout and later disconnects
 * them. The constructor fills each field by id and type, and unbind clears the fields so the
 * activity no longer holds the views.
 */
package world.okxv.wqd.ui.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view has another type,
    // and its message names the field.
    target.tv_match_with = Utils.findRequiredViewAsType(source, R.id.tv_match_with, "field 'tv_match_with'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.iv_match_mine = Utils.findRequiredViewAsType(source, R.id.iv_match_mine, "field 'iv_match_mine'", ImageView.class);
    target.iv_match_person = Utils.findRequiredViewAsType(source, R.id.iv_match_person, "field 'iv_match_person'", ImageView.class);
    target.btn_match_chat = Utils.findRequiredViewAsType(source, R.id.btn_match_chat, "field 'btn_match_chat'", Button.class);
    target.rl_back_match = Utils.findRequiredViewAsType(source, R.id.rl_back_match, "field 'rl_back_match'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_match_with = null;
    target.tv_finish = null;
    target.iv_match_mine = null;
    target.iv_match_person = null;
    target.btn_match_chat = null;
    target.rl_back_match = null;
  }
}
