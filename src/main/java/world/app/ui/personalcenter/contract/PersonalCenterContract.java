/*
 * Declares the callbacks a personal center screen implements so a presenter can push loading
 * state, account, VIP, payment switches, host income and album data into it. Each setter only
 * receives values. The view also inherits ContextCallback, which the presenter uses to show
 * messages.
 */
package world.app.ui.personalcenter.contract;

import world.example.app.callback.ContextCallback;
import world.okxv.wqd.ui.detail.adapter.AlbumAdapter;

/**
 * 个人中心contract
 */

public interface PersonalCenterContract {

    interface PersonalCenterView extends ContextCallback {

        void showLoading();

        void hideLoading();

        void setScore(float balanceCash);

        void setVipDays(int vipDays);

        void setAuditStatus(int auditStatus, int showStatus);

        void setPhotoStatus(String url, int status);

        void setPrice(String textVideoPrice, String voicePrice);

        /**
         * The presenter keeps its own reference to the adapter it passes here and reads that
         * adapter's data when an item is tapped.
         */
        void setAdapter(AlbumAdapter albumAdapter);

        void setVipState(boolean isVip);

        void setNickName(String name);

        /**
         * The presenter in this program always passes "0" as freeCount.
         */
        void setBeanCount(String count,String freeCount);

        void setAllpayEnabled(boolean enabled);

        void setAccount(String account);

        void setWalletEnabled(boolean enabled);

        void setMonthlyIncome(String income);

        void setBeanpayEnabled(boolean enabled);

        void setIncomeBalance(String balance);

        void setRefundHelpVisible(boolean visible);

        void setVipPayEnabled(boolean enabled);

        void setVipVisible(boolean visible);
    }
}
