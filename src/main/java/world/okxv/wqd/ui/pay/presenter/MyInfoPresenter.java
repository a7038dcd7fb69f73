/*
 * Fetches the current user's info and passes parts of it to the view. The host balance goes to
 * setBalance, the base profile is saved through UserPreference, and a nonzero VIP day count
 * triggers initImmersionBarIfNeeded. Each part is applied only when its own object is present. The
 * string callback does nothing, so a failed request leaves the view unchanged.
 */
package world.okxv.wqd.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import world.okxv.wqd.data.model.HostInfo;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.pay.contract.VipContract;

public class MyInfoPresenter {

    private static final String EMPTY_STRING = "";

    private Context context;
    private VipContract.VipView view;

    public MyInfoPresenter(VipContract.VipView view) {
        this.view = view;
        context = view.getContext();
    }

    public void loadMyInfo() {
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isCache) {
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            view.setBalance(String.valueOf(hostInfo.getBalance()));
                        }

                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                        String vipDays = userDetail.getVipDays();
                        // vipDays arrives as a string: null, empty or "0" skips the call, while
                        // "30" makes it.
                        if (!TextUtils.isEmpty(vipDays) && vipDays.length() > 0 && Integer.parseInt(vipDays) != 0) {
                            view.initImmersionBarIfNeeded();
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean isCache) {

            }
        });

    }
}
