/*
 * Looks up the withdrawal fragment's swipe layout, list, root and error text by id, casts each to
 * its field's type and assigns it; unbind nulls those fields again. A missing view or a wrong type
 * makes the constructor throw, with the field name in the message.
 */
package world.okxv.wqd.ui.pay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import world.example.app.R;

public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  private WithdrawalRecordFragment target;

  public WithdrawalRecordFragment_ViewBinding(WithdrawalRecordFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.ll_root = null;
    target.tv_error = null;
  }
}
