/*
 * Drives the me tab, the wallet and the withdrawal screens in Robolectric against a backend
 * started afresh for each test. Every test starts from the same ledger, built in setUp: one woman
 * and one man are registered, his diamond order is marked paid on the backend, his two gifts are
 * sent to her, and she is then logged in. The tests read her balance and record lists from the
 * screens and wait for asynchronous replies with waitFor. The pull and tap helpers stand in for a
 * finger, because the host draws no frames and needs the main looper run between taps.
 */
package world.okxv.wqd.ui.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.AlipayInfo;
import world.okxv.wqd.data.model.SendGiftsType;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.WithdrawBean;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.auto.AutoReplyActivity;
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
    /**
     * Started in setUp and stopped in tearDown, so no backend state carries from one test to the
     * next.
     */
    private Backend backend;
    /**
     * The signed-in user during the tests; her guid is the gift target and her account number is
     * checked on the me tab.
     */
    private UserBase her;
    /**
     * The payer; the first-pull test logs in as him again to send one more gift.
     */
    private UserBase him;

    @Before
    public void setUp() {
        // Backend.start throws a checked exception and setUp declares none, so the failure is
        // rethrown unchecked and JUnit reports it as a setup error.
        try {
            backend = Backend.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // She earns 2998 from his gifts: he buys 3280 diamonds (paid by the test) and sends two gifts (1999 and 999).
        her = register("丽丽", 1);
        him = register("大伟", 0);
        // Asks for an order for the item named "d3280"; the reply carries the order string, not a
        // payment.
        AlipayInfo order = call(cb -> UserApi.getAlipayInfo(UserPreference.getId(), "d3280", cb));
        // Takes the first '&'-separated field and strips its "out_trade_no=" prefix, so
        // "out_trade_no=X&…" yields "X". This relies on that field coming first in the order
        // string.
        String orderId = order.getAliPayOrder().split("&")[0].substring("out_trade_no=".length());
        // Settles the order directly on the backend, so no payment screen is needed before the
        // gifts can be paid for.
        backend.markPaid(orderId);
        // Gift "24" is sent first; per the cost note above, the two gifts add up to 1999 + 999 =
        // 2998, the balance the wallet test waits for.
        world.okxv.wqd.ui.pay.PayTestSupport.<world.okxv.wqd.data.model.SendGiftsType>call(cb -> UserApi.sendGift(String.valueOf(her.getGuid()), "24", "1", cb));
        world.okxv.wqd.ui.pay.PayTestSupport.<world.okxv.wqd.data.model.SendGiftsType>call(cb -> UserApi.sendGift(String.valueOf(her.getGuid()), "22", "1", cb));
        // Logged in last, so every screen built in the tests reads her account, not his.
        TestAccounts.login(her);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A finger pulls the list down from its top and lets go; the spinner's move into place ends (this host
     * draws no frames, so its end is handed on as the layout's own listener would get it).
     */
    private static void pull(View list) {
        // The cast assumes the list's direct parent is the refresh layout that owns the pull
        // gesture.
        View swipe = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The press starts at y=50. Ten moves 60 px apart, sent 20 ms apart, carry it to y=650, a
        // long enough drag to pass the refresh trigger, and the release follows at 220 ms.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 50 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 650, 0));
        // Reads a private field by name, so the test breaks if that layout renames the field.
        ReflectionHelpers.<Animation.AnimationListener>getField(swipe, "mRefreshListener").onAnimationEnd(null);
    }

    /** A tap, then the main looper runs, which lets ButterKnife take the next tap. */
    private static void tap(View view) {
        view.performClick();
        // Without this step, a second tap in the same test would be swallowed while the shared tap
        // guard is still closed.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void meTabShowsMyFiguresAndOpensEachScreen() {
        // With the switch set to -1, the tab is expected to hide item_person_charm and keep
        // item_diamond visible, as the next two checks assert.
        backend.setSwitch("walletSwitch", -1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonFragment fragment = new PersonFragment();
        // commitNow attaches the fragment synchronously, so getView() below is already non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        TextView name = root.findViewById(R.id.person_user_name);
        // Her name comes from an asynchronous load, so the test polls for it instead of reading it
        // at once.
        waitFor("my name", () -> "丽丽".equals(name.getText().toString()));
        assertTrue(((TextView) root.findViewById(R.id.person_user_id)).getText().toString().contains(String.valueOf(her.getAccount())));
        waitFor("the wallet switch", () -> root.findViewById(R.id.item_person_charm).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.item_diamond).getVisibility());

        // Each tap is followed by nextStartedActivity, which takes the next started intent's class
        // name, so the three checks must keep this order.
        tap(root.findViewById(R.id.item_diamond));
        assertEquals(MyDiamondActivity.class.getName(), nextStartedActivity());
        tap(root.findViewById(R.id.item_edit_info));
        assertEquals("world.okxv.wqd.ui.detail.EditinfoNewActivity", nextStartedActivity());
        tap(root.findViewById(R.id.item_settings));
        assertEquals("world.okxv.wqd.ui.setting.SettingActivity", nextStartedActivity());
    }

    @Test
    public void meTabOpensTheAutoReplyScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonFragment fragment = new PersonFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        tap(fragment.getView().findViewById(R.id.item_auto_reply));
        assertEquals(AutoReplyActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void walletWithdrawalIsRecordedAndListed() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.mywallet_activity_tv_money);
        // 2998 is the sum of her two gifts from setUp; it appears only after the balance request
        // returns.
        waitFor("my balance", () -> "2998".equals(money.getText().toString()));
        RecyclerView income = wallet.findViewById(R.id.fragment_incomedetail_xrecyerview);
        // At least two rows, one for each gift from setUp.
        waitFor("the income list", () -> income.getAdapter() != null && income.getAdapter().getItemCount() >= 2);

        wallet.findViewById(R.id.mywallet_activity_btn_tixian).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The wallet passes its balance on to the withdrawal screen inside a WithdrawBalance
        // parcelable.
        assertEquals(2998, ((WithdrawBalance) next.getParcelableExtra(LaunchHelper.KEY_PARCELABLE)).balance);

        // The confirm dialog shows the stored Alipay name and account, so both are saved before
        // the screen is built.
        UserPreference.setAlipayName("王丽");
        UserPreference.setAlipayAccount("li@example.com");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        withdraw.findViewById(R.id.withdraw_activity_rl_alipay_tixian).performClick();
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("2000");
        withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start).performClick();
        waitFor("the confirm dialog", () -> withdraw.getSupportFragmentManager().findFragmentByTag("alert") != null);
        Dialog dialog = ((DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("alert")).getDialog();
        assertEquals("王丽", ((TextView) dialog.findViewById(R.id.withdrawal_prompt_dialog_name)).getText().toString());
        assertEquals("li@example.com", ((TextView) dialog.findViewById(R.id.withdrawal_prompt_dialog_account)).getText().toString());
        assertEquals("2000", ((TextView) dialog.findViewById(R.id.withdrawal_prompt_dialog_money)).getText().toString());
        dialog.findViewById(R.id.withdrawal_prompt_dialog_positive).performClick();
        // The activity finishes only after the server accepts the withdrawal.
        waitFor("the withdrawal", withdraw::isFinishing);

        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = again.findViewById(R.id.mywallet_activity_tv_money);
        // A fresh wallet reloads from the server: 2998 − 2000 = 998.
        waitFor("the lowered balance", () -> "998".equals(balance.getText().toString()));
        RecyclerView withdrawals = again.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        // Exactly one row, because this test made the only withdrawal.
        waitFor("the withdrawal listed", () -> withdrawals.getAdapter() != null && withdrawals.getAdapter().getItemCount() == 1);
    }


    @Test
    public void theFirstPullReloadsBothRecordLists() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView income = wallet.findViewById(R.id.fragment_incomedetail_xrecyerview);
        RecyclerView withdrawals = wallet.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        // Waits for the first load, two gift rows, before the server changes, so the pulls below
        // are the first to fetch the new data.
        waitFor("the income list", () -> income.getAdapter() != null && income.getAdapter().getItemCount() == 2);
        TestAccounts.login(him);
        // The extra gift has to be sent by him, so the session switches to him and back to her
        // before the withdrawal.
        SendGiftsType gift = call(cb -> UserApi.sendGift(String.valueOf(her.getGuid()), "1", "1", cb));
        TestAccounts.login(her);
        // The withdrawal goes straight through UserApi, so only a reload can make it appear in the
        // open list.
        WithdrawBean withdrawn = call(cb -> UserApi.withdraw("2000", "li@example.com", "王丽", "2", cb));

        pull(income);
        pull(withdrawals);
        // A third row proves the pull reloaded the list from the server.
        waitFor("the new gift", () -> income.getAdapter().getItemCount() == 3);
        waitFor("the new withdrawal", () -> withdrawals.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aConfirmDialogShownAcrossRotationStillDeliversTheChoice() {
        UserPreference.setAlipayName("王丽");
        UserPreference.setAlipayAccount("li@example.com");
        // The screen is built straight from an intent carrying the full 2998 balance, without
        // going through the wallet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new WithdrawBalance(2998));
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        controller.get().findViewById(R.id.withdraw_activity_rl_alipay_tixian).performClick();
        ((EditText) controller.get().findViewById(R.id.withdraw_activity_et_tixian_money)).setText("2000");
        controller.get().findViewById(R.id.withdraw_activity_tv_tixian_start).performClick();
        waitFor("the confirm dialog", () -> controller.get().getSupportFragmentManager().findFragmentByTag("alert") != null);

        // recreate() stands in for a rotation: the same controller rebuilds the activity, and the
        // dialog fragment is restored with it.
        WithdrawActivity rotated = controller.recreate().get();
        // The test only requires the restored dialog to be gone; the form is then filled again
        // from scratch.
        waitFor("the restored dialog to close", () -> rotated.getSupportFragmentManager().findFragmentByTag("alert") == null);
        rotated.findViewById(R.id.withdraw_activity_rl_alipay_tixian).performClick();
        ((EditText) rotated.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("2000");
        rotated.findViewById(R.id.withdraw_activity_tv_tixian_start).performClick();
        waitFor("the confirm dialog again", () -> rotated.getSupportFragmentManager().findFragmentByTag("alert") != null);
        ((DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("alert")).getDialog()
                .findViewById(R.id.withdrawal_prompt_dialog_positive).performClick();
        // A finished activity shows that the confirm choice from the new dialog still reached the
        // new activity.
        waitFor("the withdrawal", rotated::isFinishing);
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

        // At 1900 the screen shows the diamonds_number_2000 text in the detail line and goes no
        // further.
        amount.setText("1900");
        start.performClick();
        assertEquals(withdraw.getString(R.string.diamonds_number_2000), detail.getText().toString());
        // 3400 is more than the 3313 balance, so the detail line shows withdraw_number_out
        // instead.
        amount.setText("3400");
        start.performClick();
        assertEquals(withdraw.getString(R.string.withdraw_number_out), detail.getText().toString());
        // 2050 passes both earlier checks but is not a whole multiple of 100, so the screen
        // rejects it with the toast asserted here.
        amount.setText("2050");
        start.performClick();
        assertEquals("提现的钻石数量必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        // No "alert" dialog after all three attempts means none of them reached the confirm step
        // or the server.
        assertEquals(null, withdraw.getSupportFragmentManager().findFragmentByTag("alert"));
    }
}
