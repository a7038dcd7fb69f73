/*
 * Exercises the auto-reply screen against a Backend started for each test, with a user set up
 * through PayTestSupport.register. The screen's view pager holds a reply list fragment and a
 * greeting list fragment. Helpers find a fragment's view, add an entry through the toolbar action
 * and its dialog, and wait for a list to show a given row count. The tests check what the backend
 * stores through UserApi.getHostAutoReply, the empty prompts, a refused status change, and the
 * action hiding once five replies exist.
 */
package world.okxv.wqd.ui.auto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.BaseModel;
import world.okxv.wqd.data.model.HostAutoReplyBean;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.auto.fragment.AutoReplyFragment;
import world.okxv.wqd.ui.auto.fragment.AutonomousHelloFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.pay.PayTestSupport.call;
import static world.okxv.wqd.ui.pay.PayTestSupport.register;

/** Auto replies and greetings: added through the dialog, listed from the backend, deleted. */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
        register("小美", 1);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree holds
     * none. This lets the dialog's input be reached without knowing its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the view of the first attached fragment of the given type. The test fails if the
     * fragment manager holds no such fragment.
     */
    private static View listOf(AutoReplyActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Taps the toolbar action, takes the latest dialog Robolectric recorded, types the text into
     * its first EditText and confirms. The cast requires the dialog to be an androidx AlertDialog;
     * any other dialog ends the test with a ClassCastException.
     */
    private static void addThroughTheToolbar(AutoReplyActivity activity, String text) {
        activity.findViewById(R.id.right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits until the adapter reports exactly count items, then measures and lays out the list at
     * 480 by 800. The forced layout pass makes the rows children that getChildAt can return.
     */
    private static RecyclerView shownList(View page, int count) {
        RecyclerView list = page.findViewById(R.id.ranking_list_recyclerview);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void replyAndGreetingAreAddedListedAndDeleted() {
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        View replies = listOf(activity, AutoReplyFragment.class);
        // A newly registered user has no replies, so the reply page starts with its empty prompt.
        waitFor("the empty prompt", () -> replies.findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE);

        addThroughTheToolbar(activity, "在忙，稍后回复");
        shownList(replies, 1);
        ViewGroup viewPager = activity.findViewById(R.id.auto_reply_activity_viewpager);
        ((androidx.viewpager.widget.ViewPager) viewPager).setCurrentItem(1);
        addThroughTheToolbar(activity, "你好呀");
        View hellos = listOf(activity, AutonomousHelloFragment.class);
        shownList(hellos, 1);

        // Type 1 holds the reply and type 2 the greeting, which matches the first argument passed
        // to addHostAutoReply in the later tests.
        HostAutoReplyBean stored = call(UserApi::getHostAutoReply);
        assertEquals("在忙，稍后回复", stored.getType1Reply().get(0).getContent());
        assertEquals("你好呀", stored.getType2Reply().get(0).getContent());

        // The list is laid out again before each delete tap, so row 0 is a child even after
        // earlier adapter updates.
        shownList(replies, 1).getChildAt(0).findViewById(R.id.item_del_text).performClick();
        shownList(hellos, 1).getChildAt(0).findViewById(R.id.item_del_text).performClick();
        // The deletes are confirmed first on the backend, by polling until both lists are empty,
        // and then on screen by the reply page's prompt returning.
        waitFor("both deleted", () -> {
            HostAutoReplyBean now = call(UserApi::getHostAutoReply);
            return now.getType1Reply().isEmpty() && now.getType2Reply().isEmpty();
        });
        waitFor("the empty prompt again", () -> replies.findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyAnswerShowsBothEmptyPrompts() {
        // An empty body for the list call counts as no entries, so both pages show their prompts
        // rather than staying blank.
        backend.route("autoReply/list", r -> "");
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        View replies = listOf(activity, AutoReplyFragment.class);
        View hellos = listOf(activity, AutonomousHelloFragment.class);
        waitFor("both empty prompts", () -> replies.findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE
                && hellos.findViewById(R.id.fragment_auto_reply_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRefusedInUseLeavesTheGreetingUnused() {
        // The greeting is stored through the API before the screen opens, so the greeting page
        // lists exactly one row from the start.
        BaseModel added = call(cb -> UserApi.addHostAutoReply("2", "1", "你好呀", "0", cb));
        boolean[] asked = new boolean[1];
        // The status route records that it was asked and answers with a failure flag.
        backend.route("autoReply/status", r -> {
            asked[0] = true;
            return "{\"isSucceed\":\"0\"}";
        });
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.auto_reply_activity_viewpager)).setCurrentItem(1);
        View hellos = listOf(activity, AutonomousHelloFragment.class);
        // Tapping a row's content is what sends the status change for that greeting.
        shownList(hellos, 1).getChildAt(0).findViewById(R.id.rl_content).performClick();
        waitFor("the refusal", () -> asked[0]);
        // After the refusal arrives, the test waits one more second so the reply has been handled
        // before the icon is read. The icon must still be the unselected drawable.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > settled);
        ImageView icon = shownList(hellos, 1).getChildAt(0).findViewById(R.id.iv_state_selected);
        assertEquals(R.drawable.auto_replay_un_seclet, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addActionHidesAtFiveReplies() {
        // Five type 1 replies, "回复0" to "回复4", are stored through the API before the screen opens.
        for (int i = 0; i < 5; i++) {
            String text = "回复" + i;
            BaseModel added = call(cb -> UserApi.addHostAutoReply("1", "1", text, "0", cb));
        }
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        // With five replies listed, the toolbar action is set to GONE, so no sixth can be added
        // from the screen.
        waitFor("the action to hide", () -> activity.findViewById(R.id.right_text).getVisibility() == View.GONE);
    }
}
