/*
 * Exercises MainActivity's news tab through its real views (banner, hot-news flipper, list rows,
 * pull-to-refresh container) with the test server's news and ads behind them. Helpers send
 * synthetic touches and then idle the main looper so posted work runs. openNews logs in, starts
 * MainActivity and sets the main and list fields that row, tapRow and pull read. Tests change
 * server.state before opening the tab so the first load already sees the change.
 */
package com.zentenia.ist.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.fennetro.core.widget.auto.AutoListView;
import com.fennetro.core.widget.banner.Banner;
import com.fennetro.core.widget.flipper.FlipperLayout;
import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.exam.ExamFrag;
import com.zentenia.ist.activity.news.NewsDetailActivity;
import com.zentenia.ist.activity.set.RichActivity;
import com.zentenia.ist.activity.train.TrainFrag;
import com.zentenia.ist.app.XWebActivity;
import com.zentenia.ist.model.NewsModel;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.State;

public class NewsTabTest extends AppTestBase {
    private MainActivity main;
    private AutoListView list;

    /** Taps the middle of a view, as a finger does. */
    static void tap(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getHeight() / 2f);
    }

    /**
     * Sends down at fromY, two moves to toY when the points differ, then up 1050 ms after the
     * down, all with down time t. Idling afterwards lets any click or refresh the gesture posted
     * run before the caller checks.
     */
    private static void touch(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        if (fromY != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, toY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private State.News news(String id) {
        return State.find(server.state.news, n -> n.id.equals(id));
    }

    private void addNews(int count, String day) {
        for (int i = 0; i < count; i++) {
            State.News n = new State.News();
            // Ids and titles embed the day, so batches with different days never collide; the
            // minute field keeps times within a batch distinct.
            n.id = day + i;
            n.title = "资讯" + day + "-" + i;
            n.createTime = day + String.format(" 09:%02d:00", i);
            n.content = "<p>" + i + "</p>";
            n.contentType = 1;
            server.state.news.add(n);
        }
    }

    private void openNews() {
        login();
        main = start(MainActivity.class);
        list = main.findViewById(R.id.newsLv);
        // This waits only for the first row to appear.
        waitUntil("news list", () -> list.getChildCount() > 0);
    }

    /** Pulls the news tab down (dy > 0) or up at its bottom (dy < 0) and waits for the list to settle. */
    private void pull(int dy, int expectedRows) {
        ViewGroup refresh = main.findViewById(R.id.refreshView);
        ScrollView scroll = (ScrollView) refresh.getChildAt(0);
        // Pulling down needs the scroll view at its top and pulling up needs its bottom, reached
        // by scrolling far past any real height, which scrollTo clamps.
        scroll.scrollTo(0, dy > 0 ? 0 : 1000000);
        float y = refresh.getHeight() / 2f;
        touch(refresh, 100, y, y + dy);
        // The adapter count shows the data arrived and the child count shows every row was laid
        // out, which row and tapRow need.
        waitUntil(expectedRows + " rows", () -> list.getAdapter().getCount() == expectedRows && list.getChildCount() == expectedRows);
    }

    private View row(String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((NewsModel) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                // Returns child i for adapter row i, so this holds only while every row is laid
                // out as a child from position 0.
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void tapRow(String title) {
        View row = row(title);
        list.performItemClick(row, list.indexOfChild(row), 0);
    }

    @Test
    public void newsTabShowsBannerHotNewsAndRows() {
        // 15000 views must show as "1.5万" in that row.
        news("701").viewTimes = 15000;
        news("703").createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 150000));  // 2.5 minutes count as 3
        openNews();
        String base = server.baseUrl() + "static/";
        assertEquals(java.util.Arrays.asList(base + "ad-901.png", base + "ad-902.png"), ((Banner) main.findViewById(R.id.banner)).getUrls());
        FlipperLayout hot = main.findViewById(R.id.hotNewsFl);
        assertEquals(2, hot.getCount());
        assertEquals("新修订的安全生产法要点解读", ((TextView) hot.getItemView(1).findViewById(R.id.titleTv)).getText().toString());

        View r701 = row("全国安全生产月活动启动");
        assertTrue(texts(r701), texts(r701).contains("1.5万") && texts(r701).contains("行业资讯\n2024年06月01日"));
        assertTrue(shown(r701, R.id.hotIv) && shown(r701, R.id.singleFl) && !shown(r701, R.id.videoIv) && !shown(r701, R.id.multipleLl));
        View r702 = row("新修订的安全生产法要点解读");
        // 702's row shows its seeded count, 310, on its own line.
        assertTrue(shown(r702, R.id.multipleLl) && !shown(r702, R.id.singleFl) && texts(r702).contains("\n310\n"));
        View r703 = row("三步学好安全知识");
        assertTrue(texts(r703), texts(r703).contains("学习方法\n3分钟前"));
        assertTrue(!shown(r703, R.id.hotIv) && !shown(r703, R.id.singleFl) && !shown(r703, R.id.multipleLl));
        assertTrue(shown(row("报名考试常见问题（视频）"), R.id.videoIv));
    }

    @Test
    public void pullsReloadPageOneAndLoadPagesUntilOneIsShort() {
        // Six seeded items plus 19 make 25: page one fills 20 rows and page two holds 5.
        addNews(19, "2023-01-01");
        openNews();
        assertEquals(20, list.getChildCount());
        pull(-200, 25);
        addNews(20, "2022-01-01");
        // The server now has 45 items, yet another pull up leaves 25 rows because the last page
        // came back short. The sleep and idle below give any late load time to arrive before the
        // count is checked again.
        pull(-200, 25);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getCount());
        addNews(1, "2025-01-01");
        // Pulling down reloads page one only, so the list drops to 20 rows, led by the item just
        // added.
        pull(200, 20);
        assertEquals("资讯2025-01-01-0", ((NewsModel) list.getAdapter().getItem(0)).getTitle());
        // After the reload, paging resumes: a full second page gives 40 of the 46 items.
        pull(-200, 40);
    }

    @Test
    public void openingNewsFollowsContentTypeAndCountsAView() {
        // With empty content, tapping 706 opens nothing and its count stays at 12, as the last
        // line checks.
        news("706").content = "";
        openNews();
        tapRow("多选题答题技巧");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(((FlipperLayout) main.findViewById(R.id.hotNewsFl)).getCurrentView());
        XWebActivity web = follow(shadowOf(main).getNextStartedActivity());
        // 701's content is loaded into the web view as a URL, while 702's below is passed as HTML
        // data.
        assertEquals(news("701").content, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(web).contains("全国安全生产月活动启动"));
        // The server counts one view: the seeded count becomes 521.
        waitUntil("view counted", () -> news("701").viewTimes == 521);

        tapRow("新修订的安全生产法要点解读");
        RichActivity rich = follow(shadowOf(main).getNextStartedActivity());
        assertEquals(news("702").content, shadowOf((WebView) rich.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        waitUntil("rich view counted", () -> news("702").viewTimes == 311);

        tapRow("报名考试常见问题（视频）");
        NewsDetailActivity detail = follow(shadowOf(main).getNextStartedActivity());
        assertTrue(texts(detail), texts(detail).contains("资讯详情") && texts(detail).contains("报名考试常见问题（视频）")
                && texts(detail).contains("2024年05月01日"));
        // The detail screen shows 45 before its own view is counted; the server then records 46.
        assertEquals("45", ((TextView) detail.findViewById(R.id.readCountTv)).getText().toString());
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoPlayer);
        assertEquals(news("704").content, player.currentUrl);
        waitUntil("cover", () -> player.thumbImageView.getDrawable() != null);
        waitUntil("detail view counted", () -> news("704").viewTimes == 46);
        assertEquals(12, news("706").viewTimes);
    }

    /**
     * Idling lets the fragment transaction run before the first attached fragment of the given
     * class is looked up.
     */
    private <T extends Fragment> View tab(int index, Class<T> cls) {
        AdapterView<?> bar = main.findViewById(R.id.bottomBarGv);
        bar.performItemClick(bar.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls);
    }

    private Activity tapAd(View tab) {
        Banner banner = tab.findViewById(R.id.banner);
        // tap aims at the banner's centre, so the banner needs a laid-out width and at least one
        // page before the touch can hit an ad.
        waitUntil("banner", () -> banner.getViewPager().getChildCount() > 0 && banner.getWidth() > 0);
        tap(banner);
        return follow(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerAdsOpenByTheirTypeOnEveryTab() {
        openNews();
        XWebActivity news = (XWebActivity) tapAd(main.findViewById(R.id.refreshView));
        assertEquals(server.baseUrl() + "static/ad-901.html", shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl());
        View trainTab = tab(1, TrainFrag.class);
        // "1.6万" in the course rows marks the train tab's data as loaded before its banner is
        // tapped.
        waitUntil("course rows", () -> texts(trainTab).contains("1.6万"));
        RichActivity train = (RichActivity) tapAd(trainTab);
        assertTrue(texts(train).contains("精品课程"));
        assertEquals("<p>精品课程限时上线。</p>", shadowOf((WebView) train.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        XWebActivity exam = (XWebActivity) tapAd(tab(2, ExamFrag.class));
        assertEquals(server.baseUrl() + "static/ad-904.html", shadowOf((WebView) exam.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
