/*
 * Drives the app inside Robolectric as an interactive session: main runs the test through JUnit,
 * and run opens the launcher screen, then loops reading a command, acting on it, letting the app
 * settle and printing the screen. The task is a deque of Screen entries, top first; open and close
 * keep it, the activity controllers' lifecycles and ActivityManager's running-task list in step.
 * settle repeatedly idles the main looper by the real time that passed, and step turns the
 * activity starts, finishes and service starts Robolectric recorded into opens, closes and service
 * runs. Views are printed and found through the window manager's root views, the topmost window
 * first.
 */
package world.example.app.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The Robolectric host that acts as the phone around the app: it starts the Application from the
 * manifest, then the launcher activity, then each screen, service and result the app asks for, with
 * the app's clock moving on with real time while it waits for the app to settle. It prints each
 * screen with the windows over it and reads the user's commands from standard input (see README).
 * It is the phone's part only and adds no behaviour to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = world.okxv.wqd.base.BaseApplication.class, // the manifest's, not the tests'
        shadows = {ShadowMicrophone.class, ShadowActivityStarts.class})
public class Start {

    // Printed for any command act does not know, so it must list act's cases.
    private static final String COMMANDS = "commands: click ID [N] | type ID TEXT | drag ID DX DY | hold ID SECONDS | back"
            + " | wait SECONDS | allow | deny | pick PATH | wechat CODE NICKNAME SEX | push TEXT | notify TITLE TEXT | tap | show | quit";

    /** A screen of the task: one of the app's activities, or another app (picker, camera, dialer, home). */
    private static final class Screen {
        /**
         * Kept for screens of other apps too: describe, answerPermissions and pick read their
         * action and extras from it.
         */
        final Intent intent;
        /**
         * Null for a screen outside the app; activity() and top() then give null.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * The activity the result goes back to; null when no caller was recorded, and close then
         * delivers nothing.
         */
        final Activity caller;
        /**
         * Negative (-1) for screens started without a request; close only hands back a result when
         * this is 0 or more.
         */
        final int requestCode;

        Screen(Intent intent, ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.intent = intent;
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller == null ? null : controller.get();
        }
    }

    // The head is the top screen and the last element the task's base; push adds on top.
    private final Deque<Screen> stack = new ArrayDeque<>();
    // One controller per service class, so repeated starts reach the same instance until it stops
    // itself.
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    // Compared by identity, so each Notification object is reported once even when another has
    // equal content; its size also numbers getuiNotification's messages.
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    // Reported notifications in order; tap takes the newest from the end.
    private final List<StatusBarNotification> posted = new ArrayList<>();
    // Masks (lines with digits replaced by #) whose numbers have already changed once; never
    // cleared, so a mask stays a tick for the whole session.
    private final Set<String> ticking = new HashSet<>();
    private Application app;
    // How many of the shown toasts have been printed; report prints from this index on.
    private int toasts;

    // With "backend" as first argument the process only runs Backends.serve; otherwise it starts
    // Backends and runs this class as a JUnit test. Failures are printed, and the exit status is 0
    // only when the run succeeded.
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "backend".equals(args[0])) {
            Backends.serve();
            return;
        }
        // Set before runClasses, since Robolectric reads it when the runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Backends.start();
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // The loop ends on quit, at the end of input, or once the last screen has finished and the
    // stack is empty.
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true); // a touch screen
        System.out.println("application " + app.getClass().getName() + " started");
        // Resolves the manifest's launcher activities for this package and opens the first, with
        // no caller and request code -1, so it never delivers a result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        open(main.setClassName(app, launchers.get(0).activityInfo.name), null, -1);
        settle(0);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            // Splits into at most two parts, so the rest keeps its inner spaces for type and
            // notify.
            String[] cmd = line.trim().split(" ", 2);
            if ("quit".equals(cmd[0])) {
                break;
            }
            // A failing command is printed and the session goes on; settle and show still run, so
            // partial effects show up.
            try {
                act(cmd[0], cmd.length > 1 ? cmd[1].trim() : "");
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            settle(0);
            show();
        }
    }

    private void act(String command, String rest) throws Exception {
        // Arguments are split on runs of spaces. A missing one throws
        // ArrayIndexOutOfBoundsException, which run prints as an error.
        String[] a = rest.isEmpty() ? new String[0] : rest.split(" +");
        switch (command) {
            case "click":
                // The optional N picks among several matches, 0 being the first: "click OK 1"
                // presses the second shown view matching OK.
                click(find(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 0));
                break;
            case "type":
                // The text is everything after the first space of rest, so "type name Ann Lee"
                // types "Ann Lee" into the view #name.
                type(find(a[0], 0), rest.contains(" ") ? rest.substring(rest.indexOf(' ') + 1) : "");
                break;
            case "drag":
                drag(find(a[0], 0), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                break;
            case "hold":
                hold(find(a[0], 0), Double.parseDouble(a[1]));
                break;
            case "back":
                back();
                break;
            case "wait":
                // Seconds may be fractional: "wait 1.5" settles for at least 1500 ms.
                settle((long) (Double.parseDouble(a[0]) * 1000));
                break;
            case "allow":
            case "deny":
                answerPermissions("allow".equals(command));
                break;
            case "pick":
                pick(rest);
                break;
            case "wechat":
                wechat(a[0], a[1], a[2]);
                break;
            case "push":
                app.startService(GTIntentService.messageData(app, new GTTransmitMessage(rest.getBytes(StandardCharsets.UTF_8))));
                break;
            case "notify":
                // The title is the first word and the text the remainder: "notify Hi see you"
                // gives title "Hi" and text "see you". This works because rest is trimmed and
                // starts with a[0].
                getuiNotification(a[0], rest.substring(a[0].length()).trim());
                break;
            case "tap":
                tap();
                break;
            case "show":
            // Nothing to do here, since run settles and prints the screen after every command.
            case "":
                break;
            default:
                System.out.println(COMMANDS);
        }
    }

    // ---- the task: screens, results, services

    private Activity top() {
        // Null both for an empty task and when the top screen belongs to another app.
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    /** Starts a screen over the top one; the one below pauses first and stops once the new one is shown. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        // An implicit intent becomes an activity only when it resolves inside this package;
        // anything else stays a controller-less screen shown through describe.
        Activity below = top();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (below != null) {
            stack.peek().controller.pause();
        }
        if (component == null) {
            stack.push(new Screen(intent, null, caller, requestCode));
            System.out.println("opened " + describe(intent));
            tasksChanged();
        } else {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
                stack.push(new Screen(intent, controller, caller, requestCode));
                // The task list changes before setup, so the new activity's lifecycle code already
                // finds itself at the top of getRunningTasks.
                tasksChanged();
                System.out.println("opened " + cls.getName());
                controller.setup();
            } catch (Throwable e) {
                System.out.println("could not open " + component.getClassName() + ": " + e);
                e.printStackTrace(System.out);
            }
        }
        // The screen below stops only after the new one is set up, keeping the device order of
        // pause, show the new one, then stop. A screen already destroyed meanwhile is skipped.
        if (below != null && !below.isDestroyed()) {
            controllerOf(below).stop();
        }
    }

    // Text for a screen outside the app: the permission dialog with what it asks for, the home
    // screen, or another app's action, data and type.
    private static String describe(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return "the system's permission dialog: the app asks for " + String.join(", ", intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                    + " (allow | deny)";
        }
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            return "the home screen (back returns to the app)";
        }
        return "another app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getType() != null ? " " + intent.getType() : "") + " (back returns to the app)";
    }

    // Matches by identity on the stack; returns null for an activity no longer on it.
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (Screen screen : stack) {
            if (screen.activity() == activity) {
                return screen.controller;
            }
        }
        return null;
    }

    /** Takes a finished screen off the task, hands its result to the screen that asked for it. */
    private void close(Screen screen, int resultCode, Intent data) {
        // Only the top screen was resumed, so only it is paused now and stopped later; a screen
        // below is just destroyed.
        boolean wasTop = stack.peek() == screen;
        Activity activity = screen.activity();
        if (activity != null && wasTop) {
            screen.controller.pause();
        }
        stack.remove(screen);
        tasksChanged();
        // The regex cuts a description at its first colon or parenthesis: "another app:
        // android.intent.action.DIAL tel:1 (back returns to the app)" prints as "another app".
        System.out.println("finished " + (activity != null ? activity.getClass().getName() : describe(screen.intent).replaceAll(" *[:(].*", "")));
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
            // The result is delivered before the new top restarts and resumes, so onActivityResult
            // runs ahead of onRestart and onResume as on a device.
            Shadows.shadowOf(screen.caller).receiveResult(screen.intent, resultCode, data);
        }
        if (wasTop && top() != null) {
            // top() being non-null guarantees the new top has a controller; a new top from another
            // app is only announced.
            stack.peek().controller.restart().resume();
        } else if (wasTop && !stack.isEmpty()) {
            System.out.println("back in " + describe(stack.peek().intent));
        }
        if (activity != null) {
            if (wasTop) {
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
    }

    /** The running task names its top and base screens, as ActivityManager.getRunningTasks tells. */
    private void tasksChanged() {
        // An empty list is published when the task is empty or another app is on top.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, top().getClass());
            Activity base = stack.peekLast().activity();
            // When the base screen belongs to another app, the top activity also stands as the
            // base; numActivities counts every screen, those of other apps included.
            task.baseActivity = base != null ? new ComponentName(app, base.getClass()) : task.topActivity;
            task.numActivities = stack.size();
            tasks.add(task);
        }
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** One round of the phone's work: screens started and finished, services started. */
    private boolean step() {
        // Activity starts are handled before finishes, then service starts, and the result tells
        // settle whether anything moved, which resets its quiet time.
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            // The caller recorded for the intent is taken out of ShadowActivityStarts.CALLERS, so
            // each entry is used once.
            open(next.intent, ShadowActivityStarts.CALLERS.remove(next.intent), next.requestCode);
            changed = true;
        }
        // Iterates over a copy because close removes screens from the stack.
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.activity();
            if (activity != null && activity.isFinishing()) {
                ShadowActivity shadow = Shadows.shadowOf(activity);
                close(screen, shadow.getResultCode(), shadow.getResultIntent());
                changed = true;
            }
        }
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            runService(intent);
            changed = true;
        }
        return changed;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        // Reads Robolectric's queue of activities started for a result from the instrumentation's
        // shadow through reflection; the loop in step ends when it gives null.
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
    }

    // Service intents without a component are dropped. Otherwise the service's controller is
    // created on first start and reused, then sent the intent with flags 0 and start id 1.
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent).create();
                services.put(cls, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
            // A service that stopped itself is destroyed and forgotten, so its next start creates
            // a fresh instance.
            if (Shadows.shadowOf(controller.get()).isStoppedBySelf()) {
                services.remove(cls).destroy();
            }
        } catch (Throwable e) {
            System.out.println("service " + intent.getComponent().getClassName() + " failed: " + e);
            e.printStackTrace(System.out);
        }
    }

    // ---- time

    private static long realMillis() {
        // Wall time, used only to measure how far the app's looper clock should move between
        // rounds.
        return Clock.systemUTC().millis();
    }

    /**
     * Lets the app run, its clock moving on with real time, until its screens stay the same for a while
     * (and at least minMillis have passed). Replies from the backend arrive on other threads meanwhile.
     */
    private void settle(long minMillis) throws InterruptedException {
        // Every 50 ms the looper idles by the real time since the last round; then step, drawFrame
        // and report run, and the printed screen is compared with the round before.
        long began = realMillis();
        long last = began;
        long quietSince = began;
        String before = "";
        while (true) {
            long now = realMillis();
            try {
                ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
                last = now;
                boolean changed = step();
                drawFrame();
                report();
                String screen = snapshot();
                // && binds tighter than ||: a round counts as activity if step changed something,
                // or if the screen text differs by more than numbers that already ticked.
                if (changed || !screen.equals(before) && !onlyTicks(before, screen)) {
                    quietSince = now;
                }
                before = screen;
            } catch (Throwable e) {
                last = now;
                quietSince = now;
                System.out.println("app error: " + e);
                e.printStackTrace(System.out);
            }
            // Returns when no screen is left, or once minMillis have passed and the screen has
            // been quiet for 1000 ms, or at the latest 15 s after minMillis. settle(0) with a last
            // change at 300 ms returns at the first round after about 1300 ms.
            if (stack.isEmpty() || now - began >= minMillis && (now - quietSince >= 1000 || now - began > minMillis + 15000)) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Whether the screen changed only in numbers that changed there before (a countdown, a call's time):
     * the app has done its work, and the screen shows the numbers as they are now.
     */
    private boolean onlyTicks(String before, String now) {
        // Lines must pair up one to one. A differing line passes only if its digit-masked form
        // matches and that mask was already in ticking. "left 10s" to "left 9s" counts as a change
        // the first time, when "left #s" is added; from "9s" to "8s" on it is a tick.
        String[] was = before.split("\n"), is = now.split("\n");
        boolean ticks = was.length == is.length;
        for (int i = 0; ticks && i < was.length; i++) {
            String mask = was[i].replaceAll("\\d+", "#");
            ticks = was[i].equals(is[i]) || mask.equals(is[i].replaceAll("\\d+", "#")) && !ticking.add(mask);
        }
        return ticks;
    }

    /** A frame: the windows' views drawn, as the phone's frames draw them, so scrolls and animations move on. */
    private static void drawFrame() {
        // Windows live in WindowManagerGlobal's private mViews list. Each visible, laid-out root
        // draws on a fresh Canvas, and the list is copied in case drawing opens or closes windows.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
                root.draw(new Canvas());
            }
        }
    }

    // ---- what the user sees

    /** The root views of the windows over the top screen (dialogs, sheets, popups), the topmost last. */
    private List<View> windowsOver(Activity activity) {
        // A window belongs to the activity when its context unwraps to that activity; the
        // activity's own decor view is left out, and list order is kept.
        List<View> windows = new ArrayList<>();
        if (activity == null) {
            return windows;
        }
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            if (root != activity.getWindow().getDecorView() && activityOf(root.getContext()) == activity
                    && root.getVisibility() == View.VISIBLE) {
                windows.add(root);
            }
        }
        return windows;
    }

    // Unwraps ContextWrapper layers until an Activity appears; the application context or a plain
    // Context gives null.
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The top screen's window, then the windows over it, the topmost first. */
    private List<View> windowsTopFirst() {
        // Reversed so the topmost window comes first, with the activity's own window last; find
        // and back rely on this order.
        Activity activity = top();
        List<View> windows = windowsOver(activity);
        Collections.reverse(windows);
        if (activity != null) {
            windows.add(activity.getWindow().getDecorView());
        }
        return windows;
    }

    // Prints the same text that settle compares, so what the user sees is exactly what counts as a
    // change.
    private void show() {
        System.out.print(snapshot());
    }

    // Three forms: no screen left, the describe line for another app's screen, or the activity's
    // window followed by each window over it.
    private String snapshot() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            return "no screen left\n";
        }
        Activity activity = top();
        if (activity == null) {
            return "== " + describe(stack.peek().intent) + "\n";
        }
        out.append("== screen ").append(activity.getClass().getName()).append('\n');
        print(activity.getWindow().getDecorView(), "  ", out);
        for (View window : windowsOver(activity)) {
            out.append("== window over it\n");
            print(window, "  ", out);
        }
        return out.toString();
    }

    /** Shown: visible, and not beside the window (the other pages of a pager). */
    private static boolean shown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view of width 0 counts as shown. Otherwise it must overlap the window horizontally: a
        // pager page at x = 1080 in a 1080-wide window fails at[0] < 1080. Only the view's own
        // visibility is checked, since print and collect stop descending at hidden parents.
        return view.getVisibility() == View.VISIBLE
                && (view.getWidth() == 0 || at[0] + view.getWidth() > 0 && at[0] < view.getRootView().getWidth());
    }

    // Views with neither id nor text are skipped without adding indent, so their children line up
    // with the nearest printed ancestor.
    private void print(View view, String indent, StringBuilder out) {
        if (!shown(view)) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof NumberPicker) { // its entry, not its inner field
            NumberPicker picker = (NumberPicker) view;
            String[] entries = picker.getDisplayedValues();
            // Displayed values are indexed from the minimum: with min 1 and value 3 the entry
            // shown is entries[2].
            text = entries != null ? entries[picker.getValue() - picker.getMinValue()] : String.valueOf(picker.getValue());
        }
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id)
                    .append(text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
        }
        // A NumberPicker's children are not printed, since its entry already stands for them.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "), out);
            }
        }
    }

    // Ids of 0 or less give no name. Framework ids get the "android:id/" prefix that find accepts,
    // and an id without a resource name prints as its number.
    private static String idName(View view) {
        if (view.getId() <= 0) {
            return "";
        }
        try {
            String pkg = view.getResources().getResourcePackageName(view.getId());
            String name = view.getResources().getResourceEntryName(view.getId());
            return "android".equals(pkg) ? "android:id/" + name : name;
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    /** New toasts and notifications, as the phone shows them. */
    private void report() {
        // The toast text is read from the toast shadow's private "text" field.
        List<Toast> shown = Shadows.shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("toast: " + text);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : Shadows.shadowOf(manager).getActiveNotifications()) {
            // A notification is printed and queued for tap only the first time its object is seen
            // among the active ones.
            if (notified.add(sbn.getNotification())) {
                posted.add(sbn);
                Bundle extras = sbn.getNotification().extras;
                System.out.println("notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                        + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    // ---- the user's fingers and keys

    /**
     * The Nth shown view with the id, searching the topmost window first; a view without an id is found
     * by the text (or hint) it shows.
     */
    private View find(String name, int n) {
        // A name containing "/" is looked up as a full resource name such as android:id/button1;
        // otherwise as an app id, then a framework id. Id 0 means the name is matched as text
        // instead.
        int id = name.contains("/") ? app.getResources().getIdentifier(name, null, null)
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        for (View window : windowsTopFirst()) {
            collect(window, id, name, found);
        }
        // The index runs across all windows, topmost first, and then depth-first within each
        // window.
        if (n >= found.size()) {
            throw new IllegalArgumentException("no view " + name + (n > 0 ? " number " + n : "") + " is shown");
        }
        return found.get(n);
    }

    private static void collect(View view, int id, String name, List<View> found) {
        if (!shown(view)) {
            return;
        }
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        // With an id, only the id is compared. Without one, only TextViews that have no id of
        // their own match, by their text or their hint.
        if (id != 0 ? view.getId() == id : view.getId() <= 0 && view instanceof TextView
                && (name.equals(((TextView) view).getText().toString()) || hint != null && name.equals(hint.toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, name, found);
            }
        }
    }

    /** A tap: a view that takes no clicks hands it to its nearest ancestor that does. */
    private static void click(View view) {
        // The nearest clickable ancestor takes the tap; if even the outermost view is not
        // clickable, or the target is disabled, only a message is printed.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() || !target.isEnabled()) {
            System.out.println("nothing happens: " + idName(view) + " takes no clicks");
            return;
        }
        target.performClick();
    }

    /** Typing into a text field; on a wheel or number picker, choosing the entry with that text. */
    @SuppressWarnings("unchecked")
    private static void type(View view, String text) throws Exception {
        // A picker's entry is found by its text, from the displayed values or the bare number; the
        // private setValueInternal is called by reflection with true as its flag.
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            String[] entries = picker.getDisplayedValues();
            for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
                String entry = entries != null ? entries[value - picker.getMinValue()] : String.valueOf(value);
                if (entry.equals(text)) {
                    ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                            ReflectionHelpers.ClassParameter.from(int.class, value),
                            ReflectionHelpers.ClassParameter.from(boolean.class, true));
                    return;
                }
            }
            throw new IllegalArgumentException("no entry " + text);
        }
        if (view instanceof TextView) {
            view.requestFocus();
            ((TextView) view).setText(text);
            return;
        }
        // Neither a picker nor a text field: the view's own class must declare a list field
        // "items" and a public selectIndex(int). Otherwise the reflection throws, and run prints
        // it.
        Field items = view.getClass().getDeclaredField("items"); // a wheel of texts
        items.setAccessible(true);
        int index = ((List<String>) items.get(view)).indexOf(text);
        if (index < 0) {
            throw new IllegalArgumentException("no entry " + text);
        }
        view.getClass().getMethod("selectIndex", int.class).invoke(view, index);
    }

    // Window coordinates of the centre, matching dispatch through the root view: at (100, 200),
    // 300 × 50 gives (250, 225).
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    // All events of one gesture share downTime, while the event time is the current uptime; each
    // event is recycled after dispatch.
    private static void touch(View view, int action, long downTime, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Finger down on the view, moving by (dx, dy) pixels in steps, then up. */
    private static void drag(View view, float dx, float dy) {
        float[] c = centre(view);
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, c[0], c[1]);
        // Ten moves, each after 16 ms of looper time: dx = 100 moves the finger to +10, +20 … +100
        // over 160 ms before it lifts.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            touch(view, MotionEvent.ACTION_MOVE, down, c[0] + dx * i / 10, c[1] + dy * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, down, c[0] + dx, c[1] + dy);
    }

    /** Press and hold: the app runs meanwhile, then the finger lifts where it went down. */
    private void hold(View view, double seconds) throws InterruptedException {
        float[] c = centre(view);
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, c[0], c[1]);
        // settle lets real and app time pass for at least the given seconds while the finger is
        // down, so long-press handling can fire.
        settle((long) (seconds * 1000));
        touch(view, MotionEvent.ACTION_UP, down, c[0], c[1]);
    }

    /** The back key goes to the focused window: the topmost one that takes focus, else the screen. */
    private void back() {
        // Another app's screen on top is closed with RESULT_CANCELED, as leaving it would.
        if (top() == null) {
            close(stack.peek(), Activity.RESULT_CANCELED, null);
            return;
        }
        View target = null;
        for (View window : windowsTopFirst()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // The first window without FLAG_NOT_FOCUSABLE wins; down and up are sent with the same
            // timestamp.
            if (params == null || (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                target = window;
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        target.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        target.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** The system's permission dialog: allow grants what the app asked for, deny refuses it. */
    private void answerPermissions(boolean allow) {
        // Only valid while the top screen is the permission dialog intent; its requested names are
        // copied into the answer.
        Screen screen = stack.peek();
        String[] names = screen.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(screen.intent.getAction()) || names == null) {
            throw new IllegalStateException("nothing asks for permissions");
        }
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Permissions are granted only on allow. Either way close returns RESULT_OK, and the
            // results array marks every permission granted or denied.
            Shadows.shadowOf(app).grantPermissions(names);
        }
        close(screen, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    // ---- the apps and devices around the app

    /** The system picker or camera the app opened answers with the user's file. */
    private void pick(String path) throws Exception {
        // Only a screen of another app, which has no controller, can answer with a file.
        Screen screen = stack.peek();
        String action = screen.intent.getAction();
        if (screen.controller != null || action == null) {
            throw new IllegalStateException("no picker or camera is open");
        }
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = screen.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Capture copies the file into the Uri the app passed as EXTRA_OUTPUT and returns no
            // data; the get-content, pick and open-document actions return the file's absolute
            // path as a file Uri.
            try (InputStream in = new FileInputStream(path); OutputStream out = app.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
        } else if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
            data = new Intent().setData(Uri.fromFile(new java.io.File(path).getAbsoluteFile()));
        } else {
            throw new IllegalStateException(action + " takes no file");
        }
        close(screen, Activity.RESULT_OK, data);
    }

    /** The WeChat app's part: the user agrees to sign in, WeChat hands the app its response. */
    private void wechat(String code, String nickname, String sex) throws Exception {
        // Registers the code, nickname and sex with Backends as a URL-encoded form. The app id is
        // then read as "wxappid" from the config/account reply. The response built by
        // WeChatApp.signInResponse opens as a screen with no caller.
        Backends.post("wechat/grant", "code=" + URLEncoder.encode(code, "UTF-8") + "&nickname="
                + URLEncoder.encode(nickname, "UTF-8") + "&sex=" + URLEncoder.encode(sex, "UTF-8"));
        String appId = com.google.gson.JsonParser.parseString(Backends.post("config/account", ""))
                .getAsJsonObject().get("wxappid").getAsString();
        Intent intent = WeChatApp.signInResponse(app, appId, code);
        open(intent, null, -1);
    }

    /** The push SDK shows a GeTui notification message, telling the intent service; its tap hands the service the click. */
    private void getuiNotification(String title, String text) {
        // Numbered by how many notifications have been reported so far. The number names the
        // message's task and message ids, the notification id and the PendingIntent's request
        // code.
        int id = notified.size();
        GTNotificationMessage message = new GTNotificationMessage("getui", "task" + id, "msg" + id, app.getPackageName(), "", title, text);
        // The intent service first hears that the message arrived; the click is sent to it only
        // when tap fires the content intent.
        app.startService(GTIntentService.notificationArrived(app, message));
        Notification notification = new Notification.Builder(app, "getui").setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(app, id, GTIntentService.notificationClicked(app, message), PendingIntent.FLAG_IMMUTABLE))
                .build();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify("getui", id, notification);
    }

    /** Taps the newest notification (the app's or GeTui's): its PendingIntent runs. */
    private void tap() throws Exception {
        // The newest reported notification is taken off the queue. Auto-cancel ones are removed
        // from the manager first, and the service or activity the PendingIntent starts is picked
        // up by step in the next settle.
        if (posted.isEmpty()) {
            throw new IllegalStateException("no notification");
        }
        StatusBarNotification sbn = posted.remove(posted.size() - 1);
        if ((sbn.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(sbn.getTag(), sbn.getId());
        }
        sbn.getNotification().contentIntent.send();
    }
}
