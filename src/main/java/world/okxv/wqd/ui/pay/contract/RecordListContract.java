package world.okxv.wqd.ui.pay.contract;

import androidx.recyclerview.widget.RecyclerView;

import world.example.app.callback.ContextCallback;

public interface RecordListContract {

    interface RecordListView extends ContextCallback {

        /**
         * load result
         * @param success show true successful，else false
         * @param text content
         */
        void showResult(boolean success, String text);

        /**
         * set loadstate
         * @param state state
         */
        void setLoadState(int state);

        /**
         * set the list adapter
         * @param adapter adapter
         */
        void setAdapter(RecyclerView.Adapter adapter);

    }

}
