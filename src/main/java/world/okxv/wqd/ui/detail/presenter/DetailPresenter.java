/*
 * Drives the other-user profile screen: loadDetail fetches the profile through UserApi, pushes
 * each field into the contract view, and stores the loaded UserBase in a field. sayHello,
 * openChatOrVip and both invite methods read that field and do nothing while it is null, so they
 * only act after a successful loadDetail. Follow and unfollow report back through onActionSuccess,
 * while loadCheckStatus only records two status values in fields.
 */
package world.okxv.wqd.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.online.library.util.LaunchHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.app.common.ListMapper;
import world.app.common.PurchaseHelper;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.CheckStatus;
import world.okxv.wqd.data.model.HostInfo;
import world.okxv.wqd.data.model.HuanXinUser;
import world.okxv.wqd.data.model.MatchInfo;
import world.okxv.wqd.data.model.TUserVideoShow;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.model.UserMend;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.model.UserTag;
import world.okxv.wqd.data.model.VideoOrImage;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.SayHelloEvent;
import world.example.app.parcelable.MatchParcelable;
import world.okxv.wqd.bus.RouteParams;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.ui.detail.contract.UserDetailContract;
import world.okxv.wqd.ui.match.MatchActivity;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;

public class DetailPresenter {
    private UserDetailContract.View view;
    private Context context;
    /**
     * Set only by loadDetail when the response carries a user base; stays null before that or when
     * the base is missing.
     */
    private UserBase userBase;
    /**
     * Both statuses start at 0 and are overwritten by loadCheckStatus only when it gets a non-null
     * result.
     */
    private int auditStatus = 0;
    private int showStatus = 0;

    public DetailPresenter(UserDetailContract.View view) {
        this.view = view;
        // Taken from the view once; used for toasts, string resources and launching activities.
        context = view.getContext();
    }

    public void loadDetail() {
        view.showLoading();
        // Anchor visibility comes from local preferences, so it is set before the request returns.
        view.setAnchorVisible(UserPreference.isAnchor());
        UserApi.getUserDetailForOther(view.getUserGuid(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther userDetailforOther, boolean isNetException) {
                // A missing response or detail ends the load after hiding the loader, leaving
                // every other view field as it was.
                if (userDetailforOther == null) {
                    view.hideLoading();
                    return;
                }
                UserDetail userDetail = userDetailforOther.getUserDetail();
                if (userDetail == null) {
                    view.hideLoading();
                    return;
                }

                // Media order is one video at most, then the avatar, then each photo; for example
                // one video, a base and two photos give four entries in that order.
                List<VideoOrImage> list = new ArrayList<>();
                List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                if (userVideoShows != null && userVideoShows.size() != 0) {
                    // 只往列表里面加一个视频
                    TUserVideoShow userVideoShow = userVideoShows.get(0);
                    // The true flag marks the entry as a video, with its thumbnail for display and
                    // the video URL for playback.
                    list.add(new VideoOrImage(userVideoShow.getThumbnailUrl(), true, userVideoShow.getVideoUrl()));
                }

                UserBase userBase = userDetail.getUserBase();
                String vipDays = userDetail.getVipDays();
                if (!TextUtils.isEmpty(vipDays)) {
                    // VIP days arrive as text; for example "30" shows the VIP mark while "0" or an
                    // empty value shows nothing.
                    int i = Integer.parseInt(vipDays);
                    if (i != 0) {
                        view.showVip();
                    }
                }
                if (userBase != null) {
                    // A viewer who is not male sees the city when one is set; otherwise a non-zero
                    // distance is shown with a km suffix, so 2.5 becomes "2.5km", and zero sets no
                    // location.
                    if (!UserPreference.isMale() && !TextUtils.isEmpty(userBase.getCity())) {
                        view.setLocation(userBase.getCity());
                    } else {
                        if (userDetail.getDistance().doubleValue() != 0.0) {
                            view.setLocation(userDetail.getDistance() + "km");
                        }
                    }

                    // Qualified with the outer class because the local variable of the same name
                    // shadows the field.
                    DetailPresenter.this.userBase = userBase;

                    list.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));

                    view.setNickname(userBase.getNickName());
                    // Age gets the 岁 suffix, so 25 becomes "25岁".
                    view.setAge(userBase.getAge() + "岁");
                    view.setSign(ListMapper.decodeSign(String.valueOf(userBase.getSign())));
                    view.setAccount(userBase.getAccount());
                    view.setAvatarMin(userBase.getIconUrlMininum());
                    view.setOwnWords(userBase.getOwnWords());

                    // User type 1 gets the anchor badge and only a gender label. For other types,
                    // gender 0 enables chat; any other gender shows 女 and disables chat only when
                    // the type is 0, leaving chat state untouched for other types.
                    if (userBase.getUserType() == 1) {
                        view.showAnchorBadge();
                        if (userBase.getGender() == 0) {
                            //主播的性别
                            view.setGender("男");
                        } else {
                            view.setGender("女");
                        }
                    } else {
                        if (userBase.getGender() == 0) {
                            view.setGender("男");
                            view.setChatEnabled(true);
                        } else {
                            view.setGender("女");
                            if (userBase.getUserType() == 0)
                                view.setChatEnabled(false);
                        }
                    }


                }

                // Photos follow the avatar; when the base is missing, the list holds only the
                // video and the photos.
                List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                if (userPhotos != null && userPhotos.size() > 0) {
                    for (UserPhoto photo : userPhotos) {
                        list.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null));
                    }
                }

                // Passed to the view even when the list is empty.
                view.setPhotos(list);

                // Only the value 1 switches the view to its say-hello state, the same state
                // sayHello sets after a successful greeting.
                if (userDetail.getIsSayHello() == 1) {
                    view.showSayHello();
                }

                UserMend userMend = userDetail.getUserMend();
                if (userMend != null) {
                    String isLogin = userMend.getIsLogin();
                    if (!TextUtils.isEmpty(isLogin) && isLogin.length() > 0) {
                        // The login state text is parsed to an int; 2 shows 私聊, 3 shows 通话中, and 1
                        // or any other number shows 空闲.
                        switch (Integer.parseInt(isLogin)) {
                            case 1:
                                view.setOnlineStatus("空闲");
                                break;
                            case 2:
                                view.setOnlineStatus("私聊");
                                break;
                            case 3:
                                view.setOnlineStatus("通话中");
                                break;
                            default:
                                view.setOnlineStatus("空闲");
                                break;
                        }
                    }

                    // An empty height falls back to the fixed text 173cm rather than a
                    // placeholder.
                    if (!TextUtils.isEmpty(userMend.getHeight())) {
                        view.setHeight(userMend.getHeight() + "cm");
                    } else {
                        view.setHeight("173cm");
                    }

                    // A relationship id is looked up in DataPreference with type 1 unless it is
                    // empty or equals "31"; both of those show 保密.
                    if (!TextUtils.isEmpty(userMend.getRelationshipId()) && !userMend.getRelationshipId().equals("31")) {
                        String relationship = DataPreference.getValueByKey(userMend.getRelationshipId(), 1);
                        view.setRelationship(relationship);
                    } else {
                        view.setRelationship("保密");
                    }

                    // Weight gets a kg suffix, and an empty value shows 保密.
                    if (!TextUtils.isEmpty(userMend.getWeight())) {
                        view.setWeight(userMend.getWeight() + "kg");
                    } else {
                        view.setWeight("保密");
                    }

                }

                HostInfo hostInfo = userDetail.getHostInfo();
                if (hostInfo != null) {
                    // The cast to int drops any fractional part of the price; missing host info
                    // sets 0.
                    view.setPrice((int) hostInfo.getPrice());
                } else {
                    view.setPrice(0);
                }

                // The whole detail model is handed to the view after the individual fields are
                // set.
                view.setUserDetail(userDetail);

                List<UserTag> userTags = userDetail.getUserTags();
                if (userTags != null) {
                    // Tags show only when there are exactly three; a null list or any other count
                    // hides them.
                    if (userTags.size() != 3) {
                        view.hideTags();
                    } else {
                        UserTag userTag1 = userTags.get(0);
                        UserTag userTag2 = userTags.get(1);
                        UserTag userTag3 = userTags.get(2);
                        view.setTags(userTag1.getTagName(), userTag2.getTagName(), userTag3.getTagName());
                        view.showTags();
                    }
                } else {
                    view.hideTags();
                }
                // Hiding the loader last keeps it up until every field above has been set.
                view.hideLoading();
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {
                // Only network failures reach the view here; a server error message is ignored.
                if (isNetException) {
                    view.showNetError();
                }
            }
        });
    }

    /**
     * Any onResult call counts as success, whatever the body holds; a failure only surfaces when
     * it is a network exception.
     */
    public void addFollow(String anchorGuid) {
        UserApi.addFollow(anchorGuid, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean isNetException) {
                view.onActionSuccess();
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {
                if (isNetException) {
                    view.showNetError();
                }
            }
        });
    }

    /**
     * Unlike addFollow, a non-network failure here shows the server's message.
     */
    public void removeFollow(String anchorGuid) {
        UserApi.removeFollow(anchorGuid, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean isNetException) {
                view.onActionSuccess();
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {
                if (isNetException) {
                    view.showNetError();
                } else {
                    view.showError(ret);
                }
            }
        });
    }

    public void start() {

    }

    /**
     * Needs the user base from loadDetail. On success it posts SayHelloEvent for other subscribers
     * and sets the view's say-hello state; when isMatcher is "1" and the matched user has an
     * account, it opens MatchActivity with that user's guid, account, nickname and small icon.
     */
    public void sayHello() {
        if (userBase != null && !TextUtils.isEmpty(String.valueOf(userBase.getGuid()))) {
            UserApi.sayHello(String.valueOf(userBase.getGuid()), new DataCallback<MatchInfo>() {
                @Override
                public void onResult(MatchInfo matchInfo, boolean isNetException) {
                    EventBus.getDefault().post(new SayHelloEvent());
                    view.showSayHello();
                    if (matchInfo != null && "1".equals(matchInfo.getIsMatcher())) {
                        UserBase matcherUser = matchInfo.getMatcherUser();
                        if (matcherUser != null && !TextUtils.isEmpty(matcherUser.getAccount())) {
                            HuanXinUser huanXinUser = new HuanXinUser(
                                    "" + matcherUser.getGuid(),
                                    matcherUser.getNickName(),
                                    matcherUser.getIconUrlMininum(),
                                    matcherUser.getAccount(),
                                    "1",
                                    context.getString(R.string.match_success),
                                    0,
                                    "" + System.currentTimeMillis(),
                                    10
                            );
                            LaunchHelper.getInstance().launch(context,
                                    MatchActivity.class,
                                    new MatchParcelable(
                                            matcherUser.getGuid(),
                                            matcherUser.getAccount(),
                                            matcherUser.getNickName(),
                                            matcherUser.getIconUrlMininum()
                                    ));
                        }
                    }
                }

                @Override
                public void onStringResult(String ret, boolean isNetException) {

                }
            });
        }

    }

    /**
     * Does nothing until loadDetail has set the user base. Anchors go straight to chat; anyone
     * else needs VIP to chat, and without it is sent to the new or old VIP screen depending on
     * isShowNewVip.
     */
    public void openChatOrVip() {
        if (userBase != null) {
            if (UserPreference.isAnchor()) {
                // 主播就可以跟主播聊天
                Router.navigateToChat(new RouteParams.ChatParams(
                        userBase.getGuid(),
                        userBase.getAccount(),
                        userBase.getNickName(),
                        userBase.getIconUrlMininum()));
            } else {
                if (UserPreference.isVip() || UserPreference.isAnchor()) {
                    Router.navigateToChat(new RouteParams.ChatParams(
                            userBase.getGuid(),
                            userBase.getAccount(),
                            userBase.getNickName(),
                            userBase.getIconUrlMininum()));
                } else {
                    if (UserPreference.isShowNewVip()) {
                        LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                    } else {
                        LaunchHelper.getInstance().launch(context, VipActivity.class);
                    }
                }
            }
        }
    }

    public void sendVideoInvite(String account) {
        Log.e("AAAAAAA", "sendVideoInvite: 11111111111111111111111111");
        // Status "3" blocks the call with a toast telling the user they are in do-not-disturb mode
        // and must change it in settings.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            if (userBase != null) {
                // The invite is built from the loaded user base; it differs from sendVoiceInvite
                // only in passing 0 instead of 1 as the seventh argument.
                PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams(
                        "",
                        false,
                        userBase.getGuid(),
                        userBase.getAccount(),
                        userBase.getNickName(),
                        userBase.getIconUrlMininum(),
                        0, 0), context, "1");
            }
        }
    }

    public void sendVoiceInvite(String account) {
        // Same do-not-disturb check as sendVideoInvite, followed by the same invite with 1 as the
        // seventh argument.
        if (UserPreference.getStatus().equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
        } else {
            if (userBase != null) {
                PurchaseHelper.showVideoInvite(new RouteParams.VideoInviteParams(
                        "",
                        false,
                        userBase.getGuid(),
                        userBase.getAccount(),
                        userBase.getNickName(),
                        userBase.getIconUrlMininum(),
                        1, 0), context, "1");
            }
        }
    }

    /**
     * A failed request leaves both stored statuses at their previous values.
     */
    public void loadCheckStatus() {
        UserApi.getCheckStatus(new DataCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus checkStatus, boolean isNetException) {
                if (checkStatus != null) {
                    Log.e("AAAAAAA", "onResult: " + checkStatus.toString());
                    auditStatus = checkStatus.getAuditStatus();
                    showStatus = checkStatus.getShowStatus();
                }
            }

            @Override
            public void onStringResult(String ret, boolean isNetException) {

            }
        });
    }
}
