/*
 * Tests of the notice list. Opening a notice marks it read on the server and hides its unread
 * marker, a linked notice opens in the web screen, and a long press deletes through a picker. It
 * also checks that pulling up loads the next page.
 */
package com.zentenia.ist.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennetro.core.activity.picker.PickerActivity;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.notice.NoticeActivity;
import com.zentenia.ist.activity.set.RichActivity;
import com.zentenia.ist.app.XWebActivity;
import com.zentenia.ist.model.NoticeModel;

import org.junit.Test;

import server.State;

public class NoticeTest extends MyTestBase {

    @Test
    public void openMarksReadAndLongPressDeletes() {
        login();
        State.User u = server.state.user(MOBILE);
        NoticeActivity notices = start(NoticeActivity.class);
        // The default server state holds four notices for this user.
        waitRows(notices, 4);
        ListView list = list(notices);

        // Row 1 opens the rich text screen. The server must record notice 803 as read, and a
        // freshly built row view must hide its unread marker.
        list.performItemClick(null, 1, 1);
        Intent rich = nextStarted(notices);
        assertStarted(RichActivity.class, rich);
        assertEquals("培训课程上新", rich.getStringExtra("xx_key_title"));
        waitUntil("read on the server", () -> u.readNotices.contains("803"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.unreadTv).getVisibility());

        // Row 2 opens the web screen at the notice's static page.
        list.performItemClick(null, 2, 2);
        Intent web = nextStarted(notices);
        assertStarted(XWebActivity.class, web);
        assertTrue(web.getStringExtra("xx_key_url").endsWith("static/notice-802.html"));

        // The long press is invoked through the listener directly. Picking the first picker entry
        // and handing the result back deletes notice 804, leaving three rows with a different
        // notice on top.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent pick = nextStarted(notices);
        PickerActivity picker = follow(pick);
        list(picker).performItemClick(null, 0, 0);
        giveBack(notices, pick, picker);
        waitUntil("删除成功", () -> "删除成功".equals(latestToast()));
        assertTrue(u.deletedNotices.contains("804"));
        assertEquals(3, list.getAdapter().getCount());
        assertFalse("欢迎使用".equals(((NoticeModel) row(notices, 0)).getTitle()));
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        // Twenty extra notices fill the first page exactly, so 20 rows show before the pull. The
        // pull then adds the four default notices, for 24.
        for (int i = 0; i < 20; i++) {
            State.Notice n = new State.Notice();
            n.id = "9" + i;
            n.title = "通知" + i;
            n.content = "内容";
            n.noticeType = 1;
            n.createTime = "2024-07-01 08:00:00";
            server.state.notices.add(n);
        }
        login();
        NoticeActivity notices = start(NoticeActivity.class);
        waitRows(notices, 20);
        pullUp(notices);
        waitRows(notices, 24);
    }
}
