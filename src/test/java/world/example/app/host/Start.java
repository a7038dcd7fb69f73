package world.example.app.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The Robolectric host that starts the app as a phone's launcher would: the Application from the
 * manifest, then the launcher activity, then each screen the app itself opens. It prints each screen
 * and reads commands from standard input to act as the touch screen:
 * {@code click ID}, {@code type ID TEXT}, {@code back}, {@code show}, {@code quit}.
 * It is the host's part only and adds no behaviour to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = world.okxv.wqd.base.BaseApplication.class) // the manifest's, not the tests'
public class Start {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Backends.start();
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        open(main.setClassName(app, launchers.get(0).activityInfo.name));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            String[] cmd = line.trim().split(" ", 3);
            try {
                act(cmd);
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            if ("quit".equals(cmd[0])) {
                break;
            }
            settle();
            show();
        }
    }

    private void act(String[] cmd) {
        Activity top = stack.peek().get();
        switch (cmd[0]) {
            case "click":
                find(top, cmd[1]).performClick();
                break;
            case "type":
                ((TextView) find(top, cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "show":
            case "quit":
            case "":
                break;
            default:
                System.out.println("commands: click ID | type ID TEXT | back | show | quit");
        }
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        }
        return view;
    }

    /** Runs what the app posted, starts the screens it opened and drops the ones it finished. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                System.out.println("finished " + stack.peek().get().getClass().getName());
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            if (!changed) {
                try {
                    Thread.sleep(100); // replies from the backend arrive on other threads
                } catch (InterruptedException e) {
                    return;
                }
                if (round > 3) {
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.push(controller);
            System.out.println("opened " + cls.getName());
            controller.setup();
        } catch (Throwable e) {
            System.out.println("could not open " + intent.getComponent().getClassName() + ": " + e);
            e.printStackTrace(System.out);
        }
        settle();
        show();
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("no screen left");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("== screen " + top.getClass().getName());
        print(top.getWindow().getDecorView(), "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
            }
        }
    }
}
