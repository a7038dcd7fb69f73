/*
 * Checks that the home screen's search entry is gated by the VIP switch. With vippaySwitch on, a
 * tap shows an AlertDialog as a child fragment and starts no activity. The switch has to be set on
 * the backend and then fetched into SwitchPreference before the fragment is added.
 */
package world.example.app.ui.homepage;

import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.online.library.dialog.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import world.example.app.AppTestSupport;
import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.Switch;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.data.preference.SwitchPreference;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void findUserNeedsVipWhenTheVipSwitchIsOn() {
        HomeUsers.registerMe("Me", 0);
        backend.setSwitch("vippaySwitch", 1);
        // A switch set on the backend reaches the app only once getSwitch is fetched and its
        // result saved into SwitchPreference.
        SwitchPreference.saveSwitch(AppTestSupport.<Switch>call(cb -> UserApi.getSwitch("0", cb)));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = HomepageFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views exist for findViewById right
        // after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        activity.findViewById(R.id.homepage_rl_search).performClick();
        // The prompt is shown through the fragment's child manager, and possibly after a posted
        // step, so the test polls with the clock running.
        HomeUsers.waitWithClock("the VIP prompt", () -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AlertDialog));
        // No activity was started, so the search screen never opened.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
