package world.okxv.wqd.ui.pay.contract;

import world.example.app.callback.ContextCallback;
import world.okxv.wqd.ui.pay.adapter.PayDictAdapter;

public interface DiamondContract {

    interface DiamondView extends ContextCallback {
        /**
         * show network error
         */
        void showNetErrorSnackBar();

        /**
         * set user's balance
         * @param content balance
         */
        void setBalance(String content);

        /**
         * adapter
         * @param adapter adapter
         */
        void setPayAdapter(PayDictAdapter adapter);

        /**
         * hide the loading dialog
         */
        void hideLoading();

        /**
         * show the loading dialog
         */
        void showLoading();
    }

}
