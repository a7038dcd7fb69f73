/*
 * Wires all thirteen bound views of SettingActivity. The constructor finds each id in the root
 * view, checks its type and stores it in the matching field. unbind clears the same fields so the
 * finished activity no longer references its views. A new @BindView field on the activity needs a
 * matching line in both methods here.
 */
package world.okxv.wqd.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;
import world.okxv.wqd.view.ToolbarLayout;

/**
 * @Deaciption: 设置
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity mTarget;

    /**
     * source is the view tree searched, and target receives the views and is kept for unbind.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.mTarget = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type. A layout missing any of these ids therefore fails as soon as binding runs.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.setting_root, "field 'mLlRoot'", LinearLayout.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
        target.mRlClearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'mTvCacheSize'", TextView.class);
        target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'mBtnLogout'", Button.class);
        target.rl_about_us = Utils.findRequiredViewAsType(source, R.id.setting_about_us, "field 'rl_about_us'", RelativeLayout.class);
        target.rl_advice = Utils.findRequiredViewAsType(source, R.id.setting_rl_advice, "field 'rl_advice'", RelativeLayout.class);
        target.rl_change_password = Utils.findRequiredViewAsType(source, R.id.setting_rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
        target.rl_policy = Utils.findRequiredViewAsType(source, R.id.setting_rl_policy, "field 'rl_policy'", RelativeLayout.class);
        target.rl_use = Utils.findRequiredViewAsType(source, R.id.setting_rl_use, "field 'rl_use'", RelativeLayout.class);
        target.setting_rl_binding_mobile = Utils.findRequiredViewAsType(source, R.id.setting_rl_binding_mobile, "field 'setting_rl_binding_mobile'", RelativeLayout.class);
        target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);

    }

    @Override
    public void unbind() {
        SettingActivity target = this.mTarget;
        // mTarget is cleared before the fields, so any later unbind call throws instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.mTarget = null;
        // Each field set in the constructor is set to null here, in the same order.
        target.toolbarLayout = null;
        target.mLlRoot = null;
        target.mSwitch = null;
        target.mRlClearCache = null;
        target.mTvCacheSize = null;
        target.mBtnLogout = null;
        target.rl_about_us = null;
        target.rl_advice = null;
        target.rl_change_password = null;
        target.rl_policy = null;
        target.rl_use = null;
        target.setting_rl_binding_mobile = null;
        target.exit = null;

    }
}
