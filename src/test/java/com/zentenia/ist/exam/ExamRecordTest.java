/*
 * Checks the exam record screens: the practice and exam lists under the "my" tab, the detail view
 * of a handed-in paper, and the make-up fee entry. Each test writes a Result into the server state
 * with record(), opens the list through the tab's menu with records(), and follows the row into
 * the detail screen. The detail screen is checked question by question through the bottom bar
 * counts, the answer text and the right or error marks on options. Helpers for tabs, dialogs,
 * options and the pay sheet come from ExamTestBase.
 */
package com.zentenia.ist.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.exam.ExamRecordActivity;
import com.zentenia.ist.activity.exam.ExamRecordDetailActivity;
import com.zentenia.ist.activity.my.MyFrag;
import com.zentenia.ist.model.MenuModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

public class ExamRecordTest extends ExamTestBase {

    /** A handed-in paper of the bank questions ids with the user's answers, as the server keeps it. */
    private void record(String kind, String score, int isPass, String[] ids, String... answers) {
        State.Result r = new State.Result();
        r.userId = server.state.user(MOBILE).id;
        r.jobName = "安全员";
        r.kind = kind;
        r.submitted = true;
        r.score = score;
        r.isPass = isPass;
        r.submitTime = "2024-06-01 10:00:00";
        // Questions are stored as JSON of the bank question objects looked up by id, and answers
        // as a JSON array; fewer answers than ids leaves the last questions unanswered.
        r.questions = new Gson().toJson(Arrays.stream(ids).map(server.state::question).toArray());
        r.answers = new Gson().toJson(answers);
        server.state.records.add(r);
    }

    private static List<String> menu(View my) {
        List<String> titles = new ArrayList<>();
        ListView list = my.findViewById(R.id.menuLv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles come from the adapter's MenuModel items, not from drawn rows.
            titles.add(((MenuModel) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static void openMenu(View my, String title) {
        // A missing title gives index -1 here.
        int i = menu(my).indexOf(title);
        ((ListView) my.findViewById(R.id.menuLv)).performItemClick(null, i, i);
        idle();
    }

    private ExamRecordActivity records(MainActivity main, String title) {
        openMenu(frag(main, MyFrag.class), title);
        ExamRecordActivity list = follow(nextStarted(main));
        // Waits until the server's records have filled the list.
        waitUntil("records", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void practiceRecordShowsItsPaperAndAddsAnError() {
        // Answer A to 301 is right, "A,B" to 306 and B to 310 are wrong, giving the 1 right and 2
        // wrong counted below.
        record("train", "10", 0, new String[]{"301", "306", "310"}, "A", "A,B", "B");
        ExamRecordActivity list = records(mainTab(3), "模拟记录");
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        String row = row(rows, 0);
        assertTrue(row, row.contains("安全员") && row.contains("10分") && row.contains("2024-06-01 10:00:00") && row.contains("未通过"));
        rows.performItemClick(null, 0, 0);
        ExamRecordDetailActivity detail = follow(nextStarted(list));
        View bottom = detail.findViewById(R.id.examBottom);
        assertEquals("1", text(bottom, R.id.countRightTv));
        assertEquals("2", text(bottom, R.id.countErrorTv));
        assertEquals("1/3", no(detail));
        assertEquals("正确答案：A", text(detail, R.id.answerTv));
        assertTrue(option(detail, 0).isRight());
        tap(detail, R.id.nextBtn);
        assertEquals("正确答案：A,B,D", text(detail, R.id.answerTv));
        assertTrue(option(detail, 0).isRight() && option(detail, 1).isRight());
        // Option D belongs to the right answer but was not chosen, so it carries neither mark.
        assertFalse(option(detail, 3).isRight() || option(detail, 3).isError());
        bottom.findViewById(R.id.menuBtn).performClick();
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) card.getContentView().findViewById(R.id.numbersGv)).performItemClick(null, 2, 2);
        assertEquals("3/3", no(detail));
        // The next button is hidden on the last question.
        assertEquals(View.GONE, detail.findViewById(R.id.nextBtn).getVisibility());
        assertFalse(option(detail, 0).isRight() || option(detail, 0).isError());
        assertTrue(option(detail, 1).isError());
        bottom.findViewById(R.id.submitBtn).performClick();
        waitUntil("added", () -> "添加成功".equals(latestToast()));
        State.Entry e = server.state.entries.get(0);
        assertEquals("error", e.kind);
        assertEquals("310", e.questionId);
        // Submitting on question 310 adds it to the error list with the user's answer B.
        assertEquals("B", e.myAnswer);
    }

    @Test
    public void recordMissingAnswersAndOptionsOpensAndMovingOnStopsItsVideo() {
        // Question 302 has no options and the paper has answers for only its first two questions.
        server.state.question("302").options = null;
        record("train", "0", 0, new String[]{"305", "302", "301"}, "B", "A");
        ExamRecordActivity list = records(mainTab(3), "模拟记录");
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ExamRecordDetailActivity detail = follow(nextStarted(list));
        JZVideoPlayerStandard video = detail.findViewById(R.id.contentVideo);
        // The first question, 305, plays its video on opening, and moving to the next question
        // stops it.
        assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);
        tap(detail, R.id.nextBtn);
        assertEquals("正确答案：B", text(detail, R.id.answerTv));
        assertNotEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);
        tap(detail, R.id.nextBtn);
        assertEquals("3/3", no(detail));
        // The third question has no answer, so no option is marked.
        assertFalse(option(detail, 0).isRight() || option(detail, 0).isError());
    }

    @Test
    public void examRecordsListOnlyTheExams() {
        record("train", "10", 0, new String[]{"301"}, "B");
        record("exam", "100", 1, new String[]{"302"}, "B");
        ExamRecordActivity list = records(mainTab(3), "考试记录");
        ListView rows = list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // The row must show "通过" followed by a newline and not the longer "未通过", which also
        // contains "通过".
        assertTrue(row(rows, 0).contains("100分\n") && row(rows, 0).contains("通过\n") && !row(rows, 0).contains("未通过"));
    }

    @Test
    public void makeUpFeeShowsOnlyWithAPriceAndStaysUnpaid() {
        // Role 12 has a make-up fee of 30, so the fee entry appears in the menu.
        role("12");
        MainActivity main = mainTab(3);
        View my = frag(main, MyFrag.class);
        waitUntil("fee entry", () -> menu(my).contains("补考缴费"));
        openMenu(my, "补考缴费");
        payUnpaid(main, "30");
        // With the price set to 0, pausing and resuming the main screen reloads the menu and drops
        // the entry.
        server.state.job("12").price = "0";
        mainScreen.pause().resume();
        waitUntil("fee entry gone", () -> !menu(my).contains("补考缴费"));
    }
}
