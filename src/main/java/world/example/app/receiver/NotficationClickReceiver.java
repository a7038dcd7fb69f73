/*
 * Handles a click on the type 24 notification posted by GeTuiIntentService: it opens
 * MainNewActivity and reports the stored recall value once with a _click suffix.
 */
package world.example.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.main.MainNewActivity;

public class NotficationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity;
        // isToFirstFragment is set to true for MainNewActivity to read.
        Intent mainIntent = new Intent(context, MainNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("isToFirstFragment", true);
        context.startActivity(mainIntent);
        String recall = UserPreference.getPushRecall();
        Log.e("AAAAA", "点击成功！recall=" + recall);
        if (!TextUtils.isEmpty(recall)) {
            // Cleared before the report is sent, so a second click on the same push finds it empty
            // and reports nothing. For example a stored "abc" is sent once as "abc_click", and the
            // result is ignored.
            UserPreference.setPushRecall("");
            UserApi.reportPushRecall(recall + "_click", new DataCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean success) {

                }

                @Override
                public void onStringResult(String result, boolean success) {

                }
            });
        }
    }
}
