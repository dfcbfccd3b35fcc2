package com.zentenia.ist.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.pay.PayTypeActivity;
import com.zentenia.ist.model.QuestionOptionModel;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.State;

/** Drives the exam screens: tabs, dialogs, options and the pay sheet. */
abstract class ExamTestBase extends AppTestBase {

    /** Gives the test user another training role (seed role 12 has fees and face photos). */
    protected void role(String jobId) {
        State.User u = server.state.user(MOBILE);
        u.jobId = jobId;
        server.state.refreshNames(u);
    }

    protected MainActivity mainTab(int tab) {
        login();
        MainActivity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens the login started
        }
        return tab(main, tab);
    }

    protected static MainActivity tab(MainActivity main, int tab) {
        ((GridView) main.findViewById(R.id.bottomBarGv)).performItemClick(null, tab, tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitDialog(String text) {
        waitUntil("dialog " + text, () -> dialogTexts().contains(text));
    }

    /** Pays on the pay sheet with Alipay (the stand-in answers unpaid) and waits for "支付失败". */
    protected void payUnpaid(Activity from, String price) {
        Intent pay = nextStarted(from);
        assertStarted(PayTypeActivity.class, pay);
        PayTypeActivity sheet = follow(pay);
        org.junit.Assert.assertEquals("¥ " + price, text(sheet, R.id.priceTv));
        sheet.findViewById(R.id.alipayBtn).performClick();
        waitDialog("支付失败");
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapOption(Activity a, int i) {
        ((ListView) a.findViewById(R.id.listView)).performItemClick(null, i, i);
    }

    protected static QuestionOptionModel option(Activity a, int i) {
        return (QuestionOptionModel) ((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(i);
    }

    protected static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Selects the bank's answer of the question on screen and gives its score. */
    protected int answerRight(Activity a) {
        String title = text(a, R.id.questionTitleTv);
        State.Question q = State.find(server.state.questions, x -> x.title.equals(title));
        ListView list = a.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Arrays.asList(q.answer.split(",")).contains(option(a, i).getKey())) {
                tapOption(a, i);
            }
        }
        return q.score;
    }

    protected static View frag(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Texts of row i of a list, as its adapter draws it. */
    protected static String row(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    protected State.Result lastRecord() {
        return server.state.records.get(server.state.records.size() - 1);
    }

    /** Seconds left as the title shows them ("倒计时 mm:ss"). */
    protected static int secondsLeft(Activity a) {
        Matcher m = Pattern.compile("倒计时 (\\d\\d):(\\d\\d)").matcher(texts(a.findViewById(R.id.toolbar)));
        org.junit.Assert.assertTrue(m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }
}
