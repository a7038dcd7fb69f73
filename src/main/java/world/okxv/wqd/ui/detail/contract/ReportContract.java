/*
 * A marker view type for the report screen; it adds nothing to ContextCallback.
 */
package world.okxv.wqd.ui.detail.contract;

import world.example.app.callback.ContextCallback;

/**
 * 举报contract
 */
public interface ReportContract {

    interface View extends ContextCallback {
    }
}
