/*
 * Calls the app's API classes directly against the test server and checks both what the client
 * stores (token, user, toasts) and the server's state. Each request is asynchronous, so every test
 * puts the callback's result in a one-slot array and waits in waitUntil until it is filled.
 */
package com.zentenia.ist.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.NewsModel;
import com.zentenia.ist.net.api.NewsApi;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.NewsResponse;
import com.zentenia.ist.net.response.TokenResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.State;

/** The app's API classes against the replacement server, as the screens call them. */
public class NetApiTest extends AppTestBase {

    /**
     * The one-element array lets the anonymous callback hand its result back, and waitUntil keeps
     * the caller from reading it before success has run.
     */
    private NewsResponse newsPage(int pageNo) {
        NewsResponse[] page = new NewsResponse[1];
        NewsApi.getNews(pageNo, new XCallBack<NewsResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void success(String code, String msg, NewsResponse response, String rsp) {
                page[0] = response;
            }
        });
        waitUntil("news page " + pageNo, () -> page[0] != null);
        return page[0];
    }

    @Test
    public void loginStoresTokenAndUserAndLaterRequestsCarryIt() {
        login();
        String token = XAppData.getInstance().getToken();
        // The token the client stored must be the one the server mapped to this user's id.
        assertEquals(server.state.user(MOBILE).id, server.state.tokens.get(token));
        assertEquals("张安全", XAppData.getUser().getNickName());
        assertEquals(MOBILE, XAppData.getUser().getMobile());
        // This request needs the stored token to succeed; the seeded server state holds six news
        // items.
        assertEquals(6, newsPage(1).getTotal());
    }

    @Test
    public void wrongPasswordGivesNoTokenAndDropsTheOldOne() {
        // A stale token is set first to show that a failed login clears it rather than leaving it
        // in place.
        XAppData.getInstance().setToken("stale");
        String[] got = new String[1];
        UserApi.login(MOBILE, "654321", new XCallBack(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean original(String rsp) {
                got[0] = rsp;
                return true;
            }
        });
        waitUntil("token answer", () -> got[0] != null);
        assertNull(new Gson().fromJson(got[0], TokenResponse.class).getAccess_token());
        assertNull(XAppData.getInstance().getToken());
        assertTrue(server.state.tokens.isEmpty());
    }

    @Test
    public void listPagesUpToTheLastShortPage() {
        login();
        // The 39 added items plus the six seeded ones give 45; the seconds field keeps every
        // createTime distinct.
        for (int i = 0; i < 39; i++) {
            State.News n = new State.News();
            n.id = "n" + i;
            n.title = "资讯" + i;
            n.createTime = String.format("2020-01-01 00:00:%02d", i);
            server.state.news.add(n);
        }
        Set<String> ids = new HashSet<>();
        List<Integer> sizes = new ArrayList<>();
        for (int p = 1; p <= 3; p++) {
            NewsResponse page = newsPage(p);
            assertEquals(45, page.getTotal());
            sizes.add(page.getList().size());
            for (NewsModel n : page.getList()) {
                ids.add(n.getId());
            }
        }
        // Pages of 20 split 45 as 20, 20 and 5, and 45 distinct ids show no item was repeated or
        // skipped.
        assertEquals(List.of(20, 20, 5), sizes);
        assertEquals(45, ids.size());
    }

    @Test
    public void errorCodeReachesErrorWithServerMessage() {
        login();
        // Dropping every server token makes the client's stored token unknown, so the next call is
        // answered with an error code.
        server.state.tokens.clear();
        String[] got = new String[2];
        NewsApi.getNews(1, new XCallBack<NewsResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void error(String code, String msg) {
                // super.error keeps the callback's default handling, which raises the toast
                // checked at the end.
                super.error(code, msg);
                got[0] = code;
                got[1] = msg;
            }
        });
        waitUntil("error", () -> got[0] != null);
        assertEquals("401", got[0]);
        assertEquals("登录已失效，请重新登录", got[1]);
        assertEquals(got[1], latestToast());
    }
}
