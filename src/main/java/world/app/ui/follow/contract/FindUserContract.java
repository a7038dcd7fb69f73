/*
 * Declares the view side of user search: query text, opening a found user, and messages.
 */
package world.app.ui.follow.contract;

import world.example.app.callback.ContextCallback;

/**
 * Des：查找用户
 */

public interface FindUserContract {
    interface FindUserView extends ContextCallback {
        String getSearchText();

        void searchUser(String guid);

        void showMessage(String msg);


    }
}
