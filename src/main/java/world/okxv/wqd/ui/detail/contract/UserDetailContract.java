/*
 * Declares what another user's detail page must provide. The presenter reads one input from the
 * view, the user's guid. Everything else flows from presenter to view: loading and error states,
 * profile fields, photos, tags, chat availability and the result of actions.
 */
package world.okxv.wqd.ui.detail.contract;

import java.util.List;

import world.example.app.callback.ContextCallback;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.VideoOrImage;

/**
 * 用户详情contract
 */
public interface UserDetailContract {

    /**
     * View side of another user's detail page, filled by DetailPresenter.
     */
    interface View extends ContextCallback {

        /**
         * The only getter in this view. It names the user whose details are loaded.
         */
        String getUserGuid();

        void showLoading();

        void hideLoading();

        void showNetError();

        void showError(String msg);

        void showMessage(String msg);

        void onLoadFailed(String error);

        void onStateChanged(boolean offline);

        void onEmpty();

        void setAnchorVisible(boolean visible);

        void showVip();

        void showAnchorBadge();

        void setLocation(String location);

        void setNickname(String nickname);

        void setAge(String age);

        void setSign(String sign);

        void setAccount(String account);

        void setAvatarMin(String avatar);

        void setOwnWords(String ownWords);

        void setGender(String gender);

        void setChatEnabled(boolean enabled);

        void setPhotos(List<VideoOrImage> photos);

        void showSayHello();

        void setOnlineStatus(String status);

        void setHeight(String height);

        void setRelationship(String relationship);

        void setWeight(String weight);

        void setPrice(int price);

        void setUserDetail(UserDetail userDetail);

        void updateTalkVisibility();

        /**
         * Sets three tag texts at once. Showing or hiding the tag row is a separate pair of calls,
         * so setting tags does not by itself make them visible.
         */
        void setTags(String tag1, String tag2, String tag3);

        void hideTags();

        void showTags();

        /**
         * Reports a finished action with no result value, unlike onLoadFailed, which carries an
         * error text.
         */
        void onActionSuccess();
    }
}
