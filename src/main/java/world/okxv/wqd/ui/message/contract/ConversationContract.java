/*
 * Declares what the message list screen offers its presenter: slots for the conversation adapter
 * and the followed-users adapter, a call that reveals the followed row, and loading and state
 * display.
 */
package world.okxv.wqd.ui.message.contract;

import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;
import world.okxv.wqd.ui.message.presenter.ConversationPresenter;

/**
 * 消息列表契约类
 */
public interface ConversationContract {

    interface ConversationView extends ContextCallback {

        /** The conversation list. */
        void setAdapter(RecyclerView.Adapter adapter);

        /** Shows the row of followed users above the list. */
        void showMatchList();

        /**
         * Takes the presenter's concrete FollowUserAdapter rather than a general
         * RecyclerView.Adapter.
         */
        void setMatchAdapter(ConversationPresenter.FollowUserAdapter adapter);

        void showLoading();

        void setState(int state);
    }
}
