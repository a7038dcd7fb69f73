package world.app.ui.chat;

import android.os.Message;

import world.example.app.callback.ContextCallback;

public interface ChatContract {
    /**
     * Callbacks the chat screen exposes. It also provides ContextCallback.
     */
    interface ChatView extends ContextCallback {
        void showResult(boolean successed, String message);

        /**
         * Posts message what to the screen's handler after delay ms (record ticks, the more panel).
         */
        void sendHandlerMessageDelayed(long delay, int what);

        void dismissRecordPopup();

        void setRefreshing(boolean refreshing);

        void clearInputText();

        /**
         * Shows "typing" (or "speaking" for 2) in the title for delay ms.
         */
        void showPeerStatus(int status, int delay);

        void showRecordState(int recordState);

        void stopRefreshing();

        void scrollToLatest();

        ChatAdapter getAdapter();

        void showTitle(String title);

        void showToast(String text);

        String getInputText();

        void showInterruptTip(String tip);

        void clearInput();

        void sendHandlerMessage(Message msg);
    }


}
