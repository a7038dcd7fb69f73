/*
 * Loads the user's diamond balance and the list of purchase options for a screen. loadBalance
 * fetches the user detail, and only when every nested level is present does it show the count and
 * save it in PayPreference. loadPayWays shows a loading indicator and fetches the options. It puts
 * only the valid ones into a new PayDictAdapter, hands that adapter to the view, and hides the
 * indicator in both callbacks.
 */
package world.okxv.wqd.ui.pay.presenter;

import android.content.Context;

import com.online.library.util.Util;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;
import world.okxv.wqd.data.model.PayDict;
import world.okxv.wqd.data.model.PayWay;
import world.okxv.wqd.data.model.UserBean;
import world.okxv.wqd.data.model.UserDetail;
import world.okxv.wqd.data.model.UserDetailforOther;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.pay.adapter.PayDictAdapter;
import world.okxv.wqd.ui.pay.contract.DiamondContract;

public class DiamondPresenter {

    private Context context;
    private DiamondContract.DiamondView view;
    private PayDictAdapter adapter;

    public DiamondPresenter(DiamondContract.DiamondView view) {
        this.view = view;
        // The context is read once from the view and used to build the adapter.
        context = view.getContext();
    }

    public void loadBalance() {
        UserApi.getUserDetail(UserPreference.getId(), new DataCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean isCache) {
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            view.setBalance(String.valueOf(userBean.getCounts()));
                            PayPreference.saveDionmadsNum(userBean.getCounts());
                        }
                    }

                }
            }

            @Override
            public void onStringResult(String result, boolean isCache) {

            }
        });
    }

    /**
     * childType is sent as given, together with a fixed "1". Each successful result builds a new
     * adapter that replaces the previous one; a null result leaves the old adapter in place.
     */
    public void loadPayWays(String childType) {
        view.showLoading();
        UserApi.getPayWay(childType, "1", new DataCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isCache) {
                if (result != null) {
                    adapter = new PayDictAdapter(context, R.layout.mydiamond_list_item, filterValid(result.getDictPayList()));
                    view.setPayAdapter(adapter);
                }
                view.hideLoading();
            }

            @Override
            public void onStringResult(String result, boolean isCache) {
                // Only the isCache case shows the network error snackbar. Otherwise the failure is
                // silent apart from hiding the indicator.
                if (isCache) {
                    view.showNetErrorSnackBar();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Keeps entries whose isvalid is exactly "1", in their original order. For entries with "1",
     * "0" and null, only the first is kept. A null or empty list gives an empty list, never null.
     */
    private List<PayDict> filterValid(List<PayDict> list) {
        List<PayDict> validList = new ArrayList<>();
        if (!Util.isListEmpty(list)) {
            for (PayDict dict : list) {
                if ("1".equals(dict.getIsvalid())) {
                    validList.add(dict);
                }
            }
        }
        return validList;
    }
}
