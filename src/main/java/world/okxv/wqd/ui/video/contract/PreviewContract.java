/*
 * Defines the pre-call view that InvitePresenter drives: a surface for camera preview, loading,
 * tips and timed finishing.
 */
package world.okxv.wqd.ui.video.contract;

import android.view.SurfaceHolder;

import world.example.app.callback.ContextCallback;

public interface PreviewContract {

    interface PreviewView extends ContextCallback {

        SurfaceHolder getSurfaceHolder();

        void hideLoading();

        void showTip(String tip);

        void finishActivity(int seconds);
    }
}
