/*
 * Holds the settings logic shared by SettingActivity and AdviceActivity. It reads stored
 * preferences and file caches to fill the view, and sends status, advice and sync requests through
 * UserApi. Clearing the cache and logging out first go through mView.showDialog and run only from
 * its positive click. The context is taken once from the view and used for strings, toasts and
 * cache paths.
 */
package world.okxv.wqd.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.online.library.dialog.OnDialogClickListener;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DeviceUtil;
import com.online.library.util.FileUtil;
import com.online.library.util.LaunchHelper;
import com.online.library.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.base.BaseApplication;
import world.app.common.AgoraManager;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.DataPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.AdviceEvent;
import world.example.app.event.FinishEvent;
import world.okxv.wqd.ui.register.newregist.NewRegistActivity;

public class SettingPresenter {

    private SettingContract.SettingView mView;
    private Context mContext;

    public SettingPresenter(SettingContract.SettingView view) {
        mView = view;
        // The view's context must be ready when the presenter is built; it is not refreshed later.
        mContext = view.getContext();
    }

    public void loadSwitchState() {
        // The switch is on only when the stored status is exactly "3". Any other value, including
        // null, shows it off.
        mView.setSwitchChecked("3".equals(UserPreference.getStatus()));
    }

    public void updateStatus(boolean isChecked) {
        // Returns early when the requested state already matches the stored one: checked with
        // status "3", or unchecked with any status other than "3". This keeps setSwitchChecked
        // from sending a request.
        if (isChecked && "3".equals(UserPreference.getStatus()) ||
                !isChecked && !"3".equals(UserPreference.getStatus())) {
            return;
        }
        UserApi.setUserStatus(isChecked ? "3" : "1", new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isCache) {
                // Stores "3" for checked and "1" for unchecked once the request returns a result;
                // the switch itself is not touched here.
                UserPreference.setStatus(isChecked ? "3" : "1");
            }

            @Override
            public void onStringResult(String jsonString, boolean isCache) {
            }
        });
    }

    public void loadCacheSize() {
        mView.setCacheSize(FileUtil.getTotalCacheSize(mContext));
    }

    public void clearCache() {
        mView.showDialog(mContext.getString(R.string.setting_clear_cache_tip), new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View view) {
                // The file cache is cleared on the calling thread. Clearing the disk image cache
                // and releasing the IM client run on a new background thread.
                FileUtil.clearAllCache(mContext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.getInstance().clearDiskCache(mContext);
                        BaseApplication.imClient.release();
                    }
                }).start();

                // Posted to a Handler on the current looper, so the memory cache and label update
                // after the click returns. The label is set to "0.0B" without measuring again.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.getInstance().clearMemoryCache(mContext);
                        mView.setCacheSize("0.0B");
                        mView.onMessage(mContext.getString(R.string.setting_clear_cache_finish));
                    }
                });
            }

            @Override
            public void onNegativeClick(View view) {
            }
        });
    }

    public void loadVersion() {
        mView.setVersionText(DeviceUtil.getVersionName(mContext));
    }

    public void logout() {
        mView.showDialog(mContext.getString(R.string.setting_logout_tip), new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View view) {
                // Starts the registration screen through launchFinish, then cancels notifications,
                // logs out of Agora and releases the IM client if one exists.
                LaunchHelper.getInstance().launchFinish(mContext, NewRegistActivity.class);
                NotificationHelper.getInstance(mContext).cancelAll();
                AgoraManager.getInstance().logout();
                if (BaseApplication.imClient != null) {
                    BaseApplication.imClient.release();
                }
                UserPreference.setNewRegisterSign(false);
                // Resets the stored credentials, both register flags and the data saved by
                // saveYeJiaoJsonData. FinishEvent goes to EventBus subscribers.
                UserPreference.setAccount(null);
                UserPreference.setPassword(null);
                EventBus.getDefault().post(new FinishEvent());
                DataPreference.saveYeJiaoJsonData(null);
                UserPreference.setRegisterSign(false);
                // Both syncData callbacks are empty, so its result is ignored.
                syncData();
            }

            @Override
            public void onNegativeClick(View view) {
            }
        });
    }

    public void sendAdvice(String detail, String msg) {
        // Both fields must be non-empty; otherwise only a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(msg)) {
            UserApi.submitAdvice(detail, msg, new DataCallback<BaseModel>() {
                @Override
                public void onStringResult(String json, boolean isCache) {

                }

                @Override
                public void onResult(BaseModel result, boolean isCache) {
                    Toast.makeText(mContext, mContext.getString(R.string.advice_send_success), Toast.LENGTH_SHORT).show();
                    // AdviceActivity subscribes to this event and finishes itself on it.
                    EventBus.getDefault().post(new AdviceEvent());
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.not_null_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it can run without a presenter instance.
     */
    public static void syncData() {
        UserApi.syncData(new DataCallback<BaseModel>() {
            @Override
            public void onStringResult(String json, boolean isCache) {

            }

            @Override
            public void onResult(BaseModel result, boolean isCache) {

            }
        });
    }
}
