/*
 * Runs an Alipay payment on a background thread and handles the outcome through a Handler. pay
 * stores the order details in static fields, calls PayTask.payV2 on a new thread, and posts the
 * result map as message 1. On status "9000" the handler posts a PaySuccessEvent, reports the order
 * and shows the success dialog; any other status shows the failure dialog. The static fields are
 * shared between calls, so a second pay started before the first result arrives changes what the
 * first result's dialog shows.
 */
package world.okxv.wqd.ui.pay.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import world.app.common.AgoraManager;
import world.app.common.DialogUtils;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.PayResult;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.example.app.event.PaySuccessEvent;

public class PayManager {
    private static PayManager instance;

    private static Context context;

    private static String orderNo = "";

    private static String goodsId = "";

    private static int payType = 1;

    private static int vipType = 6;

    /**
     * The single instance is created lazily, with the null test repeated inside the synchronized
     * block.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * ctx must be an Activity, because the payment thread casts it for PayTask. orderInfo is
     * passed to payV2 unchanged.
     */
    public void pay(Context ctx, String orderInfo, String orderNo, String goodsId, int payType, int vipType) {
        context = ctx;
        PayManager.payType = payType;
        PayManager.orderNo = orderNo;
        PayManager.goodsId = goodsId;
        PayManager.vipType = vipType;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks until the payment ends, which is why this runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result goes through resultHandler, so the event and dialogs come from the
                // handler's thread rather than the payment thread.
                resultHandler.sendMessage(msg);
                Log.e("AAAAA", result + "");
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Both branches do nothing when context is null.
                    if (resultStatus.equals("9000")) {
                        if (context != null) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                            reportOrder(String.valueOf(vipType));
                            DialogUtils.showPaySucceedDialog(context, orderNo, goodsId, payType, vipType);
                        }
                    } else {
                        if (context != null) {
                            DialogUtils.showPayFailedDialog(context, 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The report sends the stored user id, an empty string, "16" and the plan type. Both callbacks
     * ignore the reply, so a failed report is neither retried nor shown.
     */
    private static void reportOrder(String type) {
        UserApi.reportPayResult(UserPreference.getId(), "", "16", type, new DataCallback<BaseModel>() {
            @Override
            public void onStringResult(String result, boolean error) {
            }

            @Override
            public void onResult(BaseModel result, boolean error) {
            }
        });
    }
}
