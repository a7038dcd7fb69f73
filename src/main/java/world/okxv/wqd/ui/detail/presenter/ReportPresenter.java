/*
 * Sends a user report through UserApi and, when the request returns a result, opens
 * ReportSuccessActivity through LaunchHelper.launchFinish; failures leave the screen as it is.
 */
package world.okxv.wqd.ui.detail.presenter;

import android.content.Context;

import com.online.library.util.LaunchHelper;

import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.detail.ReportSuccessActivity;
import world.okxv.wqd.ui.detail.contract.ReportContract;

public class ReportPresenter {
    private ReportContract.View view;
    private Context context;

    public ReportPresenter(ReportContract.View view) {
        this.view = view;
        context = view.getContext();
    }

    public void submitReport(String userGuid, String reportType) {
        UserApi.reportUser(userGuid, reportType, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean isNetError) {
                // Any onResult call leads here, whatever the body, so a null model still opens the
                // success screen.
                LaunchHelper.getInstance().launchFinish(context, ReportSuccessActivity.class);
            }

            @Override
            public void onStringResult(String ret, boolean isNetError) {

            }
        });
    }
}
