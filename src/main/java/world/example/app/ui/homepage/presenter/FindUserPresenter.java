/*
 * Decides what a tap on the find-user entry does. When the VIP-pay switch is 1 and the stored user
 * is not an anchor, it fetches the user's own info. It then opens FindUserActivity unless the VIP
 * day count is exactly 0; in that case it shows a dialog that leads to a VIP purchase screen. The
 * fetched base profile is then saved to preferences. In every other case FindUserActivity opens at
 * once.
 */
package world.example.app.ui.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.util.LaunchHelper;

import world.example.app.R;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.SwitchPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.follow.FindUserActivity;
import world.example.app.ui.homepage.contract.FragmentContract;
import world.okxv.wqd.ui.pay.activity.VipActivity;
import world.okxv.wqd.ui.pay.activity.VipNewActivity;

public class FindUserPresenter {
    private FragmentContract.ActivityHost view;
    /**
     * Taken from the view once in the constructor and reused for string lookups and launches,
     * including inside async callbacks.
     */
    private Context context;

    public FindUserPresenter(FragmentContract.ActivityHost view) {
        this.view = view;
        context = view.getContext();
    }


    public void onFindUserClick() {
        if(SwitchPreference.getVipPay()==1){
            // Anchors skip both the VIP check and the network call.
            if(UserPreference.isAnchor()){
                LaunchHelper.getInstance().launch(context, FindUserActivity.class);
            }else{
                // 获取用户信息，更新VIP状态
                UserApi.getMyInfo(new DataCallback<MyInfo>() {
                    @Override
                    public void onResult(MyInfo myInfo, boolean fromBackend) {
                        // A null result or a missing detail opens nothing and saves nothing, so
                        // the tap has no visible effect.
                        if (myInfo != null) {
                            UserDetail detail = myInfo.getUserDetail();
                            if (detail != null) {
                                //不是VIP 则提示 开通VIP
                                String vipDays = detail.getVipDays();
                                // An empty vipDays is not treated as non-VIP: the screen opens
                                // directly.
                                if (!TextUtils.isEmpty(vipDays)){
                                    // Only exactly 0 blocks, so "5" and "-1" both open
                                    // FindUserActivity. A non-numeric string makes parseInt throw
                                    // NumberFormatException here.
                                    if(Integer.parseInt(vipDays) == 0){
                                        // The dialog is attached to the host's FragmentManager
                                        // with an empty title. Its positive button picks the new
                                        // or old VIP screen from UserPreference.isShowNewVip, and
                                        // its negative button does nothing.
                                        AlertDialog.showNoCanceled(view.getHostActivity(),"",context.getString(R.string.not_vip_not_find),
                                                context.getString(R.string.to_open),context.getString(R.string.cancel), new OnDialogClickListener() {
                                                    @Override
                                                    public void onPositiveClick(View button) {
                                                        if(UserPreference.isShowNewVip()){
                                                            LaunchHelper.getInstance().launch(context, VipNewActivity.class);
                                                        }else{
                                                            LaunchHelper.getInstance().launch(context, VipActivity.class);
                                                        }

                                                    }

                                                    @Override
                                                    public void onNegativeClick(View button) {

                                                    }
                                                });
                                    }else{
                                        // 自己为VIP
                                        LaunchHelper.getInstance().launch(context, FindUserActivity.class);
                                    }
                                }else{
                                    LaunchHelper.getInstance().launch(context, FindUserActivity.class);
                                }
                                // Runs after the navigation choice in every branch, so the saved
                                // profile is refreshed whether or not the dialog appeared.
                                UserBase base = detail.getUserBase();
                                if (base != null) {
                                    // 更新用户信息,保存至SharePreference
                                    UserPreference.saveUserInfo(base);
                                }
                            }
                        }
                    }

                    // Failure results are ignored, so a failed fetch leaves the tap with no
                    // response.
                    @Override
                    public void onStringResult(String result, boolean isAuthError) {

                    }
                });

            }
        }else{
            LaunchHelper.getInstance().launch(context, FindUserActivity.class);
        }

    }
}
