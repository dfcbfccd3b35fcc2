/*
 * Shared steps for the exam tests: logging in and opening a main tab, finding fragments, dialogs
 * and the pay sheet, reading and tapping the question's options, and reading the result and
 * countdown. mainTab keeps the activity controller in mainScreen so tests can drive its lifecycle
 * later. answerRight looks up the question shown on screen in the server's bank and taps the
 * options in its comma-separated answer.
 */
package com.zentenia.ist.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.pay.PayTypeActivity;
import com.zentenia.ist.model.QuestionOptionModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.State;

/** Drives the exam screens: tabs, dialogs, options, the pay sheet. */
abstract class ExamTestBase extends AppTestBase {

    /** Gives the test user another training role (seed role 12 has fees and face photos). */
    protected void role(String jobId) {
        // Changes the user's job id and refreshes the names the server derives from it.
        State.User u = server.state.user(MOBILE);
        u.jobId = jobId;
        server.state.refreshNames(u);
    }

    /**
     * The controller of the last main screen started by mainTab.
     */
    protected ActivityController<MainActivity> mainScreen;

    protected MainActivity mainTab(int tab) {
        login();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // Takes intents from the main screen's own queue until it is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens the login started
        }
        ((GridView) main.findViewById(R.id.bottomBarGv)).performItemClick(null, tab, tab);
        // idle() runs what is due now without moving the clock.
        idle();
        return main;
    }


    protected static View frag(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails when no fragment of that class is attached.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected void waitDialog(String text) {
        waitUntil("dialog " + text, () -> dialogTexts().contains(text));
    }

    protected static void dialogButton(int id) {
        // Clicks the view with that id in the most recent dialog, then runs the looper.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Pays on the pay sheet with Alipay (the stand-in answers unpaid). */
    protected void payUnpaid(Activity from, String price) {
        PayTypeActivity sheet = follow(nextStarted(from));
        // The sheet shows the price as "¥ " plus the amount, for example "¥ 30".
        assertEquals("¥ " + price, text(sheet, R.id.priceTv));
        sheet.findViewById(R.id.alipayBtn).performClick();
        waitDialog("支付失败");
    }

    protected static String text(Object in, int id) {
        // Accepts either an activity or a view as the place to look the id up.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** "n/total" of the exam bottom bar. */
    protected static String no(Activity a) {
        // The bottom bar's menu button shows the question number over the total, for example
        // "1/3".
        return text(a.findViewById(R.id.examBottom), R.id.menuBtn);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void tapOption(Activity a, int i) {
        ((ListView) a.findViewById(R.id.listView)).performItemClick(null, i, i);
    }

    protected static QuestionOptionModel option(Activity a, int i) {
        return (QuestionOptionModel) ((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(i);
    }

    /** Selects the bank's answer of the question on screen and gives its score. */
    protected int answerRight(Activity a) {
        String title = text(a, R.id.questionTitleTv);
        // Finds the question in the server's bank by the title shown on screen.
        State.Question q = State.find(server.state.questions, x -> x.title.equals(title));
        for (int i = 0; i < ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount(); i++) {
            // Splits the answer at commas, so a multi-answer question such as "A,B,D" gets each of
            // its options tapped.
            if (Arrays.asList(q.answer.split(",")).contains(option(a, i).getKey())) {
                tapOption(a, i);
            }
        }
        return q.score;
    }

    /** Texts of row i of a list, as its adapter draws it. */
    protected static String row(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    protected State.Result lastRecord() {
        // The record most recently added to the server.
        return server.state.records.get(server.state.records.size() - 1);
    }

    protected static int resultImage(Activity result) {
        // Returns the drawable resource id the pass image was created from.
        return shadowOf(((ImageView) result.findViewById(R.id.passIv)).getDrawable()).getCreatedFromResId();
    }

    /** Seconds left as the title shows them ("倒计时 mm:ss"). */
    protected static int secondsLeft(Activity a) {
        // For example "倒计时 04:30" gives 4 * 60 + 30 = 270 seconds.
        Matcher m = Pattern.compile("倒计时 (\\d\\d):(\\d\\d)").matcher(texts(a.findViewById(R.id.toolbar)));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration d) {
        // Unlike idle(), advances the looper clock by d and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
