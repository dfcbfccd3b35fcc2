/*
 * Follows the launch screen into the splash ad and checks the three ways it ends: its countdown,
 * the skip button and a tap on the ad. Time advances by idling the main looper for virtual
 * seconds, so the countdown runs without real waiting.
 */
package com.zentenia.ist.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.ADActivity;
import com.zentenia.ist.activity.set.LaunchActivity;
import com.zentenia.ist.activity.set.RichActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XWebActivity;

import org.junit.Test;

import java.time.Duration;

public class SplashAdTest extends AppTestBase {

    private ADActivity openAd() {
        // The second openAd in one test finds the user already logged in, so login runs only once.
        if (!XAppData.getInstance().isLogin()) {
            login();
        }
        LaunchActivity launch = start(LaunchActivity.class);
        Intent next = nextStarted(launch);
        assertStarted(ADActivity.class, next);
        return follow(next);
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownEndsInMain() {
        ADActivity ad = openAd();
        TextView jump = ad.findViewById(R.id.jumpBtn);
        // The label loses one per second: 6, then 4 after 2 s, and after 4 more seconds it opens
        // MainActivity.
        assertEquals("跳过广告 6", jump.getText().toString());
        idleFor(2);
        assertEquals("跳过广告 4", jump.getText().toString());
        idleFor(4);
        assertStarted(MainActivity.class, shadowOf(ad).getNextStartedActivity());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipGoesToMainOnce() {
        ADActivity ad = openAd();
        ad.findViewById(R.id.jumpBtn).performClick();
        assertStarted(MainActivity.class, shadowOf(ad).getNextStartedActivity());
        assertTrue(ad.isFinishing());
        // Idling past the whole 6 s countdown shows the timer started no second MainActivity after
        // the skip.
        idleFor(7);
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void tappingAdOpensMainThenItsContent() {
        // Ads with adsense 3 are the ones this splash shows; adType 1 makes a tap open
        // RichActivity with the ad's HTML.
        server.state.ads.stream().filter(a -> a.adsense == 3).forEach(a -> a.adType = 1);
        ADActivity ad = openAd();
        NewsTabTest.tap(ad.findViewById(R.id.banner));
        // The ad's content screen is queued before MainActivity, so it is taken first.
        RichActivity rich = follow(shadowOf(ad).getNextStartedActivity());
        assertStarted(MainActivity.class, shadowOf(ad).getNextStartedActivity());
        assertTrue(texts(rich).contains("启动页"));
        assertEquals("<p>欢迎使用安全培训平台。</p>", shadowOf((WebView) rich.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertTrue(ad.isFinishing());

        server.state.ads.stream().filter(a -> a.adsense == 3).forEach(a -> {
            // adType 0 makes a tap open adContent as a URL in XWebActivity.
            a.adType = 0;
            a.adContent = server.baseUrl() + "static/ad-905.html";
        });
        ad = openAd();
        NewsTabTest.tap(ad.findViewById(R.id.banner));
        XWebActivity web = follow(shadowOf(ad).getNextStartedActivity());
        assertStarted(MainActivity.class, shadowOf(ad).getNextStartedActivity());
        assertEquals(server.baseUrl() + "static/ad-905.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
