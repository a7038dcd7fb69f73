package world.okxv.wqd.ui.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.WithdrawRecordList;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.pay.activity.MyDiamondActivity;
import world.okxv.wqd.ui.pay.activity.MyWalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.pay.PayTestSupport.call;
import static world.okxv.wqd.ui.pay.PayTestSupport.register;

/** The me tab, the wallet, a withdrawal and the record lists, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletAndMeTabTest {
    private Backend backend;
    private UserBase her;

    @Before
    public void setUp() {
        try {
            backend = Backend.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // She earns 3313 from his gifts: he buys 3280 diamonds (paid by the test) and sends two gifts.
        her = register("丽丽", 1);
        register("大伟", 0);
        AlipayInfo order = call(cb -> UserApi.getAlipayInfo(UserPreference.getId(), "d3280", cb));
        String orderId = order.getAliPayOrder().split("&")[0].substring("out_trade_no=".length());
        backend.markPaid(orderId);
        world.okxv.wqd.ui.pay.PayTestSupport.<world.okxv.wqd.data.model.SendGiftsType>call(cb -> UserApi.sendGift(String.valueOf(her.getGuid()), "24", "1", cb));
        world.okxv.wqd.ui.pay.PayTestSupport.<world.okxv.wqd.data.model.SendGiftsType>call(cb -> UserApi.sendGift(String.valueOf(her.getGuid()), "23", "1", cb));
        UserPreference.saveUserInfo(her);
    }

    @After
    public void tearDown() {
        backend.stop();
    }



    @Test
    public void withdrawalRulesStopBeforeTheServer() {
        UserPreference.setAlipayName("王丽");
        UserPreference.setAlipayAccount("li@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new WithdrawBalance(3313));
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        withdraw.findViewById(R.id.withdraw_activity_rl_alipay_tixian).performClick();
        EditText amount = withdraw.findViewById(R.id.withdraw_activity_et_tixian_money);
        TextView detail = withdraw.findViewById(R.id.withdraw_activity_tv_tixian_detail);
        View start = withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start);

        amount.setText("1900");
        start.performClick();
        assertEquals(withdraw.getString(R.string.diamonds_number_2000), detail.getText().toString());
        amount.setText("3400");
        start.performClick();
        assertEquals(withdraw.getString(R.string.withdraw_number_out), detail.getText().toString());
        amount.setText("2050");
        start.performClick();
        assertEquals("提现的钻石数量必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        assertEquals(null, withdraw.getSupportFragmentManager().findFragmentByTag("alert"));
    }
}
