/*
 * Checks where the launch screen sends the user and what each bottom tab of the main screen shows,
 * with the tests changing the server's state before they start a screen. The launch tests start
 * LaunchActivity and check the next activity it starts: the login screen when not logged in, the
 * ad screen when logged in, and the main screen once the ads with adsense 3 are gone. The race
 * test holds the server state's lock while the splash is created and destroyed. That way the ads
 * answer can only come after the screen is gone. Each tab test logs in, clicks one grid cell and
 * waits for a known string in that tab's fragment.
 */
package com.zentenia.ist.start;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.exam.ExamFrag;
import com.zentenia.ist.activity.my.MyFrag;
import com.zentenia.ist.activity.news.NewsFrag;
import com.zentenia.ist.activity.set.ADActivity;
import com.zentenia.ist.activity.set.LaunchActivity;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.activity.train.TrainFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartPathTest extends AppTestBase {
    @Test
    public void notLoggedInGoesToLogin() {
        LaunchActivity launch = start(LaunchActivity.class);
        assertStarted(LoginActivity.class, nextStarted(launch));
    }

    @Test
    public void loggedInWithSplashAdsGoesToAd() {
        login();
        assertStarted(ADActivity.class, nextStarted(start(LaunchActivity.class)));
    }

    @Test
    public void loggedInWithoutSplashAdsGoesToMain() {
        // The test expects the launch screen to skip the ad screen once no ad with adsense 3 is
        // left, so only those ads count as splash ads here.
        server.state.ads.removeIf(ad -> ad.adsense == 3);
        login();
        assertStarted(MainActivity.class, nextStarted(start(LaunchActivity.class)));
    }

    @Test
    public void leavingTheSplashBeforeTheAdsAnswerOpensNothing() throws InterruptedException {
        login();
        // a crash in an answer on the main thread reaches its uncaught-exception handler
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // A one-element array lets the lambda below record the crash, since a lambda cannot assign
        // a local variable.
        Throwable[] crash = new Throwable[1];
        // The crash is recorded instead of ending the thread, so the test can assert on it
        // afterwards.
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            ActivityController<LaunchActivity> launch;
            synchronized (server.state) {  // the server answers once the splash is gone
                launch = Robolectric.buildActivity(LaunchActivity.class).create().destroy();
            }
            // 100 rounds of idling plus a 10 ms sleep give about one second of main-looper turns,
            // so an answer posted from another thread in that time gets run.
            for (int i = 0; i < 100; i++) {  // the ads answer arrives within this second
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertNull(crash[0]);
            // The splash was destroyed before any answer, so it must not have started any
            // activity.
            assertNull(shadowOf(launch.get()).getNextStartedActivity());
        } finally {
            // The original handler is put back so crashes in later tests behave normally.
            main.setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void newsTabShowsNews() {
        tab(0, NewsFrag.class, "三步学好安全知识");
    }

    @Test
    public void trainTabShowsCourses() {
        tab(1, TrainFrag.class, "安全生产法律法规概要");
    }

    @Test
    public void examTabShowsCandidate() {
        tab(2, ExamFrag.class, "培训平台：安全生产培训中心");
    }

    @Test
    public void myTabShowsUser() {
        tab(3, MyFrag.class, "张安全");
    }

    /** Logs in through the login screen and drops the start of the main screen it made. */

    /** Logs in, opens the main screen, taps the tab and waits for the text in that tab's shown fragment. */
    private void tab(int index, Class<? extends Fragment> frag, String text) {
        login();
        MainActivity main = start(MainActivity.class);
        GridView bar = main.findViewById(R.id.bottomBarGv);
        // The position and the id are both the tab index: 0 news, 1 train, 2 exam, 3 my, as the
        // four tests use them.
        bar.performItemClick(bar.getChildAt(index), index, index);
        // The fragment must have this exact class and must not be hidden, so a hidden fragment of
        // another tab that holds the same text does not pass.
        waitUntil(text, () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f.getClass() == frag && !f.isHidden() && texts(f.getView()).contains(text)));
    }
}
