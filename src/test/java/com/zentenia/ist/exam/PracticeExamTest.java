/*
 * Tests of the practice exam, started from the exam button on the main screen's tab at index 1,
 * which opens `TrainActivity`. `openPractice` is the shared way in, and `lastRecord()` gives the
 * server's record of that attempt. The tests check the score against answers given one by one,
 * single- and multiple-choice selection, moving between questions and through the answer card, the
 * countdown, a video stopping when the question changes, the automatic hand-in, an unpaid fee and
 * an empty question bank.
 */
package com.zentenia.ist.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.jzvd.JZVideoPlayerStandard;

import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.exam.ExamResultActivity;
import com.zentenia.ist.activity.train.TrainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.State;

public class PracticeExamTest extends ExamTestBase {

    /**
     * Same entry as the formal exam, but from the practice tab. The default role sees no fee line,
     * so confirming starts `TrainActivity` at once.
     */
    private TrainActivity openPractice() {
        MainActivity main = mainTab(1);
        main.findViewById(R.id.examBtn).performClick();
        waitDialog("考试类型：安全员\n考试时长：30分钟");
        assertFalse(dialogTexts().contains("支付费用"));
        dialogButton(R.id.positiveBtn);
        return follow(nextStarted(main));
    }

    @Test
    public void practiceExamEndsWithTheServersScore() {
        TrainActivity train = openPractice();
        State.Result rec = lastRecord();
        // `expected` adds up the points `answerRight` returns for each question after the first.
        // Because the first question is left blank, the score must equal that sum rather than a
        // full mark.
        int expected = 0;
        for (int n = 0; n < rec.paper.size(); n++) {
            // The counter reads position over paper size, for example 1/5 on the first of five
            // questions.
            assertEquals((n + 1) + "/" + rec.paper.size(), no(train));
            if (n > 0) {  // the first question stays unanswered
                expected += answerRight(train);
            }
            if (n < rec.paper.size() - 1) {
                tap(train, R.id.nextBtn);
            }
        }
        // On the last question the next button is gone, which is why the loops above tap next only
        // before the last question.
        assertEquals(View.GONE, train.findViewById(R.id.nextBtn).getVisibility());
        train.findViewById(R.id.examBottom).findViewById(R.id.submitBtn).performClick();
        waitDialog("确定要交卷么？");
        dialogButton(R.id.positiveBtn);
        ExamResultActivity result = follow(nextStarted(train));
        assertEquals(String.valueOf(expected), text(result, R.id.scoreTv));
        // The score stored on the server must match the one displayed.
        assertEquals(String.valueOf(expected), rec.score);
        assertEquals(R.mipmap.exam_result_pass, resultImage(result));
    }

    @Test
    public void choicesMovesAnswerCardAndBack() {
        TrainActivity train = openPractice();
        int size = lastRecord().paper.size();
        boolean single = false, multiple = false;
        for (int n = 0; n < size; n++) {
            // Selection rules checked on each question: on a single-choice question, tapping
            // option 1 clears option 0, while on a multiple-choice question both stay selected and
            // tapping option 1 again clears it.
            boolean isMultiple = text(train, R.id.questionTypeTv).equals("多选题");
            tapOption(train, 0);
            tapOption(train, 1);
            assertEquals(isMultiple, option(train, 0).isSelect());
            assertTrue(option(train, 1).isSelect());
            if (isMultiple) {
                tapOption(train, 1);
                assertFalse(option(train, 1).isSelect());
            }
            // These flags record which question kinds were met, and the test needs the paper to
            // contain both.
            single |= !isMultiple;
            multiple |= isMultiple;
            if (n < size - 1) {
                tap(train, R.id.nextBtn);
            }
        }
        assertTrue(single && multiple);
        assertEquals(View.GONE, train.findViewById(R.id.nextBtn).getVisibility());
        // From the last question, the previous button steps back one, to size-1 over size.
        tap(train, R.id.lastBtn);
        assertEquals((size - 1) + "/" + size, no(train));
        // The menu button opens the answer card as a popup. Tapping cell 0 closes the popup and
        // jumps to question 1, where the previous button is hidden.
        train.findViewById(R.id.examBottom).findViewById(R.id.menuBtn).performClick();
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) card.getContentView().findViewById(R.id.numbersGv)).performItemClick(null, 0, 0);
        assertFalse(card.isShowing());
        assertEquals("1/" + size, no(train));
        assertEquals(View.GONE, train.findViewById(R.id.lastBtn).getVisibility());
        // the title counts down; back only offers to hand in, and dismissing keeps the exam running
        int left = secondsLeft(train);
        // The countdown has already started but has lost less than a minute.
        assertTrue(left > 29 * 60 && left < 30 * 60);
        train.onBackPressed();
        waitDialog("确定要交卷么？");
        dialogButton(R.id.negativeBtn);
        left = secondsLeft(train);
        idleFor(Duration.ofMinutes(1));
        // Exactly 60 seconds are gone after one idle minute, so dismissing the hand-in dialog
        // neither paused nor ended the exam.
        assertEquals(left - 60, secondsLeft(train));
        assertFalse(train.isFinishing());
    }

    @Test
    public void aOneQuestionPaperOffersNoNext() {
        // With a one-question paper the counter reads 1/1 and there is never a next button.
        server.state.job("11").paperSize = 1;
        TrainActivity train = openPractice();
        assertEquals("1/1", no(train));
        assertEquals(View.GONE, train.findViewById(R.id.nextBtn).getVisibility());
    }

    @Test
    public void aPlayingVideoStopsOnTheNextQuestion() {
        // Only questions 301 and 305 are kept, and one of them shows a playing video. Their order
        // on the paper isn't fixed, so the test moves forward first if the video isn't on screen.
        server.state.questions.removeIf(q -> !q.id.equals("301") && !q.id.equals("305"));
        TrainActivity train = openPractice();
        JZVideoPlayerStandard video = train.findViewById(R.id.contentVideo);
        if (video.getVisibility() != View.VISIBLE) {
            tap(train, R.id.nextBtn);
        }
        assertEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);
        // Leaving the video's question, in whichever direction exists from its position, must stop
        // playback.
        tap(train, no(train).startsWith("1/") ? R.id.nextBtn : R.id.lastBtn);
        assertNotEquals(JZVideoPlayerStandard.CURRENT_STATE_PLAYING, video.currentState);
    }

    @Test
    public void timeUpHandsInByItself() {
        TrainActivity train = openPractice();
        // Nothing is answered, so the 30-minute hand-in shows the time-up toast, marks the toolbar
        // as ended, stores a score of 0 and shows the fail image.
        idleFor(Duration.ofMinutes(30));
        assertEquals("考试时间到", latestToast());
        assertTrue(texts(train.findViewById(R.id.toolbar)).contains("考试结束"));
        ExamResultActivity result = follow(nextStarted(train));
        assertEquals("0", lastRecord().score);
        assertEquals(R.mipmap.exam_result_unpass, resultImage(result));
    }

    @Test
    public void practiceFeeUnpaidEndsInPayFailure() {
        // Role "12" pays 5 yuan for practice, and leaving it unpaid must create no record.
        role("12");
        MainActivity main = mainTab(1);
        main.findViewById(R.id.examBtn).performClick();
        waitDialog("考试类型：特种作业人员\n考试时长：60分钟\n支付费用：5元");
        dialogButton(R.id.positiveBtn);
        payUnpaid(main, "5");
        assertTrue(server.state.records.isEmpty());
    }

    @Test
    public void emptyBankShowsTip() {
        // With an empty question bank, confirming the exam dialog shows an error dialog instead of
        // starting any screen.
        server.state.questions.clear();
        MainActivity main = mainTab(1);
        main.findViewById(R.id.examBtn).performClick();
        waitDialog("考试时长");
        dialogButton(R.id.positiveBtn);
        waitDialog("题库异常，请稍后再试");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
