package world.app.ui.chat;

import android.os.Message;

import world.example.app.callback.ContextCallback;

public interface ChatContract {
    /**
     * Callbacks the chat screen exposes. It also provides ContextCallback.
     */
    interface View2 extends ContextCallback {
        void showResult(boolean successed, String message);

        /**
         * Posts message what to the screen's handler after delay ms (record ticks, the more panel).
         */
        void updateMessageStatus(long delay, int what);

        void initImmersionBarIfNeeded();

        void setRefreshing(boolean refreshing);

        void scrollToBottom();

        /**
         * Shows "typing" (or "speaking" for 2) in the title for delay ms.
         */
        void updateItem(int status, int delay);

        void showUnreadCount(int count);

        void loadMore();

        void showMorePanel();

        ChatAdapter getAdapter();

        void showTitle(String title);

        void showToast(String text);

        String getInputText();

        void showInterruptTip(String tip);

        void clearInput();

        void handleMessage2(Message msg);
    }


}
