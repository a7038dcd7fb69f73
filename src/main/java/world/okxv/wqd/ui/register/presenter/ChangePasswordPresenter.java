/*
 * Drives the change-password screen through its ChangePasswordContract.View. loadAccountInfo
 * fetches the current user's details and, when the reply contains a UserBase, shows its account
 * and password and saves it to UserPreference. changePassword reads the new and confirm fields
 * from the view, rejects either one being empty, and sends both with the password stored in
 * UserPreference as the old one. After a non-null reply the stored password is replaced, the
 * server message is shown and onPasswordChanged is called.
 */
package world.okxv.wqd.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import world.okxv.wqd.data.model.ChangePassword;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.register.contract.ChangePasswordContract;

public class ChangePasswordPresenter {
    private Context context;
    private ChangePasswordContract.View view;

    public ChangePasswordPresenter(ChangePasswordContract.View view) {
        this.view = view;
        // Read once from the view at construction and kept for the presenter's lifetime.
        context = view.getContext();
    }

    /**
     * 获取用户信息
     */
    public void loadAccountInfo() {
        UserApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean success) {
                // If info, detail or base is null at any level, the view is left unchanged and
                // nothing is saved.
                if (info != null) {
                    UserDetail detail = info.getUserDetail();
                    if (detail != null) {
                        UserBase base = detail.getUserBase();
                        if (base != null) {
                            view.setAccount(base.getAccount());
                            view.setPassword(base.getPassword());
                            UserPreference.saveUserInfo(base);
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String result, boolean success) {

            }
        });

    }

    /**
     * 修改密码
     */
    public void changePassword() {
        String newPassword = view.getNewPassword();
        // The new password is checked first, so when both fields are empty only that message
        // appears.
        if (!TextUtils.isEmpty(newPassword)) {
            String passwordAgain = view.getConfirmPassword();
            if (!TextUtils.isEmpty(passwordAgain)) {
                // The old password comes from local storage, not from the view.
                String oldPassword = UserPreference.getPassword();
                UserApi.changePassword(oldPassword, newPassword, passwordAgain, new DataCallback<ChangePassword>() {
                    @Override
                    public void onResult(ChangePassword model, boolean success) {
                        // A null model gives no message and leaves the stored password as it was.
                        if (model != null){
                            // 自动登录读取的密码
                            UserPreference.setPassword(newPassword);
                            view.onMessage(model.getMsg());
                            view.onPasswordChanged();
                        }
                    }

                    @Override
                    public void onStringResult(String result, boolean success) {
                        // A raw string reply is shown unchanged as the message.
                        view.onMessage(result);
                    }
                });
            } else {
                view.onMessage("确认密码不能为空");
            }
        } else {
            view.onMessage("新密码不能为空");
        }

    }

}
