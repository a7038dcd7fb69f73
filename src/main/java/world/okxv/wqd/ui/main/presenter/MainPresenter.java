/*
 * Loads the main screen's data by firing five separate UserApi requests and sending each reply
 * either to the view or into preference storage. Search users go to MainView.showSearchUsers.
 * Diamond, VIP and sent-gift replies are stored as raw strings in PayPreference. The user's own
 * info sets the VIP value and profile in UserPreference and may call MainView.showVip. The
 * requests go out back to back with no ordering between their callbacks, so any of them may finish
 * first.
 */
package world.okxv.wqd.ui.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.SearchUser;
import world.okxv.wqd.data.model.SearchUserList;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.main.contract.MainContract.MainView;

public class MainPresenter {

    private MainView view;
    private Context context;

    /**
     * The view must already be able to supply its context, since the context is read here once and
     * kept.
     */
    public MainPresenter(MainView mainView) {
        this.view = mainView;
        this.context = this.view.getViewContext();
    }

    /**
     * Starts all the requests and returns at once, with results arriving later through the
     * callbacks, so calling it again issues a second full set of requests.
     */
    public void loadMainData() {

        // 请求列表
        UserApi.getSearchUsers(new DataCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean success) {
                // A null reply leaves the view unchanged; otherwise whatever list the reply holds,
                // including an empty one, is passed on.
                if (result != null) {
                    List<SearchUser> searchUserList = result.getSearchUserList();
                    MainPresenter.this.view.showSearchUsers(searchUserList);
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });


        // 更新钻石数
        UserApi.getDiamondInfo("", new DataCallback() {
            @Override
            public void onResult(Object result, boolean success) {
                // The untyped callback hands over an Object, which is cast to String and stored as
                // given.
                handleResult((String) result, success);
            }

            public void handleResult(String result, boolean success) {
                PayPreference.saveDiamondInfo(result);
            }

            @Override
            public void onStringResult(String result, boolean success) {
            }
        });


        //更新VIP信息
        UserApi.getVipInfo("", new DataCallback() {
            @Override
            public void onResult(Object result, boolean success) {
                handleResult((String) result, success);
            }

            public void handleResult(String result, boolean success) {
                PayPreference.saveVipInfo(result);
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }

        });


        // 更新已赠送礼物列表
        UserApi.getSendGifts(new DataCallback() {
            @Override
            public void onResult(Object result, boolean success) {
                handleResult((String) result, success);
            }

            public void handleResult(String result, boolean success) {
                PayPreference.saveSendGifts(result);
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });


        // 更新用户数据
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean success) {
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        String vipDays = userDetail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)) {
                            // vipDays holds a count as text. "30" becomes 30, triggers showVip and
                            // stores 30. "0" skips showVip but still stores 0. A non-numeric value
                            // makes Integer.parseInt throw before anything is stored.
                            int vipDaysInt = Integer.parseInt(vipDays);
                            if (vipDaysInt != 0) {
                                view.showVip();
                            }
                            UserPreference.setIsVip(vipDaysInt);
                        }
                        // The profile is saved separately from the VIP branch, so it is stored
                        // even when vipDays is empty.
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null){
                            UserPreference.saveUserInfo(userBase);
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }

        });


    }
}
