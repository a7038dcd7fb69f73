/*
 * Looks up a user by the account text the view supplies and reports the found user's guid back to
 * the view, or shows a message when the lookup fails. openUserDetail is separate and opens the
 * detail screen for a guid. Empty input never reaches the network.
 */
package world.okxv.wqd.ui.follow.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.LaunchHelper;

import world.app.ui.follow.contract.FindUserContract.FindUserView;
import world.example.app.R;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.example.app.parcelable.UserDetailParcelable;
import world.okxv.wqd.ui.detail.UserDetailActivity;

public class UserSearchPresenter {
    private Context context;

    private FindUserView view;

    public UserSearchPresenter(FindUserView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void openUserDetail(String guid){
        // The guid is carried to UserDetailActivity inside a UserDetailParcelable.
        LaunchHelper.getInstance().launch(context, UserDetailActivity.class, new UserDetailParcelable(guid));
    }

    public void searchUser() {
        String account = view.getSearchText();
        // TextUtils.isEmpty is true for both null and "", so either one falls through to the
        // prompt below.
        if (!TextUtils.isEmpty(account)){
            UserApi.getUserDetailByAccount(account, new DataCallback<UserDetailforOther>() {
                @Override
                public void onResult(UserDetailforOther data, boolean hasError) {
                    // A null result shows nothing at all.
                    if (data != null){
                        // Only "1" counts as found; any other value shows the account-missing
                        // message.
                        if (data.getIsSucceed().equals("1")){
                            UserDetail userDetail = data.getUserDetail();
                            // A missing detail or user base ends the search without a message.
                            if (userDetail != null){
                                UserBase userBase = userDetail.getUserBase();
                                if (userBase != null){
                                    userBase.getGender();
                                    // String.valueOf turns the guid into the text form that
                                    // view.searchUser takes.
                                    view.searchUser(String.valueOf(userBase.getGuid()));
                                }
                            }
                        }else {
                            view.showMessage(context.getString(R.string.find_account_miss));
                        }
                    }
                }

                @Override
                public void onStringResult(String result, boolean hasError) {
                    // A string reply always shows the account-missing message, whatever hasError
                    // says.
                    view.showMessage(context.getString(R.string.find_account_miss));
                }
            });
        }else {
            // Empty input goes to onMessage with the enter-id prompt rather than to showMessage.
            view.onMessage(context.getString(R.string.find_edit_id));
        }
    }
}
