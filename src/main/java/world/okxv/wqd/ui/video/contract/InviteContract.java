/*
 * Defines the view side of an active call screen: CallPresenter reads the local and remote video
 * containers and the chat input through it, and pushes loading, connection, chat-message and
 * scroll updates back.
 */
package world.okxv.wqd.ui.video.contract;

import android.widget.FrameLayout;

import world.okxv.wqd.data.model.VideoMsg;
import world.example.app.callback.ContextCallback;

public interface InviteContract {

    interface InviteView extends ContextCallback {

        FrameLayout getLocalContainer();

        FrameLayout getRemoteContainer();

        void hideLoading();

        void postDelayed(Runnable runnable, int delaySeconds);

        void onCallConnected();

        String getInputText();

        String getCallLabel();

        void clearInput();

        void addMessage(VideoMsg msg);

        void scrollToBottom();
    }
}
