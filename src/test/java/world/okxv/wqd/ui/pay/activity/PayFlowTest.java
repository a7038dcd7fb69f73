/*
 * Drives diamond and VIP purchases through MyDiamondActivity, VipNewActivity, PayActivity,
 * WXPayEntryActivity and the purchase sheet. Each test runs against a fresh backend with a newly
 * registered user. Screens that open are caught with nextIntent and dialogs are found with
 * dialogView, both polled with waitFor. Outcomes are checked in UserPreference, PayPreference and
 * the backend's recorded "pay" calls. A paid purchase unlocks VIP and is reported once. A failed
 * or cancelled one changes nothing and reports nothing.
 */
package world.okxv.wqd.ui.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.online.library.util.LaunchHelper;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import world.app.common.DialogUtils;
import world.example.app.R;
import world.example.app.parcelable.PayInfoParcelable;
import world.example.app.parcelable.PayParcelable;
import world.example.backend.Backend;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.PayPreference;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.pay.PayTestSupport.call;
import static world.okxv.wqd.ui.pay.PayTestSupport.register;

/** Buying diamonds and VIP through the screens, against the backend replacement and the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        // Registration also signs the app in, so every screen below has a user.
        register("大伟", 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent nextIntent() {
        // getNextStartedActivity removes the intent it returns. The one-element array keeps the
        // intent found inside the lambda, so polling does not lose it.
        Intent[] next = new Intent[1];
        waitFor("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null rather than throwing when no dialog has been shown yet, so it can be polled
        // inside waitFor.
        return dialog == null ? null : dialog.findViewById(id);
    }

    private PayActivity openPay(PayInfoParcelable info) {
        // PayActivity reads its order from the "payParams" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payParams", info);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void diamondPriceListChoiceOpensPayScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyDiamondActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new PayParcelable("1", 0, 6));
        MyDiamondActivity activity = Robolectric.buildActivity(MyDiamondActivity.class, start).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mydiamond_activity_recyclerview);
        // Six children means the backend's price list has loaded and been laid out.
        waitFor("the price list", () -> grid.getAdapter() != null && grid.getChildCount() == 6);
        grid.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_pay).performClick();

        Intent pay = nextIntent();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayInfoParcelable info = pay.getParcelableExtra("payParams");
        // The order carries the chosen item's name, diamond type 1, and the pay source 6 passed to
        // MyDiamondActivity.
        assertEquals("300", info.serviceName);
        assertEquals(1, info.type);
        assertEquals(6, info.paySource);
    }

    @Test
    public void vipCardOpensPayScreenForVip() {
        VipNewActivity activity = Robolectric.buildActivity(VipNewActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_vip_name_2);
        waitFor("the VIP price list", () -> name.getText().length() > 0);
        // The second VIP card maps to the three-month plan at price 78, type 2.
        activity.findViewById(R.id.rl_vip_2).performClick();

        PayInfoParcelable info = nextIntent().getParcelableExtra("payParams");
        assertEquals("VIP 3个月", info.serviceName);
        assertEquals(2, info.type);
        assertEquals("78", info.price);
    }

    @Test
    public void unpaidAlipayShowsFailureAndUnlocksNothing() {
        UserPreference.setIsVip(0);
        PayActivity activity = openPay(new PayInfoParcelable("v1", "VIP 1个月", 2, "30", 6, ""));
        activity.findViewById(R.id.pay_activity_rl_alipay).performClick();
        // No PayTask result is set here, so the payment fails and the failure dialog appears.
        waitFor("the failure dialog", () -> dialogView(R.id.pay_faild_btn_sure) != null);

        assertFalse(UserPreference.isVip());
        // A failed payment must send no report to the backend.
        assertTrue(backend.records("pay").isEmpty());
    }

    @Test
    public void paidAlipayShowsSuccessAndUnlocksVip() {
        UserPreference.setIsVip(0);
        // Setting the next PayTask result makes the same Alipay purchase succeed.
        PayTask.setNextResultForTest("9000");
        PayActivity activity = openPay(new PayInfoParcelable("v1", "VIP 1个月", 2, "30", 6, ""));
        activity.findViewById(R.id.pay_activity_rl_alipay).performClick();
        waitFor("the success dialog", () -> dialogView(R.id.pay_succed_btn_sure) != null);

        assertTrue(UserPreference.isVip());
        // The report goes out asynchronously after the dialog, so it is polled.
        waitFor("the payment report", () -> backend.records("pay").size() == 1);
    }

    @Test
    public void wechatOrderGoesToWeChatAndAFailedAnswerShowsFailure() {
        int before = PayPreference.getDionmadsNum();
        PayActivity activity = openPay(new PayInfoParcelable("d60", "60", 1, "6", 6, ""));
        // A WeChat order opens WXPayEntryActivity. The test then feeds that screen a response
        // itself.
        activity.findViewById(R.id.pay_activity_rl_wx_pay).performClick();
        Intent wx = nextIntent();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // The entry screen gets a user-cancel response directly. It must show the failure dialog
        // and leave the diamond count as it was before the order.
        entry.onResp(resp);
        assertTrue(dialogView(R.id.pay_faild_btn_sure) != null);
        assertEquals(before, PayPreference.getDionmadsNum());
    }

    @Test
    public void returnsFromAPaymentPageAskOnce() {
        // This route answers the Alipay order so that PayActivity opens a payment page with
        // ACTION_VIEW, instead of going through PayTask.
        backend.route("pay/alipay", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("type", "2");
            reply.addProperty("aliPayOrder", "{\"code_url\":\"https://qr.example.com/pay\"}");
            return reply;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payParams", new PayInfoParcelable("d60", "60", 1, "6", 6, ""));
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        controller.get().findViewById(R.id.pay_activity_rl_alipay).performClick();
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());

        // A pause and resume stands for coming back from the payment page. The first return should
        // ask the question dialog.
        controller.pause().resume();
        waitFor("the question", () -> dialogView(R.id.tv_wechat_success) != null);
        controller.pause().resume();
        // Any dialog from the second return would show up within a second, so the test waits that
        // long before counting.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("any further answer", () -> System.currentTimeMillis() > settled);
        // Only dialogs still showing that contain tv_wechat_success count, and the second return
        // must not add another.
        long asking = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_wechat_success) != null).count();
        assertEquals(1, asking);
    }

    @Test
    public void purchaseSheetOrdersTheChosenDiamondsUnpaid() {
        // The sheet takes its price list from the diamond info saved in PayPreference, so it is
        // fetched and saved first.
        String json = call(cb -> UserApi.getDiamondInfo("", cb));
        PayPreference.saveDiamondInfo(json);
        MyDiamondActivity host = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        DialogUtils.showPurchaseDiamondsDialog(host, 11);
        // The confirm button is taken from the sheet right after it opens, before later dialogs
        // become the latest one.
        View sheet = dialogView(R.id.purchase_diamonds_btn_sure);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_recyclerview);
        waitFor("the sheet's price list", () -> grid.getChildCount() == 6);
        // Alipay is chosen before confirming. No PayTask result is set, so the order ends in the
        // failure dialog and sends no "pay" report.
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_diamonds_rl_alipay).performClick();
        sheet.performClick();
        waitFor("the failure dialog", () -> dialogView(R.id.pay_faild_btn_sure) != null);
        assertTrue(backend.records("pay").isEmpty());
    }
}
