package com.zentenia.ist;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetro.core.net.NetUrl;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.app.XAppData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the replacement server per test, points the app at it, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        NetUrl.getInstance().setUrl(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO");
    }

    /** Screens started by start(), closed after each test so none stays subscribed to events. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // already finished and destroyed by the app
            }
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive there). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Rebuilds a screen start() made from its saved state, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not started here");
    }

    /** Waits for the next activity the screen starts. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void assertStarted(Class<?> expected, Intent intent) {
        assertTrue("started " + intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(expected.getName()));
    }

    /** Logs in through the login screen, as a user does; the main screen it opens is taken off the queue. */
    protected void login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(mobile);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.sumbitBtn).performClick();
        waitUntil("login", () -> XAppData.getInstance().isLogin());
        assertStarted(MainActivity.class, nextStarted(login));
    }

    protected void login() {
        login(MOBILE, PASSWORD);
    }

    /** Drags the screen's list up at its end: the pull-up that loads the next page. */
    protected static void pullUp(Activity a) {
        ListView list = a.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = a.findViewById(R.id.refreshView);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All visible texts under a view, joined by newlines. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Texts of the latest dialog shown, or "" when none is showing. */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }
}
