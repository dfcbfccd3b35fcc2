/*
 * Tests of the main screen's tab at index 3. The header must show data fetched fresh from the
 * server, and each menu entry must start its screen with the expected title. The real-person check
 * is tried twice: once with no ticket, where it is refused and the verdict is reported to the
 * server, and once with an existing passed ticket, where nothing new happens. `myTab` sets up the
 * shared `main` field that `opens` and the tests then use.
 */
package com.zentenia.ist.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.auth.AuthsActivity;
import com.zentenia.ist.activity.cer.CersActivity;
import com.zentenia.ist.activity.course.CourseBuyActivity;
import com.zentenia.ist.activity.exam.ExamRecordActivity;
import com.zentenia.ist.activity.expense.ExpenseHistoryActivity;
import com.zentenia.ist.activity.notice.NoticeActivity;
import com.zentenia.ist.activity.question.QuestionCollectActivity;
import com.zentenia.ist.activity.question.QuestionErrorActivity;
import com.zentenia.ist.activity.recharge.RechargeActivity;
import com.zentenia.ist.activity.recharge.RechargeHistoryActivity;

import org.junit.Test;

import server.State;

public class MyTabTest extends AppTestBase {
    /**
     * Set by `myTab`, then read by `opens` and the tests.
     */
    private MainActivity main;

    /**
     * The nickname is changed on the server after login, so seeing it in the header proves the tab
     * reloaded the user from the server. It returns the menu view with the given id.
     */
    private AdapterView<?> myTab(int menuId) {
        login();
        server.state.users.get(0).nickName = "新昵称";
        main = start(MainActivity.class);
        ((AdapterView<?>) main.findViewById(com.fennetro.core.R.id.bottomBarGv)).performItemClick(null, 3, 3);
        waitUntil("user refreshed", () -> texts(main).contains("新昵称"));
        return main.findViewById(menuId);
    }

    /**
     * Item i must start `screens[i]` with `titles[i]` as its title extra. The screen count drives
     * the loop, so both arrays must be the same length.
     */
    private void opens(AdapterView<?> menu, String[] titles, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(null, i, i);
            Intent next = nextStarted(main);
            assertStarted(screens[i], next);
            assertEquals(titles[i], next.getStringExtra("xx_key_title"));
        }
    }

    @Test
    public void headerFromServerAndMenusOpenTheirScreens() {
        AdapterView<?> grid = myTab(R.id.menuGv);
        assertTrue(texts(main).contains(MOBILE));
        opens(grid, new String[]{"错题本", "充值", "消费记录", "证书", "个人证件"}, QuestionErrorActivity.class,
                RechargeActivity.class, ExpenseHistoryActivity.class, CersActivity.class, AuthsActivity.class);
        // Two rows open `ExamRecordActivity` and differ only in the title they pass.
        opens(main.findViewById(R.id.menuLv), new String[]{"我的收藏", "模拟记录", "考试记录", "充值记录", "已购课程"},
                QuestionCollectActivity.class, ExamRecordActivity.class, ExamRecordActivity.class,
                RechargeHistoryActivity.class, CourseBuyActivity.class);
        main.findViewById(R.id.messageBtn).performClick();
        assertStarted(NoticeActivity.class, nextStarted(main));
    }

    @Test
    public void realPersonCheckIsRefusedAndReported() {
        AdapterView<?> list = myTab(R.id.menuLv);
        // Row 5 starts the real-person check. With no ticket on the server, the app is refused and
        // must report the verdict, which sets the ticket's status to 2.
        list.performItemClick(null, 5, 5);
        waitUntil("refusal", () -> "认证不通过".equals(latestToast()));
        State.Ticket ticket = server.state.tickets.get(0);
        waitUntil("verdict reported", () -> ticket.status == 2);
    }

    @Test
    public void noTokenStartsNothing() {
        AdapterView<?> list = myTab(R.id.menuLv);
        // A passed ticket already exists, so the check must finish without a refusal, without a
        // new ticket and without touching this ticket's status.
        State.Ticket passed = new State.Ticket();
        passed.ticketId = "1";
        passed.userId = "1";
        passed.status = 1;
        server.state.tickets.add(passed);
        list.performItemClick(null, 5, 5);
        FragmentManager fm = main.getSupportFragmentManager();
        // Pending transactions are executed so the progress fragment can be found by tag, and the
        // test waits until it is removed, meaning the server has answered.
        fm.executePendingTransactions();
        Fragment progress = fm.findFragmentByTag("Progress");
        waitUntil("answer", () -> !progress.isAdded());
        assertEquals(1, server.state.tickets.size());
        assertNotEquals("认证不通过", latestToast());
        assertEquals(1, passed.status);
    }
}
