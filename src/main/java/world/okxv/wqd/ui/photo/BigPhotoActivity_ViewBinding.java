/*
 * Looks up the image pager in the inflated layout and assigns it to the activity's field, then
 * clears it again on unbind.
 */
package world.okxv.wqd.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.HackyViewPager;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a HackyViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.big_photo_viewpager, "field 'mViewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    BigPhotoActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
