/*
 * Declares the main screen's view, which receives search-user lists and a VIP signal and supplies
 * a context.
 */
package world.okxv.wqd.ui.main.contract;

import java.util.List;

import world.okxv.wqd.data.model.SearchUser;
import world.example.app.callback.ContextCallback;

public interface MainContract {

    interface MainView extends ContextCallback {

        void showSearchUsers(List<SearchUser> searchUsers);

        void showVip();
    }
}
