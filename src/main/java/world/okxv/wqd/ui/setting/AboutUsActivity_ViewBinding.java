/*
 * Binds and releases the two views of AboutUsActivity: the constructor looks up each id in the
 * given root view and assigns the typed view to the activity's field, and unbind clears them.
 */
package world.okxv.wqd.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

/**
 * @Deaciption: 关于我们
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity mTarget;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.mTarget = target;

        target.tv_version = Utils.findRequiredViewAsType(source, R.id.about_activity_tv_version, "field 'tv_version'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.about_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.mTarget;
        // A second unbind throws, because the first call already set mTarget to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.mTarget = null;
        target.tv_version = null;
        target.rl_back = null;
    }
}
