/*
 * Declares the view callbacks of the own-profile editor: loading, message and error feedback,
 * setters that fill the form, and getters that read the edited values back.
 */
package world.okxv.wqd.ui.detail.contract;

import java.util.List;

import world.example.app.callback.ContextCallback;
import world.okxv.wqd.data.model.VideoOrImage;

/**
 * 编辑资料contract
 */
public interface EditInfoContract {

    /**
     * View side of the own-profile editor, filled and read by ProfilePresenter.
     */
    interface EditInfoView extends ContextCallback {

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showNetError();

        void showError(String msg);

        void onSaveFailed();

        void finishWithProgress();

        void setMale(boolean male);

        void setNickname(String nickname);

        void setAge(String age);

        void setSign(String sign);

        void setIntroduction(String introduction);

        void setPhotos(List<VideoOrImage> photos);

        void setVideoAndPhotos(List<VideoOrImage> photos);

        /**
         * Every form value is read back as a String, including numeric ones such as age, height
         * and weight. Any parsing is left to the caller.
         */
        String getNickname();

        String getAge();

        String getSign();

        String getOwnWords();

        String getHeight();

        String getRelationship();

        String getWeight();

        String getBirthday();

        String getPhone();

        String getLocation();
    }
}
