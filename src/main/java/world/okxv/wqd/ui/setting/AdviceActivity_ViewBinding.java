/*
 * Binds AdviceActivity's two input fields, send button and back row from the root view by id, and
 * unbind sets each of them back to null so the activity stops holding the views.
 */
package world.okxv.wqd.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import world.example.app.R;

/**
 * @Deaciption: 建议
 */
public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity mTarget;

    public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
        this.mTarget = target;

        // findRequiredViewAsType checks that the view exists and has the given type. The quoted
        // field name appears in its error message when either check fails.
        target.et_detail = Utils.findRequiredViewAsType(source, R.id.advice_activity_et_detial, "field 'et_detail'", EditText.class);
        target.et_msg = Utils.findRequiredViewAsType(source, R.id.advice_activity_et_msg, "field 'et_msg'", EditText.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.advice_activity_btn_send, "field 'btn_send'", Button.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.advice_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.mTarget;
        // Guards against calling unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.mTarget = null;
        target.et_detail = null;
        target.et_msg = null;
        target.btn_send = null;
        target.rl_back = null;
    }
}
