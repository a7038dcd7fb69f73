package world.okxv.wqd.ui.pay.contract;

import world.example.app.callback.ContextCallback;

public interface VipContract {

    interface VipView extends ContextCallback {
        /**
         * set user's balance
         * @param content content
         */
        void setBalance(String content);

        /**
         * get user states bar
         */
        void initImmersionBarIfNeeded();

    }

}
