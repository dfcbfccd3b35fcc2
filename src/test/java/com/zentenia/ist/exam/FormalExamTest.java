/*
 * Tests of the formal exam, reached from the main screen's tab at index 2, run against a fake
 * server whose `server.state` each test edits first. The tests drive the screens through clicks,
 * dialogs and relayed activity results, then check both the UI and the records the server kept.
 * `openExam` is the shared way in: it confirms the exam dialog and returns the started
 * `ExamActivity`, and the server's record for that attempt is then read through `lastRecord()`.
 * The tests cover the candidate card, the face photo gate, signing and the certificate, the
 * automatic hand-in when time runs out, and an unpaid fee.
 */
package com.zentenia.ist.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fennetro.core.activity.CamereActivity;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.auth.AuthsAddActivity;
import com.zentenia.ist.activity.auth.AuthsDetailActivity;
import com.zentenia.ist.activity.exam.ExamActivity;
import com.zentenia.ist.activity.exam.ExamFrag;
import com.zentenia.ist.activity.exam.ExamResultActivity;

import org.junit.Test;

import java.time.Duration;

import server.State;

public class FormalExamTest extends ExamTestBase {

    /**
     * Opens the exam for the default role. The dialog must show only type and duration, with no
     * fee line, so confirming it starts `ExamActivity` directly with no payment step.
     */
    private ExamActivity openExam() {
        MainActivity main = mainTab(2);
        frag(main, ExamFrag.class).findViewById(R.id.submitBtn).performClick();
        waitDialog("考试类型：安全员\n考试时长：30分钟");
        assertFalse(dialogTexts().contains("支付费用"));
        dialogButton(R.id.positiveBtn);
        return follow(nextStarted(main));
    }

    @Test
    public void examTabShowsTheCandidateAndCredentials() {
        State.User u = server.state.user(MOBILE);
        // The cleared duty is pushed through `refreshNames` so the names the server reports no
        // longer carry a position, which the card must then show as 无.
        u.dutyId = null;
        server.state.refreshNames(u);
        State.Credential id = new State.Credential();
        id.id = "9001";
        id.userId = u.id;
        id.type = "身份证";
        server.state.credentials.add(id);
        MainActivity main = mainTab(2);
        View tab = frag(main, ExamFrag.class);
        // The card fills in asynchronously, so the test waits for its last line before comparing
        // the whole block.
        waitUntil("exam info", () -> texts(tab).contains("职位：无"));
        assertTrue(texts(tab).contains("姓名：未认证\n身份证号：未认证\n培训平台：安全生产培训中心\n培训角色：安全员\n"
                + "公司：华安物业服务有限公司\n部门：工程部\n职位：无\n"));
        ListView list = tab.findViewById(R.id.listView);
        // Only the identity card has a stored credential, so its row reads uploaded and the other
        // type's row reads not uploaded.
        assertEquals("身份证\n已上传\n", row(list, 0));
        assertEquals("从业资格证\n未上传\n", row(list, 1));
        // A type with no upload opens the add screen titled with that type, while an uploaded one
        // opens the detail screen keyed by the credential id.
        list.performItemClick(null, 1, 1);
        Intent add = nextStarted(main);
        assertStarted(AuthsAddActivity.class, add);
        assertEquals("从业资格证", add.getStringExtra("xx_key_title"));
        list.performItemClick(null, 0, 0);
        Intent detail = nextStarted(main);
        assertStarted(AuthsDetailActivity.class, detail);
        assertEquals("9001", detail.getStringExtra("xx_key_intent"));
    }

    @Test
    public void formalExamWithFacePhotoAndSignatureReachesTheCertificate() {
        // With `isSnap` set on job "11", the exam requires a face photo before the paper is shown.
        server.state.job("11").isSnap = 1;
        ExamActivity exam = openExam();
        // The record is captured before the camera step, and later assertions read this same
        // object as the server fills in snaps, signature and cheat flag.
        State.Result rec = lastRecord();
        Intent shot = nextStarted(exam);
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.paperLl).getVisibility());
        CamereActivity camera = follow(shot);
        camera.findViewById(R.id.jCameraView).performClick();
        // Relays the camera's result into the exam the way a real return would, which is what
        // reveals the paper.
        shadowOf(exam).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitUntil("paper shown", () -> exam.findViewById(R.id.paperLl).getVisibility() == View.VISIBLE);
        assertEquals(1, rec.snaps.size());
        // Every question is answered correctly, and next is tapped on all but the last question.
        for (int n = 0; n < rec.paper.size(); n++) {
            answerRight(exam);
            if (n < rec.paper.size() - 1) {
                tap(exam, R.id.nextBtn);
            }
        }
        // Handing in goes through the back button's confirmation dialog.
        exam.onBackPressed();
        waitDialog("确定要交卷么？");
        dialogButton(R.id.positiveBtn);
        // Submitting with an empty signature pad must be refused with a toast.
        tap(exam, R.id.signSubmitBtn);
        assertEquals("请先签名", latestToast());
        View sign = exam.findViewById(R.id.signView);
        // A down event followed by a move event draws one stroke, which is enough for the pad to
        // count as signed.
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        tap(exam, R.id.signSubmitBtn);
        ExamResultActivity result = follow(nextStarted(exam));
        // With all answers right the score is 100 and the pass image is shown.
        assertEquals("100", text(result, R.id.scoreTv));
        assertEquals(R.mipmap.exam_result_pass, resultImage(result));
        assertEquals(0, rec.isCheat);
        // The certificate points at this record and reuses the record's signature image and its
        // single snap.
        State.Cert cert = server.state.certs.get(0);
        assertEquals(rec.id, cert.examResultId);
        assertTrue(cert.signImg != null && cert.signImg.equals(rec.signImg));
        assertTrue(cert.snapList.contains(rec.snaps.get(0)));
    }

    @Test
    public void withoutAFacePhotoThePaperStaysClosed() {
        server.state.job("11").isSnap = 1;
        ExamActivity exam = openExam();
        // A cancelled camera result brings up the photo-required dialog, and confirming it starts
        // the camera again.
        shadowOf(exam).receiveResult(nextStarted(exam), Activity.RESULT_CANCELED, null);
        waitDialog("考试前需拍照验证人脸");
        dialogButton(R.id.positiveBtn);
        assertStarted(CamereActivity.class, nextStarted(exam));
        // Even 31 minutes later, past the 30-minute limit, the paper stays hidden and the server
        // holds no snap and no submission.
        idleFor(Duration.ofMinutes(31));
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.paperLl).getVisibility());
        assertTrue(lastRecord().snaps.isEmpty() && !lastRecord().submitted);
    }

    @Test
    public void timeUpHandsInTheExamByItself() {
        ExamActivity exam = openExam();
        // The countdown starts close to the full 30 minutes.
        assertTrue(secondsLeft(exam) > 29 * 60);
        idleFor(Duration.ofMinutes(30));
        assertEquals("考试时间到", latestToast());
        assertStarted(ExamResultActivity.class, nextStarted(exam));
        assertTrue(lastRecord().submitted);
        // An automatic hand-in skips the signature step, so no signature is stored and no
        // certificate is issued.
        assertNull(lastRecord().signImg);
        assertTrue(server.state.certs.isEmpty());
    }

    @Test
    public void examFeeUnpaidEndsInPayFailure() {
        // Role "12" carries a 30 yuan exam fee, so confirming leads into payment, and leaving it
        // unpaid must create no exam record.
        role("12");
        MainActivity main = mainTab(2);
        frag(main, ExamFrag.class).findViewById(R.id.submitBtn).performClick();
        waitDialog("考试类型：特种作业人员\n考试时长：60分钟\n支付费用：30元");
        dialogButton(R.id.positiveBtn);
        payUnpaid(main, "30");
        assertTrue(server.state.records.isEmpty());
    }
}
