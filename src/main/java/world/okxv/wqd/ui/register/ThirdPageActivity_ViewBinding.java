/*
 * Connects ThirdPageActivity's @BindView fields to views found under a root view and routes clicks
 * on six of them to its onViewClicked; unbind undoes both steps. The constructor must run before
 * the activity touches those fields, and unbind may run only once. Each clickable view is also
 * kept in a private field, so unbind can still detach its listener after the activity's own fields
 * have been cleared.
 */
package world.okxv.wqd.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;

public class ThirdPageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this as its already-cleared marker.
     */
    private ThirdPageActivity target;

    private View viewSecondPageNext;
    private View viewRegisterPassword;
    private View viewTvThirdRegist;
    private View viewIvHindPassword;
    private View viewForgetPassword;
    private View viewSecondPageBack;

    public ThirdPageActivity_ViewBinding(final ThirdPageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.second_page_back, "field 'secondPageBack' and method 'onViewClicked'");
        target.secondPageBack = Utils.castView(view, R.id.second_page_back, "field 'secondPageBack'", ImageView.class);
        viewSecondPageBack = view;
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself,
        // then forwards the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The phone field is bound without a click listener, so its input is handled only by the
        // watcher added in initData.
        target.secondPageEtPhone = Utils.findRequiredViewAsType(source, R.id.second_page_et_phone, "field 'secondPageEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_password, "field 'registerPassword' and method 'onViewClicked'");
        target.registerPassword = Utils.castView(view, R.id.register_password, "field 'registerPassword'", EditText.class);
        viewRegisterPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hind_password, "field 'ivHindPassword' and method 'onViewClicked'");
        target.ivHindPassword = Utils.castView(view, R.id.iv_hind_password, "field 'ivHindPassword'", ToggleButton.class);
        viewIvHindPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // passwordLine is bound as a plain View with no listener.
        target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
        view = Utils.findRequiredView(source, R.id.second_page_next, "field 'secondPageNext' and method 'onViewClicked'");
        target.secondPageNext = Utils.castView(view, R.id.second_page_next, "field 'secondPageNext'", Button.class);
        viewSecondPageNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
        target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This id has a click handler but no field, so it is kept only in viewTvThirdRegist for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_third_regist, "method 'onViewClicked'");
        viewTvThirdRegist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ThirdPageActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields means any later access to them throws
        // NullPointerException instead of reaching views that are no longer bound.
        target.secondPageBack = null;
        target.secondPageEtPhone = null;
        target.registerPassword = null;
        target.ivHindPassword = null;
        target.passwordLine = null;
        target.secondPageNext = null;
        target.forgetPassword = null;

        // Listeners are removed through the private copies, since the activity fields were nulled
        // just above.
        viewSecondPageBack.setOnClickListener(null);
        viewSecondPageBack = null;
        viewRegisterPassword.setOnClickListener(null);
        viewRegisterPassword = null;
        viewIvHindPassword.setOnClickListener(null);
        viewIvHindPassword = null;
        viewSecondPageNext.setOnClickListener(null);
        viewSecondPageNext = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewTvThirdRegist.setOnClickListener(null);
        viewTvThirdRegist = null;
    }
}
