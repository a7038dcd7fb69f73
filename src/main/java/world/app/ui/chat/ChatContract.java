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
         * Finds the message by msg_id, not by list position.
         */
        void updateMessageStatus(long msg_id, int status);

        void initImmersionBarIfNeeded();

        void setRefreshing(boolean refreshing);

        void scrollToBottom();

        /**
         * Takes an item position and a total count.
         */
        void updateItem(int position, int total);

        void showUnreadCount(int count);

        void loadMore();

        void showMorePanel();

        ChatAdapter getAdapter();

        void showTitle(String title);

        void showToast(String text);

        String initPopupWindow();

        void clearInput();

        void handleMessage2(Message msg);
    }


}
