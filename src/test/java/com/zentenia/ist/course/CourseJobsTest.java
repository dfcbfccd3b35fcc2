/*
 * End-to-end checks of the course screens against a local server whose state the tests edit
 * directly under its lock: the training tab, the list behind "more", opening free and video
 * courses, study timing and the attention check, paying for priced courses, the study-record list
 * and the bought-course list. Each test logs in and starts the main screen through trainTab(),
 * which waits until the course list has rows and then empties the queue of started screens.
 * Because the queue starts empty, nextStarted and started() see only what the test's own taps
 * open. Time is advanced on the main looper with idle(), and server-side effects are polled with
 * waitUntil.
 */
package com.zentenia.ist.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennetro.core.widget.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.course.CourseBuyActivity;
import com.zentenia.ist.activity.course.CourseDetailActivity;
import com.zentenia.ist.activity.course.CourseStudyActivity;
import com.zentenia.ist.activity.course.CourseTypeActivity;
import com.zentenia.ist.activity.pay.PayTypeActivity;
import com.zentenia.ist.activity.train.TrainFrag;
import com.zentenia.ist.global.GlobalData;
import com.zentenia.ist.model.AliPayResultModel;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.view.VideoView;

import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.State;

public class CourseJobsTest extends AppTestBase {

    @Test
    public void trainTabShowsRowsAndPagedList() {
        // The server thread reads this state too, so edits are made under its lock; twenty type-1
        // courses replace every type-0 course, with ids "90" to "919" and creation seconds rising
        // from 10 to 29 so their order is fixed.
        synchronized (server.state) {
            server.state.courses.removeIf(c -> c.type == 0);
            for (int i = 0; i < 20; i++) {
                State.Course c = new State.Course();
                c.id = "9" + i;
                c.orgId = "1";
                c.title = "补充课程" + i;
                c.type = 1;
                c.createTime = "2023-01-01 00:00:" + (10 + i);
                server.state.courses.add(c);
            }
        }
        MainActivity main = trainTab();
        View frag = trainFrag(main).getView();
        // The banner, the hidden major block and the eight general items come from the server's
        // seed data, not from the courses added above.
        assertEquals(Collections.singletonList(server.baseUrl() + "static/ad-903.png"), ((Banner) frag.findViewById(R.id.banner)).getUrls());
        assertEquals(View.GONE, frag.findViewById(R.id.majorLl).getVisibility());
        assertEquals(View.VISIBLE, frag.findViewById(R.id.currencyLl).getVisibility());
        assertEquals(8, ((RecyclerView) frag.findViewById(R.id.currencyRcv)).getAdapter().getItemCount());
        ListView list = frag.findViewById(R.id.listView);
        // The first page shows 20 rows; dragging up at the bottom loads two more (22), and
        // dragging down refreshes back to the first 20.
        assertEquals(20, list.getCount());
        pull(frag.findViewById(R.id.refreshView), -300);
        waitUntil("page 2", () -> list.getCount() == 22);
        pull(frag.findViewById(R.id.refreshView), 300);
        waitUntil("page 1 again", () -> list.getCount() == 20);
    }

    @Test
    public void moreOpensTheTypeList() {
        MainActivity main = trainTab();
        trainFrag(main).getView().findViewById(R.id.currencyMoreBtn).performClick();
        Intent intent = nextStarted(main);
        assertStarted(CourseTypeActivity.class, intent);
        // The "xx_key_door" extra is 1 when the type list is opened from the general "more"
        // button; payFor expects 0 on the pay screen.
        assertEquals(1, intent.getIntExtra("xx_key_door", -1));
        Activity list = follow(intent);
        waitUntil("general courses", () -> ((ListView) list.findViewById(R.id.listView)).getCount() == 2);
        assertTrue(texts(list).contains("消防器材的使用（视频）"));
        assertTrue(texts(list).contains("职业健康与个人防护"));
    }

    @Test
    public void freeCourseOpensWithItsContentAndReadCount() {
        MainActivity main = trainTab();
        Activity detail = follow(openRow(main, "安全生产法律法规概要"));
        // Opening the course makes the server raise its read count, so the test polls the server
        // rather than the screen.
        waitUntil("read count", () -> course("501").readQuantity == 1201);
        assertTrue(texts(detail).contains("安全生产法律法规概要"));
        // The course text is loaded into the WebView as data, and a course with text hides the
        // video player.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("本课程介绍安全生产的基本法律制度"));
        assertEquals(View.GONE, detail.findViewById(R.id.videoPlayer).getVisibility());
    }

    @Test
    public void videoCourseStudyIsTimedSavedResumedAndFinished() {
        MainActivity main = trainTab();
        Intent open = openRow(main, "消防器材的使用（视频）");
        ActivityController<CourseDetailActivity> c = detail(open);
        VideoView player = c.get().findViewById(R.id.videoPlayer);
        assertEquals(server.baseUrl() + "static/course-503.mp4", player.currentUrl);
        waitUntil("cover", () -> player.thumbImageView.getDrawable() != null);
        assertEquals(VideoView.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(View.INVISIBLE, player.progressBar.getVisibility());
        // 90 seconds of play is closed before a second whole minute, so only one minute is saved.
        idle(Duration.ofSeconds(90));
        c.pause().stop().destroy();
        // the random check of a closed screen never fires
        idle(Duration.ofMinutes(21));
        assertEquals(VideoView.CURRENT_STATE_NORMAL, player.currentState);
        waitUntil("one minute saved", () -> study("503") != null && study("503").duration == 1);

        c = detail(open);
        // Reopening resumes from the saved minute: 1 minute is 60000 ms.
        assertEquals(60000, ((VideoView) c.get().findViewById(R.id.videoPlayer)).seekToInAdvance);
        idle(Duration.ofSeconds(120));
        waitUntil("finished", () -> study("503").isFinish == 1);
        // One saved minute plus 120 more seconds gives 3 minutes, which reaches the course length
        // and marks it finished.
        assertEquals(3, study("503").duration);
        c.pause().stop().destroy();

        VideoView again = detail(open).get().findViewById(R.id.videoPlayer);
        // A finished course does not autoplay; the start button has to be tapped.
        assertEquals(VideoView.CURRENT_STATE_NORMAL, again.currentState);
        again.startButton.performClick();
        assertEquals(View.VISIBLE, again.progressBar.getVisibility());
    }

    @Test
    public void attentionCheckPausesStudyUntilTheRightSum() {
        synchronized (server.state) {
            // A 60-minute course keeps the study running long enough for the check to appear
            // before the course would be finished.
            course("501").duration = 60;
        }
        MainActivity main = trainTab();
        ActivityController<CourseDetailActivity> c = detail(openRow(main, "安全生产法律法规概要"));
        int seconds = 0;
        // Advances one second at a time so that seconds records when the check appeared, within
        // one second.
        while (check(c.get()) == null) {
            idle(Duration.ofSeconds(1));
            // the paused clock can drift from the study timer by under a minute
            assertTrue(++seconds <= 21 * 60);
        }
        // The check must not appear before 9 minutes.
        assertTrue(seconds >= 9 * 60);
        idle(Duration.ofMinutes(5));
        View sum = check(c.get()).getView();
        int answer = Integer.parseInt(((TextView) sum.findViewById(R.id.oneTv)).getText().toString())
                + Integer.parseInt(((TextView) sum.findViewById(R.id.twoTv)).getText().toString());
        ((EditText) sum.findViewById(R.id.answerEt)).setText(String.valueOf(answer + 1));
        sum.findViewById(R.id.positiveBtn).performClick();
        idle(Duration.ZERO);
        assertTrue(check(c.get()) != null);
        ((EditText) sum.findViewById(R.id.answerEt)).setText(String.valueOf(answer));
        sum.findViewById(R.id.positiveBtn).performClick();
        idle(Duration.ofSeconds(60));
        assertNull(check(c.get()));
        c.pause().stop().destroy();
        // the five minutes the check stayed open are not counted (within the drift above)
        waitUntil("study saved", () -> study("501") != null);
        // Study time is the seconds before the check plus the 60 seconds after it closed, in whole
        // minutes; for example a check at 600 s expects (600 + 60) / 60 = 11 minutes, accepting 10
        // to 12.
        assertEquals((seconds + 60) / 60, study("501").duration, 1);
    }

    @Test
    public void attentionCheckRebuiltByARotationClosesOnTheRightSum() {
        synchronized (server.state) {
            course("501").duration = 60;
        }
        ActivityController<CourseDetailActivity> c = detail(openRow(trainTab(), "安全生产法律法规概要"));
        // 21 minutes is the upper bound for the check to appear, as in the test above.
        idle(Duration.ofMinutes(21));
        assertTrue(check(c.get()) != null);
        // Recreating the activity rebuilds the check fragment under the same "Dialog" tag, so the
        // sum is read from the rebuilt view.
        c.recreate();
        idle(Duration.ZERO);
        View sum = check(c.get()).getView();
        int answer = Integer.parseInt(((TextView) sum.findViewById(R.id.oneTv)).getText().toString())
                + Integer.parseInt(((TextView) sum.findViewById(R.id.twoTv)).getText().toString());
        ((EditText) sum.findViewById(R.id.answerEt)).setText(String.valueOf(answer));
        sum.findViewById(R.id.positiveBtn).performClick();
        idle(Duration.ZERO);
        assertNull(check(c.get()));
        c.pause().stop().destroy();
    }

    @Test
    public void pricedCourseStaysClosedWhenBillingAnswersUnpaid() {
        MainActivity main = trainTab();
        PayTypeActivity pay = payFor(main, "电气安全操作规程（视频）");
        // The priced course costs 30, and this run's payment answer is unpaid.
        assertEquals("¥ 30", ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());
        pay.findViewById(R.id.alipayBtn).performClick();
        waitUntil("refusal", () -> dialogTexts().contains("支付失败"));
        // A refused payment opens no screen, records no purchase, leaves the read count and the
        // user's 100 coins unchanged.
        assertTrue(started().isEmpty());
        assertTrue(server.state.purchases.isEmpty());
        assertEquals(15800, course("502").readQuantity);
        assertEquals(0, new BigDecimal(100).compareTo(server.state.user(MOBILE).coin));
    }

    @Test
    public void paidCourseIsBoughtFromCoinsOnceAndRefusedWhenShort() {
        // PayTask answers on its own thread; its answer reaches the screen as AliPayResultModel on the main thread.
        try (MockedConstruction<AliPayResultModel> paid = Mockito.mockConstruction(AliPayResultModel.class, (mock, ctx) -> {
            providerPays();
            when(mock.getResultStatus()).thenReturn("9000");
        })) {
            MainActivity main = trainTab();
            trainFrag(main).getView().findViewById(R.id.majorMoreBtn).performClick();
            Activity list = follow(nextStarted(main));
            // The major list holds three courses; buying from it checks that payment works from a
            // screen other than the main one.
            waitUntil("major courses", () -> ((ListView) list.findViewById(R.id.listView)).getCount() == 3);
            payFor(list, "电气安全操作规程（视频）").findViewById(R.id.alipayBtn).performClick();
            waitUntil("bought", () -> "购买成功".equals(latestToast()));
            // One more second lets the detail screen that follows the purchase be queued before
            // started() drains it.
            idle(Duration.ofSeconds(1));
            List<Intent> started = started();
            assertEquals(1, started.size());
            assertStarted(CourseDetailActivity.class, started.get(0));
            // Buying the 30-coin course takes the user's 100 coins down to 70.
            assertEquals(0, new BigDecimal(70).compareTo(server.state.user(MOBILE).coin));
            assertEquals(1, server.state.purchases.size());

            payFor(list, "高处作业与有限空间作业（精品视频）").findViewById(R.id.alipayBtn).performClick();
            // With 70 coins left the second course is refused, so no detail screen opens and the
            // purchase count stays at 1.
            waitUntil("refused", () -> "余额不足，请先充值".equals(latestToast()));
            idle(Duration.ofSeconds(1));
            assertTrue(started().isEmpty());
            assertEquals(1, server.state.purchases.size());
        }
    }

    @Test
    public void studyRecordsListTheCoursesAndReopenThem() {
        // One finished record of 2 minutes and one unfinished record of 1 minute; the row texts
        // below show title, minutes and state one per line.
        addStudy("501", 2, 1);
        addStudy("503", 1, 0);
        MainActivity main = trainTab();
        trainFrag(main).getView().findViewById(R.id.studyBtn).performClick();
        Intent intent = nextStarted(main);
        assertStarted(CourseStudyActivity.class, intent);
        Activity records = follow(intent);
        waitUntil("records", () -> ((ListView) records.findViewById(R.id.listView)).getCount() == 2);
        String shown = texts(records);
        assertTrue(shown, shown.contains("安全生产法律法规概要\n已学习2分钟\n已完成"));
        assertTrue(shown, shown.contains("消防器材的使用（视频）\n已学习1分钟\n未完成"));
        Intent open = openRow(records, "消防器材的使用（视频）");
        assertStarted(CourseDetailActivity.class, open);
        // The record row opens the detail screen with the course model under "xx_key_intent",
        // carrying the course id.
        assertEquals("503", ((CourseModel) open.getParcelableExtra("xx_key_intent")).getId());
    }

    @Test
    public void boughtCoursesOpenDirectly() {
        // A purchase of course 504 made before the app starts, so the bought list has exactly one
        // row.
        synchronized (server.state) {
            State.Purchase p = new State.Purchase();
            p.id = "1";
            p.userId = server.state.user(MOBILE).id;
            p.courseId = "504";
            p.payTime = "2024-06-01 10:00:00";
            server.state.purchases.add(p);
        }
        login();
        MainActivity main = start(MainActivity.class);
        GridView tabs = main.findViewById(R.id.bottomBarGv);
        // Tab 3 of the bottom bar holds the menu list.
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        waitUntil("my tab", () -> main.findViewById(R.id.menuLv) != null && ((ListView) main.findViewById(R.id.menuLv)).getCount() > 0);
        ListView menu = main.findViewById(R.id.menuLv);
        // Every menu row is built from the adapter and each row whose texts contain the
        // bought-courses title is clicked.
        for (int i = 0; i < menu.getCount(); i++) {
            if (texts(menu.getAdapter().getView(i, null, menu)).contains("已购课程")) {
                menu.performItemClick(null, i, i);
            }
        }
        Activity bought = follow(nextStarted(main));
        assertStarted(CourseBuyActivity.class, bought.getIntent());
        waitUntil("bought courses", () -> ((ListView) bought.findViewById(R.id.listView)).getCount() == 1);
        assertStarted(CourseDetailActivity.class, openRow(bought, "职业健康与个人防护"));
    }

    // ---- helpers

    private MainActivity trainTab() {
        // Logs in, starts the main screen and switches to tab 1, the training tab, waiting until
        // its course list has rows.
        login();
        MainActivity main = start(MainActivity.class);
        GridView tabs = main.findViewById(R.id.bottomBarGv);
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        waitUntil("courses", () -> trainFrag(main) != null && trainFrag(main).getView() != null
                && ((ListView) trainFrag(main).getView().findViewById(R.id.listView)).getCount() > 0);
        // Drains the screens queued so far so that later nextStarted and started() see only what
        // the test opens.
        started();
        return main;
    }

    /**
     * Returns the first TrainFrag in the activity's fragments, or null while the tab has not
     * created it yet.
     */
    private static TrainFrag trainFrag(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainFrag) {
                return (TrainFrag) f;
            }
        }
        return null;
    }

    /** Taps the row showing the title and returns the screen it starts. */
    private Intent openRow(Activity screen, String title) {
        // On the main screen the list lives in the training fragment's view; on other screens it
        // is looked up from the window.
        View root = screen instanceof MainActivity ? trainFrag((MainActivity) screen).getView() : screen.getWindow().getDecorView();
        ListView list = root.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter, so rows not laid out on screen are found
            // too.
            View row = list.getAdapter().getView(i, null, list);
            // Matching the title followed by a newline requires the title to end a line, so a
            // shorter title that starts a longer one does not match.
            if (texts(row).contains(title + "\n")) {
                list.performItemClick(row, i, i);
                idle(Duration.ZERO);
                // Returns null when the tap opened no screen, as for an unpaid course that shows a
                // dialog instead.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private PayTypeActivity payFor(Activity screen, String title) {
        // An unpaid course opens no screen but a dialog with the price; its pay button starts the
        // pay screen.
        assertNull(openRow(screen, title));
        assertTrue(dialogTexts().contains("您尚未购买本课程，请先购买。\n需支付："));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付");
        Intent pay = nextStarted(screen);
        assertEquals(0, pay.getIntExtra("xx_key_door", -1));
        return follow(pay);
    }

    private ActivityController<CourseDetailActivity> detail(Intent intent) {
        // setup() runs create, start and resume.
        ActivityController<CourseDetailActivity> c = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        // Its progress can be closed early by another screen's request, so wait for the record's effect.
        waitUntil("study record", () -> studyLoaded(c.get()));
        return c;
    }

    /** The record is in: study timing started, or the course is finished. */
    private static boolean studyLoaded(CourseDetailActivity detail) {
        try {
            // Reads the private fields by reflection: the study timer is set once the study record
            // has arrived, and a finished course starts no timer.
            Field timeCount = CourseDetailActivity.class.getDeclaredField("timeCount");
            Field courseModel = CourseDetailActivity.class.getDeclaredField("courseModel");
            timeCount.setAccessible(true);
            courseModel.setAccessible(true);
            return timeCount.get(detail) != null || ((CourseModel) courseModel.get(detail)).isFinish();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment check(FragmentActivity detail) {
        // The attention check is the fragment added under the "Dialog" tag.
        return added(detail, "Dialog");
    }

    private static Fragment added(FragmentActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is found but no longer added counts as closed.
        return f != null && f.isAdded() ? f : null;
    }

    /** The payment provider tells the server the order is paid. */
    private void providerPays() {
        synchronized (server.state) {
            // Finds the trade with the app's current trade number and sets its status to 1, which
            // the server treats as paid.
            State.find(server.state.trades, t -> t.tradeNo.equals(GlobalData.PAY_TRADE_NO)).status = 1;
        }
    }

    private void addStudy(String courseId, int minutes, int finished) {
        synchronized (server.state) {
            State.Study s = new State.Study();
            s.id = server.state.nextId();
            s.userId = server.state.user(MOBILE).id;
            s.courseId = courseId;
            s.duration = minutes;
            s.isFinish = finished;
            // The minutes value becomes the last digit of the creation time's day, so records with
            // different minutes have different times.
            s.createTime = "2024-06-0" + minutes + " 10:00:00";
            server.state.studies.add(s);
        }
    }

    private State.Course course(String id) {
        return State.find(server.state.courses, x -> x.id.equals(id));
    }

    private State.Study study(String courseId) {
        // Reads under the lock because the server thread writes study records.
        synchronized (server.state) {
            return State.find(server.state.studies, x -> x.courseId.equals(courseId));
        }
    }

    private static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        // Drains the application's queue of started intents in order, leaving it empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            all.add(i);
        }
        return all;
    }

    private static void idle(Duration d) {
        // Moves the main looper clock forward by d and runs every task that falls due, so timers
        // in the screens fire as in real time.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void click(View root, String text) {
        // Walks the view tree depth first and clicks every TextView whose text equals text
        // exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** A finger drag on the pull-to-refresh area: down (dy > 0) refreshes, up at the bottom loads more. */
    private static void pull(SmartRefreshLayout refresh, int dy) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ScrollView) {
                // Scrolls each ScrollView child to its bottom before an upward drag, using 1 << 20
                // px as far past any content, and to its top before a downward drag.
                refresh.getChildAt(i).scrollTo(0, dy < 0 ? 1 << 20 : 0);
            }
        }
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp and x = 10; the drag runs from y = 400 to 400 + dy,
        // for example 400 to 100 for dy = -300.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
    }
}
