/*
 * Drives the personal center screen. Each load method sends one UserApi request and, in its
 * callback, caches the result in preference stores and pushes values into the view. setupAlbum
 * runs the Alipay check whose flag loadSwitches sends. loadSwitches also sets allpayEnabled, which
 * loadMyInfo reads to decide whether to update VIP state, so the order of calls matters. Error
 * callbacks do nothing except in uploadPhoto, which shows the server message.
 */
package world.okxv.wqd.ui.personalcenter.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.LaunchHelper;

import java.io.File;
import java.util.List;

import world.example.app.R;
import world.app.common.CommonUtils;
import world.app.common.TimeUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.CheckStatus;
import world.okxv.wqd.data.model.HostInfo;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.Switch;
import world.okxv.wqd.data.model.TUserVideoShow;
import world.okxv.wqd.data.model.UpLoadMyPhoto;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.AnchorPreference;
import world.okxv.wqd.data.preference.BeanPreference;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.SwitchPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.parcelable.BigPhotoParcelable;
import world.okxv.wqd.ui.detail.adapter.AlbumAdapter;
import world.app.ui.personalcenter.contract.PersonalCenterContract;
import world.okxv.wqd.ui.photo.BigPhotoActivity;

public class PersonalCenterPresenter {

    private PersonalCenterContract.PersonalCenterView view;
    /**
     * Starts true, so loadMyInfo updates VIP state if it finishes before any switch response; a
     * response with an all-pay switch of -1 turns it off.
     */
    private boolean allpayEnabled = true;
    private AlbumAdapter albumAdapter;
    /**
     * Sent with the switch request as "0" or "1"; it stays "0" until checkAlipayInstalled runs.
     */
    private String alipayInstalled = "0";

    public PersonalCenterPresenter(PersonalCenterContract.PersonalCenterView view) {
        this.view = view;
    }

    /**
     * Must run before loadSwitches for the Alipay flag to be current, because the check happens
     * only here.
     */
    public void setupAlbum() {
        checkAlipayInstalled();
        //图片
        albumAdapter = new AlbumAdapter(TimeUtils.appContext, R.layout.album_recyclerview_item, 0);
        view.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder recyclerViewHolder) {
                List<UserPhoto> userPhotos = albumAdapter.getAdapterDataList();
                // Taps are ignored while the album is empty. Otherwise the position indexes into
                // the URL list built from the same photos, e.g. tapping the third of five photos
                // opens the viewer at index 2.
                if (userPhotos != null && userPhotos.size() > 0) {
                    LaunchHelper.getInstance().launch(TimeUtils.appContext, BigPhotoActivity.class
                            , new BigPhotoParcelable(position, CommonUtils.getPhotoUrls(userPhotos)));
                }
            }
        });
    }

    /**
     * Queries every launcher activity and sets the flag to "1" when any package name contains
     * "AlipayGphone". It never resets to "0", so a later call without a match keeps an earlier
     * "1".
     */
    private void checkAlipayInstalled() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = TimeUtils.appContext.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            ResolveInfo info = pkgAppsList.get(i);
            String pkg = info.activityInfo.packageName;
            info.activityInfo.loadLabel(TimeUtils.appContext.getPackageManager());
            if (pkg.contains("AlipayGphone")) {
                alipayInstalled = "1";
            }
        }
    }

    public void loadSwitches() {
        // Set before the request, whatever its outcome.
        UserPreference.canOpenInviteVideo(true);
        //开关状态
        UserApi.getSwitch(alipayInstalled, new DataCallback<Switch>() {
            @Override
            public void onResult(Switch switchModel, boolean isCache) {
                //开关信息
                SwitchPreference.saveSwitch(switchModel);
                // A value of -1 marks a payment switch as off: all-pay, bean, wallet and VIP pay
                // are enabled for any other value, e.g. 0 or 1.
                if (switchModel != null) {
                    view.setAllpayEnabled(switchModel.getAllpaySwitch() == -1);
                    //全付通是否关着
                    allpayEnabled = switchModel.getAllpaySwitch() != -1;
                    view.setAllpayEnabled(switchModel.getAllpaySwitch() != -1);//总开关
                    view.setBeanpayEnabled(switchModel.getBeanpaySwitch() != -1);//豆支付
                    view.setWalletEnabled(switchModel.getWalletSwitch() != -1);//钱包支付
                    view.setVipPayEnabled(switchModel.getVippaySwitch() != -1);//VIP支付
                    view.setRefundHelpVisible(switchModel.getRefundHelpSwitch() == 1);
                    // These preferences store the opposite sense: gift, WeChat pay, Alipay and
                    // quit become true when their switch is -1.
                    UserPreference.setGiftSwitch(switchModel.getGiftSwitch() == -1);
                    UserPreference.setWixinPaySwitch(switchModel.getWeixinpaySwitch() == -1);
                    UserPreference.setAliPaySwitch(switchModel.getAlipaySwitch() == -1);
                    // Here only a value of 1 counts as true, while the video button is hidden for
                    // any value other than 1.
                    UserPreference.setPabTest(switchModel.getPabTest() == 1);
                    UserPreference.setWeiXinUsable(switchModel.getWeixinpay() == 1);
                    UserPreference.setHideVideoBtn(switchModel.getSendVideoSwitch() != 1);
                    // 信息拦截开关
                    UserPreference.setCloseMsgInterceptSwitch(switchModel.getCloseMsgInterceptSwitch() == 1);
                    UserPreference.setRefundHelpSwitch(switchModel.getRefundHelpSwitch() == 1);
                    UserPreference.setRefundHelpUrl(switchModel.getRefundHelpUrl());
                    UserPreference.setVipShow(switchModel.getPay347() == 1);
                    UserPreference.setQuitSwitch(switchModel.getIsQuit() == -1);
                    // Customer details are saved only when the response carries a customer, so a
                    // missing one leaves the earlier entries in place; the phone number is written
                    // regardless.
                    if (switchModel.getVipCustomer() != null) saveVipCustomer(switchModel.getVipCustomer());
                    UserPreference.setVipCustomerNumber(switchModel.getVipCustomerPhoneNum());
                    UserPreference.setAlipaySort(switchModel.getAlipaySort());
                    UserPreference.setAlipayTalk(switchModel.getAlipayTalk());
                    UserPreference.setWeixinTalk(switchModel.getWeixinTalk());
                }

            }

            // Error messages from the switch request are ignored, and preferences keep their
            // previous values.
            @Override
            public void onStringResult(String message, boolean isCache) {

            }
        });

    }

    private void saveVipCustomer(UserBase userBase) {
        UserPreference.setVipCustomerId(String.valueOf(userBase.getGuid()));
        UserPreference.setVipCustomerName(userBase.getNickName());
        UserPreference.setVipCustomerAvatar(userBase.getIconUrlMininum());
        UserPreference.setVipCustomerWords(userBase.getOwnWords());
    }


    public void updateUserStatus(final boolean doNotDisturb) {
        // Skips the request when the stored status already matches. Only "3" counts as do not
        // disturb, so with doNotDisturb false a stored "2" also returns early.
        if ((doNotDisturb && "3".equals(UserPreference.getStatus()))||(!doNotDisturb&&!"3".equals(UserPreference.getStatus()))){
            return;
        }
        // The stored status changes only in onResult, so a failed request leaves it as it was and
        // the next call sends the update again.
        UserApi.updateStatus(doNotDisturb ? "3" : "1", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isCache) {
                UserPreference.setStatus(doNotDisturb ? "3" : "1");
            }

            @Override
            public void onStringResult(String message, boolean isCache) {

            }
        });
    }

    //我的信息
    public void loadMyInfo() {
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean isCache) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    //VIP天数
                    int vipShow = userDetail.getVipShow();
                    // A vipShow of 1 hides the VIP entry; any other value shows it.
                    if (vipShow == 1) {
                        view.setVipVisible(false);
                    } else {
                        view.setVipVisible(true);
                    }
                    String vipDays = userDetail.getVipDays();
                    // Empty or missing days become 0. Otherwise the text must be a decimal
                    // integer, e.g. "30" shows 30 days, because Integer.parseInt throws on
                    // anything else.
                    if (!TextUtils.isEmpty(vipDays)) {
                        int dayCount = Integer.parseInt(vipDays);
                        view.setVipDays(dayCount);
                    } else {
                        view.setVipDays(0);
                    }
                    Log.e("AAAAAA", "personPresent=" + userDetail.getVipDays());
                    //余额信息
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanPreference.saveUserBean(userBean);
                        // The second argument, the free count, is always "0" here.
                        view.setBeanCount(String.valueOf(userBean.getCounts()),"0");
                    }
                    //用户信息
                    UserBase userinfo = userDetail.getUserBase();
                    if (userinfo != null) {
                        UserPreference.saveMobile(userinfo.getMobile());
                        //昵称
                        view.setNickName(userinfo.getNickName());
                        //ID
                        view.setAccount(String.valueOf(userinfo.getAccount()));
                        //保存用户信息
                        UserPreference.saveUserInfo(userinfo);

                        int userType = userinfo.getUserType();
                        // VIP state is left untouched while allpayEnabled is false. Otherwise a
                        // userType of 0 means non-member and any other value, e.g. 1, means
                        // member.
                        if (allpayEnabled) {
                            if (userType == 0) {
                                //非会员
                                view.setVipState(false);
                            } else {
                                view.setVipState(true);
                            }
                        }
                        UserPreference.setSmallImage(userinfo.getIconUrl());
                    }

                    //主播信息
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorPreference.saveHostInfo(hostInfo);
                        view.setMonthlyIncome(String.valueOf(hostInfo.getMonthlyIncome()));
                        view.setIncomeBalance(String.valueOf(hostInfo.getIncomeBalance()));
                        // The text-video price is truncated to a whole number, e.g. 9.9 becomes
                        // "9", while the audio price is passed as received.
                        view.setPrice(String.valueOf(((int) hostInfo.getPrice())), hostInfo.getAudioPrice());
                        view.setScore(hostInfo.getBalanceCash());
                    }

                    //遍历视讯审核状态
                    List<TUserVideoShow> tUserVideoShows = userDetail.getUserVideoShows();
                    // Stores the first video show that has a URL and an audit status of 1, then
                    // returns. If none qualifies, the stored video is not changed.
                    if (tUserVideoShows != null && tUserVideoShows.size() > 0) {
                        for (int i = 0; i < tUserVideoShows.size(); i++) {
                            TUserVideoShow tUserVideoShow = tUserVideoShows.get(i);
                            if (tUserVideoShow != null) {
                                String videoShowUrl = tUserVideoShow.getVideoUrl();
                                if (!TextUtils.isEmpty(videoShowUrl)) {
                                    if (tUserVideoShow.getAuditStatus() == 1) {
                                        //正常状态进行操作
                                        UserPreference.setUserVideo(videoShowUrl);
                                        return;
                                    }
                                }
                            }

                        }
                    }

                }
            }

            @Override
            public void onStringResult(String message, boolean isCache) {

            }
        });

    }

    public void loadCheckStatus() {
        UserApi.getCheckStatus(new DataCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean isCache) {
                if (data != null) {
                    // Both values go to the view as received, without interpretation.
                    view.setAuditStatus(data.getAuditStatus(), data.getShowStatus());
                }
            }

            @Override
            public void onStringResult(String message, boolean isCache) {

            }
        });
    }

    public void loadDataJson() {
        UserApi.getDataJson(new DataCallback<String>() {
            @Override
            public void onResult(String data, boolean isCache) {
                // The raw JSON text is cached as is; a null result or an error leaves the saved
                // copy unchanged.
                if (data != null) {
                    DataPreference.saveDataJson(data);
                }
            }

            @Override
            public void onStringResult(String message, boolean isCache) {

            }
        });
    }

    public void uploadPhoto(File photoFile, final boolean isFinal) {
        // Both callbacks hide the loading state again, on success or error, so the request must
        // always end in one of them.
        view.showLoading();
        UserApi.uploadPhoto(photoFile, isFinal, new DataCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto data, boolean isCache) {
                view.hideLoading();
                if (data != null) {
                    UserPhoto userPhoto = data.getUserPhoto();
                    if (userPhoto != null) {
                        String middleImageUrl = userPhoto.getFileUrlMiddle();
                        String originImageUrl = userPhoto.getFileUrl();
                        String smallImageUrl = userPhoto.getFileUrlMinimum();
                        // The three image sizes are saved together only when a middle-size URL
                        // exists; the view gets the smallest URL along with the photo's status.
                        if (!TextUtils.isEmpty(middleImageUrl)) {
                            UserPreference.setOriginalImage(originImageUrl);
                            UserPreference.setMiddleImage(middleImageUrl);
                            UserPreference.setSmallImage(smallImageUrl);
                            view.setPhotoStatus(userPhoto.getFileUrlMinimum(), userPhoto.getStatus());
                        }
                    }
                }
                // The review notice appears on every successful response, even one that carried no
                // photo.
                view.onMessage(TimeUtils.appContext.getString(R.string.person_picture_check));
            }

            @Override
            public void onStringResult(String message, boolean isCache) {
                view.hideLoading();
                // On failure the server's message is shown instead of the review notice.
                view.onMessage(message);
            }
        });
    }
}
