/*
 * Backs the screen for editing one's own profile. loadMyInfo and loadVideoAndPhotos both fetch the
 * user's own info through UserApi but build different media lists for the view. loadIntroduction
 * reads a locally stored value. saveUserInfo reads the edited fields back from the view, sends the
 * non-empty ones, and on success stores the returned user base and broadcasts
 * UserInfoChangedEvent.
 */
package world.okxv.wqd.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.okxv.wqd.base.BaseApplication;
import world.app.common.ListMapper;
import world.app.common.VideoProxy;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.TUserVideoShow;
import world.okxv.wqd.data.model.UpLoadMyInfo;
import world.okxv.wqd.data.model.UploadInfoParams;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.model.VideoOrImage;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.UserInfoChangedEvent;
import world.okxv.wqd.ui.detail.contract.EditInfoContract.EditInfoView;

public class ProfilePresenter {
    private EditInfoView view;
    private Context context;

    public ProfilePresenter(EditInfoView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void loadMyInfo() {

        // Gender comes from local preferences, so it is set before the request returns.
        view.setMale(UserPreference.isMale());

        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isNetException) {
                // A missing response or detail returns without touching the view.
                if (myInfo == null)
                    return;
                UserDetail userDetail = myInfo.getUserDetail();

                if (userDetail == null)
                    return;

                List<VideoOrImage> list = new ArrayList<>();

                UserBase userBase = userDetail.getUserBase();
                if (userBase != null) {
                    // The fourth argument carries a photo guid: null for the avatar, and for
                    // photos the guid as text, so guid 42 gives "42".
                    list.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null, null));
                    // Age is sent as a bare number, without a unit suffix.
                    view.setAge(String.valueOf(userBase.getAge()));
                    view.setNickname(userBase.getNickName());
                    view.setSign(ListMapper.decodeSign(String.valueOf(userBase.getSign())));
                }

                List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                if (userPhotos != null && userPhotos.size() > 0) {
                    for (UserPhoto photo : userPhotos) {
                        list.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null, photo.getGuid() + ""));
                    }
                }
                view.setPhotos(list);

                UserBean userBean = userDetail.getUserBean();
                if (userBean != null) {
                    // The count from the user bean is cached in PayPreference.
                    PayPreference.saveDionmadsNum(userBean.getCounts());
                }
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {

            }

        });
    }

    public void loadIntroduction() {
        view.setIntroduction(UserPreference.getIntroducation());
    }


    public void saveUserInfo() {

        view.showLoading();

        UploadInfoParams params = new UploadInfoParams();

        // Each field is added only when the view returns non-empty text, so cleared fields are
        // left out of the request.
        if (!TextUtils.isEmpty(view.getNickname())) {
            params.setNickName(view.getNickname());
        }

        if (!TextUtils.isEmpty(view.getOwnWords())) {
            params.setOwnWords(view.getOwnWords());
        }

        if (!TextUtils.isEmpty(view.getHeight())) {
            // Unit suffixes are stripped before sending, so "170cm" becomes "170" and "60kg"
            // becomes "60".
            params.setHeight(view.getHeight().replace("cm", ""));
        }

        if (!TextUtils.isEmpty(view.getRelationship())) {
            // The displayed relationship label is mapped back to its key in DataPreference with
            // type 1.
            params.setRelationshipId(DataPreference.getPersonMapKey(view.getRelationship(), 1));
        }

        if (!TextUtils.isEmpty(view.getWeight())) {
            params.setWeight(view.getWeight().replace("kg", ""));
        }

        if (!TextUtils.isEmpty(view.getSign())) {
            // The sign is encoded with ListMapper, matching the decodeSign used when profiles are
            // shown.
            params.setSign(ListMapper.encodeSign(view.getSign()));
        }
        // Age is sent only when it has at least two characters, so "25" is sent while "9" is
        // dropped.
        if (!TextUtils.isEmpty(view.getAge()) && view.getAge().length() > 1) {
            params.setAge(view.getAge());
        }

        UserApi.updateUserInfo(params, new DataCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo upLoadMyInfo, boolean isNetException) {
                // The event fires on any onResult, even with a null body; the user base is saved
                // only when present.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                if (upLoadMyInfo != null) {
                    UserBase userBase = upLoadMyInfo.getUserBase();
                    if (userBase != null) {
                        UserPreference.saveUserInfo(userBase);
                    }
                }
                view.hideLoading();
                view.finishWithProgress();
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {
                // Every failure marks the save as failed, reports either the network error or the
                // server message, and also shows a fixed toast saying network error, save failed.
                view.onSaveFailed();
                if (isNetException) {
                    view.showNetError();
                } else {
                    view.showError(ret);
                }
                // The application context keeps the toast independent of the view's context.
                Toast.makeText(BaseApplication.getAppContext(), "网络错误，保存失败", Toast.LENGTH_SHORT).show();
                view.hideLoading();
            }
        });
    }

    public void loadVideoAndPhotos() {
        // Builds the same order as the detail screen: at most one video, then the avatar, then
        // each photo, using the three-argument VideoOrImage without photo guids.
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isNetException) {
                if (myInfo == null) {
                    return;
                }
                UserDetail userDetail = myInfo.getUserDetail();
                if (userDetail == null) {
                    return;
                }
                List<VideoOrImage> list = new ArrayList<>();
                List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                if (userVideoShows != null && userVideoShows.size() != 0) {
                    // 只往列表里面加一个视频
                    TUserVideoShow userVideoShow = userVideoShows.get(0);
                    // The video URL goes through the VideoProxy singleton, and the list stores the
                    // proxied URL instead of the original.
                    String proxyUrl = VideoProxy.Holder.INSTANCE.getProxy().getProxyUrl(userVideoShow.getVideoUrl());
                    list.add(new VideoOrImage(userVideoShow.getThumbnailUrl(), true, proxyUrl));
                }
                UserBase userBase = userDetail.getUserBase();
                if (userBase != null) {
                    list.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                }
                List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                if (userPhotos != null && userPhotos.size() > 0) {
                    for (UserPhoto photo : userPhotos) {
                        list.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null));
                    }
                }
                view.setVideoAndPhotos(list);
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {

            }
        });
    }
}
