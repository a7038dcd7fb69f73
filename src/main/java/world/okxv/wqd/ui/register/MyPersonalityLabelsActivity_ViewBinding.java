/*
 * Wires MyPersonalityLabelsActivity's views from an inflated layout and routes their clicks. The
 * constructor looks up thirty-one clickable views and one HorizontalScrollView, stores each in the
 * activity's fields, and sends every click to the single target.onViewClicked(View). The
 * thirty-one clickable views are a back button, twenty-nine oval TextViews (oval_1 to oval_29) and
 * tv_finish. Each clickable view is also kept in a private field of this binding, so unbind() can
 * detach its listener after the activity's fields are nulled. Calls must come in order: construct
 * once with the activity's root view, then call unbind() exactly once, because a second call
 * throws.
 */
package world.okxv.wqd.ui.register;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import world.example.app.R;

/**
 * Implements ButterKnife's Unbinder, whose unbind() is the only path here that undoes the
 * references and listeners the constructor sets.
 */
public class MyPersonalityLabelsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind(), which is how a
     * repeated unbind() is detected.
     */
    private MyPersonalityLabelsActivity target;
    /**
     * Back button view kept apart from target.back so its click listener can still be removed
     * after the activity field has been cleared.
     */
    private View viewBack;
    /**
     * viewOval1 to viewOval29 hold the views for the same reason, and each index matches the R.id
     * suffix and the target field number: viewOval7 is the view found for R.id.oval_7 and cast
     * into target.oval7.
     */
    private View viewOval1;
    private View viewOval2;
    private View viewOval3;
    private View viewOval4;
    private View viewOval5;
    private View viewOval6;
    private View viewOval7;
    private View viewOval8;
    private View viewOval9;
    private View viewOval10;
    private View viewOval11;
    private View viewOval12;
    private View viewOval13;
    private View viewOval14;
    private View viewOval15;
    private View viewOval16;
    private View viewOval17;
    private View viewOval18;
    private View viewOval19;
    private View viewOval20;
    private View viewOval21;
    private View viewOval22;
    private View viewOval23;
    private View viewOval24;
    private View viewOval25;
    private View viewOval26;
    private View viewOval27;
    private View viewOval28;
    private View viewOval29;
    /**
     * Holds tv_finish; hsv_all_lables has no such field because that view gets no listener and so
     * needs nothing removed in unbind().
     */
    private View viewTvFinish;

    /**
     * Every lookup runs against source, so source must be a view tree containing all thirty-two
     * ids. The first missing id or wrong view type throws from ButterKnife's Utils, and the
     * activity fields assigned before that point stay assigned.
     */
    public MyPersonalityLabelsActivity_ViewBinding(final MyPersonalityLabelsActivity target, View source) {
        this.target = target;

        // One local is reused for every lookup; each block reassigns it before reading it, so
        // blocks can be reordered without reading another block's view.
        View view;
        // findRequiredView throws IllegalStateException if R.id.back is not in source, using this
        // description to name the field and method in the message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout and throws if the layout declares
        // another type, naming field 'back' in the error.
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        viewBack = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it through a post to the main thread. After one click, any other click on
        // these views is dropped until that post runs, so two labels tapped within the same frame
        // reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the constructor's final target parameter, not this.target. Clicks therefore
                // still reach the activity after unbind() nulls the field, until the listener
                // itself is removed.
                target.onViewClicked(clickedView);
            }
        });
        // The twenty-nine oval blocks repeat the back block with a TextView cast. Each uses one
        // index in the R.id, the description strings, the target field and the viewOval field, and
        // a mismatch among them wires or reports the wrong view.
        view = Utils.findRequiredView(source, R.id.oval_1, "field 'oval1' and method 'onViewClicked'");
        // Casting to TextView means each oval in the layout must be a TextView or a subclass; any
        // other view type fails here at bind time rather than later when used.
        target.oval1 = Utils.castView(view, R.id.oval_1, "field 'oval1'", TextView.class);
        viewOval1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_2, "field 'oval2' and method 'onViewClicked'");
        target.oval2 = Utils.castView(view, R.id.oval_2, "field 'oval2'", TextView.class);
        viewOval2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_3, "field 'oval3' and method 'onViewClicked'");
        target.oval3 = Utils.castView(view, R.id.oval_3, "field 'oval3'", TextView.class);
        viewOval3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_4, "field 'oval4' and method 'onViewClicked'");
        target.oval4 = Utils.castView(view, R.id.oval_4, "field 'oval4'", TextView.class);
        viewOval4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Blocks run in field order, which only affects which missing view is reported first:
        // oval_5 is looked up only after oval_1 to oval_4 have succeeded.
        view = Utils.findRequiredView(source, R.id.oval_5, "field 'oval5' and method 'onViewClicked'");
        target.oval5 = Utils.castView(view, R.id.oval_5, "field 'oval5'", TextView.class);
        viewOval5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_6, "field 'oval6' and method 'onViewClicked'");
        target.oval6 = Utils.castView(view, R.id.oval_6, "field 'oval6'", TextView.class);
        viewOval6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_7, "field 'oval7' and method 'onViewClicked'");
        target.oval7 = Utils.castView(view, R.id.oval_7, "field 'oval7'", TextView.class);
        viewOval7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_8, "field 'oval8' and method 'onViewClicked'");
        target.oval8 = Utils.castView(view, R.id.oval_8, "field 'oval8'", TextView.class);
        viewOval8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_9, "field 'oval9' and method 'onViewClicked'");
        target.oval9 = Utils.castView(view, R.id.oval_9, "field 'oval9'", TextView.class);
        viewOval9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_10, "field 'oval10' and method 'onViewClicked'");
        target.oval10 = Utils.castView(view, R.id.oval_10, "field 'oval10'", TextView.class);
        viewOval10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_11, "field 'oval11' and method 'onViewClicked'");
        target.oval11 = Utils.castView(view, R.id.oval_11, "field 'oval11'", TextView.class);
        viewOval11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_12, "field 'oval12' and method 'onViewClicked'");
        target.oval12 = Utils.castView(view, R.id.oval_12, "field 'oval12'", TextView.class);
        viewOval12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_13, "field 'oval13' and method 'onViewClicked'");
        target.oval13 = Utils.castView(view, R.id.oval_13, "field 'oval13'", TextView.class);
        viewOval13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_14, "field 'oval14' and method 'onViewClicked'");
        target.oval14 = Utils.castView(view, R.id.oval_14, "field 'oval14'", TextView.class);
        viewOval14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_15, "field 'oval15' and method 'onViewClicked'");
        target.oval15 = Utils.castView(view, R.id.oval_15, "field 'oval15'", TextView.class);
        viewOval15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_16, "field 'oval16' and method 'onViewClicked'");
        target.oval16 = Utils.castView(view, R.id.oval_16, "field 'oval16'", TextView.class);
        viewOval16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_17, "field 'oval17' and method 'onViewClicked'");
        target.oval17 = Utils.castView(view, R.id.oval_17, "field 'oval17'", TextView.class);
        viewOval17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_18, "field 'oval18' and method 'onViewClicked'");
        target.oval18 = Utils.castView(view, R.id.oval_18, "field 'oval18'", TextView.class);
        viewOval18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_19, "field 'oval19' and method 'onViewClicked'");
        target.oval19 = Utils.castView(view, R.id.oval_19, "field 'oval19'", TextView.class);
        viewOval19 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_20, "field 'oval20' and method 'onViewClicked'");
        target.oval20 = Utils.castView(view, R.id.oval_20, "field 'oval20'", TextView.class);
        viewOval20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_21, "field 'oval21' and method 'onViewClicked'");
        target.oval21 = Utils.castView(view, R.id.oval_21, "field 'oval21'", TextView.class);
        viewOval21 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_22, "field 'oval22' and method 'onViewClicked'");
        target.oval22 = Utils.castView(view, R.id.oval_22, "field 'oval22'", TextView.class);
        viewOval22 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_23, "field 'oval23' and method 'onViewClicked'");
        target.oval23 = Utils.castView(view, R.id.oval_23, "field 'oval23'", TextView.class);
        viewOval23 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_24, "field 'oval24' and method 'onViewClicked'");
        target.oval24 = Utils.castView(view, R.id.oval_24, "field 'oval24'", TextView.class);
        viewOval24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_25, "field 'oval25' and method 'onViewClicked'");
        target.oval25 = Utils.castView(view, R.id.oval_25, "field 'oval25'", TextView.class);
        viewOval25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_26, "field 'oval26' and method 'onViewClicked'");
        target.oval26 = Utils.castView(view, R.id.oval_26, "field 'oval26'", TextView.class);
        viewOval26 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_27, "field 'oval27' and method 'onViewClicked'");
        target.oval27 = Utils.castView(view, R.id.oval_27, "field 'oval27'", TextView.class);
        viewOval27 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.oval_28, "field 'oval28' and method 'onViewClicked'");
        target.oval28 = Utils.castView(view, R.id.oval_28, "field 'oval28'", TextView.class);
        viewOval28 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // oval_29 is the last label. Adding an oval_30 means adding a block here, a viewOval
        // field, and a line in each of the two passes of unbind().
        view = Utils.findRequiredView(source, R.id.oval_29, "field 'oval29' and method 'onViewClicked'");
        target.oval29 = Utils.castView(view, R.id.oval_29, "field 'oval29'", TextView.class);
        viewOval29 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used here because
        // the scroll view is only stored, with no listener and no local copy.
        target.hsvAllLables = Utils.findRequiredViewAsType(source, R.id.hsv_all_lables, "field 'hsvAllLables'", HorizontalScrollView.class);
        // tv_finish is bound last, with the same TextView cast and the same shared click route as
        // the ovals.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first the activity's fields are nulled, then the
     * listeners are removed through this binding's own view fields.
     */
    @Override
    public void unbind() {
        // Reads target into a local before clearing this.target. The field is null from here on,
        // while the rest of the method still reaches the activity through the local.
        MyPersonalityLabelsActivity target = this.target;
        // A second call finds target null and throws IllegalStateException, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this pass, activity code that reads back, oval1 to oval29, hsvAllLables or
        // tvFinish gets null.
        target.back = null;
        target.oval1 = null;
        target.oval2 = null;
        target.oval3 = null;
        target.oval4 = null;
        target.oval5 = null;
        target.oval6 = null;
        target.oval7 = null;
        target.oval8 = null;
        target.oval9 = null;
        target.oval10 = null;
        target.oval11 = null;
        target.oval12 = null;
        target.oval13 = null;
        target.oval14 = null;
        target.oval15 = null;
        target.oval16 = null;
        target.oval17 = null;
        target.oval18 = null;
        target.oval19 = null;
        target.oval20 = null;
        target.oval21 = null;
        target.oval22 = null;
        target.oval23 = null;
        target.oval24 = null;
        target.oval25 = null;
        target.oval26 = null;
        target.oval27 = null;
        target.oval28 = null;
        target.oval29 = null;
        target.hsvAllLables = null;
        target.tvFinish = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener that holds the
        // activity, so a view that outlives this call no longer calls onViewClicked. The views are
        // reached through viewBack and the viewOval fields because the target's own fields were
        // nulled in the first pass.
        viewBack.setOnClickListener(null);
        // Nulling the binding's own copy leaves this object holding no views. A repeated unbind()
        // never gets this far, since target is already null.
        viewBack = null;
        viewOval1.setOnClickListener(null);
        viewOval1 = null;
        viewOval2.setOnClickListener(null);
        viewOval2 = null;
        viewOval3.setOnClickListener(null);
        viewOval3 = null;
        viewOval4.setOnClickListener(null);
        viewOval4 = null;
        viewOval5.setOnClickListener(null);
        viewOval5 = null;
        viewOval6.setOnClickListener(null);
        viewOval6 = null;
        viewOval7.setOnClickListener(null);
        viewOval7 = null;
        viewOval8.setOnClickListener(null);
        viewOval8 = null;
        viewOval9.setOnClickListener(null);
        viewOval9 = null;
        viewOval10.setOnClickListener(null);
        viewOval10 = null;
        viewOval11.setOnClickListener(null);
        viewOval11 = null;
        viewOval12.setOnClickListener(null);
        viewOval12 = null;
        viewOval13.setOnClickListener(null);
        viewOval13 = null;
        viewOval14.setOnClickListener(null);
        viewOval14 = null;
        viewOval15.setOnClickListener(null);
        viewOval15 = null;
        viewOval16.setOnClickListener(null);
        viewOval16 = null;
        viewOval17.setOnClickListener(null);
        viewOval17 = null;
        viewOval18.setOnClickListener(null);
        viewOval18 = null;
        viewOval19.setOnClickListener(null);
        viewOval19 = null;
        viewOval20.setOnClickListener(null);
        viewOval20 = null;
        viewOval21.setOnClickListener(null);
        viewOval21 = null;
        viewOval22.setOnClickListener(null);
        viewOval22 = null;
        viewOval23.setOnClickListener(null);
        viewOval23 = null;
        viewOval24.setOnClickListener(null);
        viewOval24 = null;
        viewOval25.setOnClickListener(null);
        viewOval25 = null;
        viewOval26.setOnClickListener(null);
        viewOval26 = null;
        viewOval27.setOnClickListener(null);
        viewOval27 = null;
        viewOval28.setOnClickListener(null);
        viewOval28 = null;
        viewOval29.setOnClickListener(null);
        viewOval29 = null;
        // tv_finish's listener is the last one removed; hsvAllLables needs no step here because it
        // never got a listener.
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
    }
}
