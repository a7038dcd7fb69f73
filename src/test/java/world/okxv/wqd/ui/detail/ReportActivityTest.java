/*
 * Opens the report screen for another user, with her id passed in a ReportParcelable, and checks
 * what the Backend records for the report call. setUp registers the reported user first and the
 * reporter second, so the app is signed in as the reporter while herId belongs to someone else.
 */
package world.okxv.wqd.ui.detail;

import android.content.Intent;

import com.online.library.util.LaunchHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.example.app.R;
import world.example.app.parcelable.ReportParcelable;
import world.example.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.okxv.wqd.ui.detail.DetailTestSupport.register;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private Backend backend;
    /**
     * Set in setUp from the first registered user's guid, turned into a string.
     */
    private String herId;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        herId = String.valueOf(register("丽丽", 1, "22").getGuid());
        register("大伟", 0, "30");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ReportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new ReportParcelable(herId));
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void chosenCategoryIsReportedThenSuccessShows() {
        ReportActivity activity = open();

        // The category row must be tapped before submit. The backend is expected to record this
        // row as reportType "3".
        activity.findViewById(R.id.report_activity_ll_baokongxuexing).performClick();
        activity.findViewById(R.id.report_activity_btn_submit).performClick();

        // Submitting starts the success screen and finishes the report screen.
        assertEquals(ReportSuccessActivity.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(herId, backend.records("report").get(0).get("userId").getAsString());
        assertEquals("3", backend.records("report").get(0).get("reportType").getAsString());
    }

    @Test
    public void submitWithoutCategorySendsNothing() throws Exception {
        ReportActivity activity = open();

        activity.findViewById(R.id.report_activity_btn_submit).performClick();
        // The sleep and the looper drain give any request started by the tap time to reach the
        // backend, and let posted work run, before the test checks for empty records and an open
        // screen.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(backend.records("report").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
