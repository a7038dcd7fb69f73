/*
 * These Robolectric tests cover the app's push handling. They feed GeTuiIntentService the intents
 * the push SDK would deliver, then check what reaches the in-process Backend, the notification
 * manager, the wake lock, the IM client and the stored preferences. The tests that talk to the
 * backend register an account first, so a session exists. HomeWatcherReceiver is checked
 * separately, through its flag in the "user" shared preferences. tearDown releases the static IM
 * client so it does not carry over into the next test.
 */
package world.example.app.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.juzhionline.im.model.SendMessageParam;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.IOException;
import java.util.List;

import world.example.app.R;
import world.example.app.TestAccounts;
import world.example.backend.Backend;
import world.okxv.wqd.base.BaseApplication;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.preference.UserPreference;
import world.okxv.wqd.ui.main.MainNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static world.example.app.AppTestSupport.nextStartedActivity;
import static world.example.app.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    /**
     * This is the Robolectric application of the current test. The push service, the notification
     * manager and the preferences are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws IOException {
        // A new Backend is started for each test and stopped in tearDown.
        backend = Backend.start(0);
        // What MainNewActivity.initPush tells the push SDK.
        PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
    }

    @After
    public void tearDown() {
        // imClient is a static on BaseApplication, so a client built in one test would outlive it.
        // Releasing it and setting it to null lets the next test start without one.
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.release();
            BaseApplication.imClient = null;
        }
        backend.stop();
    }

    @Test
    public void newClientIdIsUploaded() {
        TestAccounts.register("Ann");
        // clientId builds the intent the SDK sends when it assigns a client id. The service should
        // upload that id as a pushToken record.
        deliver(GTIntentService.clientId(app, "cid-1"));
        // The upload is asynchronous, so the test waits for the record instead of checking at
        // once.
        waitFor("the client id upload", () -> backend.records("pushToken").size() == 1);
        assertEquals("cid-1", backend.records("pushToken").get(0).get("clientId").getAsString());
    }

    @Test
    public void type24PushReportsNotifiesWakesAndTellsIm() {
        UserBase ann = TestAccounts.register("Ann");
        backend.setSwitch("closeMsgInterceptSwitch", 1);
        UserBase bob = TestAccounts.register("Bob");
        // This builds the static IM client while Bob, registered last, holds the session. It then
        // sends a message between Bob and Ann, so Ann's client has something to fetch after the
        // push.
        BaseApplication.initIm();
        BaseApplication.imClient.sendMessage(new SendMessageParam(String.valueOf(ann.getGuid()), ann.getAccount(),
                ann.getNickName(), "", String.valueOf(bob.getGuid()), "hi", 1));
        waitFor("Bob's message to be sent", () -> !BaseApplication.imClient.queryConversations(String.valueOf(bob.getGuid())).isEmpty());
        // The session switches to Ann before the push arrives, so the report and the unread
        // message are hers.
        TestAccounts.login(ann);

        // A type 24 payload with recall "r1" arrives as GTTransmitMessage bytes, the SDK's
        // pass-through data path.
        deliver(GTIntentService.messageData(app, new GTTransmitMessage(push(24, "r1").getBytes())));

        waitFor("the receive report", () -> backend.records("recall").size() == 1);
        // The receive report is the recall value with "_receive" appended, so "r1" gives
        // "r1_receive".
        assertEquals("r1_receive", backend.records("recall").get(0).get("recall").getAsString());
        assertEquals("r1", UserPreference.getPushRecall());
        // The service posts under id 2; getNotification(2) would be null for any other id.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertNotNull(notification);
        assertEquals("New message", shadowOf(notification).getContentTitle().toString());
        // This only shows that some wake lock was taken.
        assertTrue(ShadowPowerManager.getLatestWakeLock() != null);
        // Ann's unread count reaching 1 shows that the push made the IM client pick up Bob's
        // message.
        waitFor("the IM client to fetch Bob's message", () -> BaseApplication.imClient.getUnreadCount(String.valueOf(ann.getGuid())) == 1);
    }

    @Test
    public void otherPushTypeRaisesNoNotification() {
        TestAccounts.register("Ann");
        // For type 3 with an empty recall, nothing is posted and the stored recall stays the empty
        // string.
        deliver(GTIntentService.messageData(app, new GTTransmitMessage(push(3, "").getBytes())));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals("", UserPreference.getPushRecall());
    }

    @Test
    public void notificationTapOpensMainAndReportsClickOnce() throws Exception {
        TestAccounts.register("Ann");
        deliver(GTIntentService.messageData(app, new GTTransmitMessage(push(24, "r2").getBytes())));
        waitFor("the receive report", () -> backend.records("recall").size() == 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        // The tap is a broadcast PendingIntent, not an activity one. Sending it runs the app's
        // receiver, which opens MainNewActivity and reports the click.
        assertTrue(shadowOf(notification.contentIntent).isBroadcastIntent());

        // The first tap opens MainNewActivity and adds a second recall record, "r2_click".
        notification.contentIntent.send();
        assertEquals("world.okxv.wqd.ui.main.MainNewActivity", nextStartedActivity());
        waitFor("the click report", () -> backend.records("recall").size() == 2);
        assertEquals("r2_click", backend.records("recall").get(1).get("recall").getAsString());

        // A second tap still opens the main screen but must not add a third report. The click is
        // reported once per push.
        notification.contentIntent.send();
        // This consumes the started activity; the record count must then still be 2.
        nextStartedActivity();
        assertEquals(2, backend.records("recall").size());
    }

    @Test
    public void tapOnAPushSdkNotificationOpensMainOnTheMessagesPage() {
        TestAccounts.register("Ann");
        // This is a tap on a notification the push SDK posted itself, not one the app posted.
        deliver(GTIntentService.notificationClicked(app, new GTNotificationMessage("app", "t1", "m1", app.getPackageName(),
                "cid-1", "New message", "Bob sent you a message")));

        // The activity is built from the very intent the service started, so the extras it put
        // there decide which page shows.
        Intent main = shadowOf(app).getNextStartedActivity();
        ActivityController<MainNewActivity> activity = Robolectric.buildActivity(MainNewActivity.class, main).setup();
        // Page 1 of the hvp_container pager is the messages page. The switch can happen after
        // setup, so the test polls for it.
        waitFor("the messages page", () -> ((ViewPager) activity.get().findViewById(R.id.hvp_container)).getCurrentItem() == 1);
        activity.destroy();
    }

    @Test
    public void screenOffSetsLockFlagUnlockClearsIt() {
        // onReceive is called directly with the broadcast intents; no registration is needed.
        HomeWatcherReceiver receiver = new HomeWatcherReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(lockFlag());
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // Screen on alone keeps the flag. Only ACTION_USER_PRESENT clears it.
        assertTrue("the keyguard still shows", lockFlag());
        receiver.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(lockFlag());
    }

    private boolean lockFlag() {
        // The flag is "lock_screen" in the "user" preferences, and reads as false when it was
        // never written.
        return app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("lock_screen", false);
    }

    /** Hands the app's push service an intent as the push SDK would. */
    private static void deliver(Intent intent) {
        // create and then startCommand(0, 1) run onCreate and onStartCommand with this intent,
        // flags 0 and start id 1.
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
    }

    /**
     * This builds the JSON pass-through payload. type picks the handling and recall is echoed in
     * the reports; for example, push(24, "r1") gives {"type":24,...,"recall":"r1","sendUserId":7}.
     */
    private static String push(int type, String recall) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("title", "New message");
        json.addProperty("text", "Bob sent you a message");
        json.addProperty("recall", recall);
        json.addProperty("sendUserId", 7);
        return json.toString();
    }
}
