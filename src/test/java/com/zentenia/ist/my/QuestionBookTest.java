/*
 * Tests of the error book and the collection. A seeded entry copies a question as the server
 * stores it, with the user's answer A against the correct answer B. The tests open the entry's
 * detail from the list and check the correct answer and the marked wrong option, try collecting
 * from the error book, and delete the entry through the detail screen, after which the list must
 * be empty.
 */
package com.zentenia.ist.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zentenia.ist.R;
import com.zentenia.ist.activity.question.QuestionCollectActivity;
import com.zentenia.ist.activity.question.QuestionCollectDetailActivity;
import com.zentenia.ist.activity.question.QuestionErrorActivity;
import com.zentenia.ist.activity.question.QuestionErrorDetailActivity;
import com.zentenia.ist.model.QuestionOptionModel;

import org.junit.Test;

import server.State;

public class QuestionBookTest extends MyTestBase {

    /** A wrong answer kept in the user's error book or collection, as the server stores it. */
    private State.Entry entry(String kind, String questionId, String myAnswer) {
        State.Question q = server.state.question(questionId);
        State.Entry e = new State.Entry();
        e.id = server.state.nextId();
        e.userId = "1";
        e.kind = kind;
        e.questionId = q.id;
        e.title = q.title;
        e.options = q.options;
        e.answer = q.answer;
        e.type = q.type;
        e.myAnswer = myAnswer;
        e.createTime = "2024-07-01 08:00:00";
        server.state.entries.add(e);
        return e;
    }

    /** Opens the first row of a list screen and checks the detail's answer and marks. */
    private <T extends Activity> T openFirst(Activity book, Class<T> detailClass, Intent[] opened) {
        waitRows(book, 1);
        list(book).performItemClick(null, 0, 0);
        opened[0] = nextStarted(book);
        assertStarted(detailClass, opened[0]);
        T detail = follow(opened[0]);
        assertTrue(texts(detail).contains("正确答案：B"));
        assertTrue(((QuestionOptionModel) row(detail, 0)).isError());
        assertFalse(((QuestionOptionModel) row(detail, 1)).isError());
        return detail;
    }

    /**
     * Deleting must close the detail, toast success and remove the entry on the server. Handing
     * the result back makes the list reload, which then has no rows.
     */
    private void deleteAndReturn(Activity book, Intent opened, Activity detail, String ask, State.Entry e) {
        detail.findViewById(R.id.deleteBtn).performClick();
        confirm(ask);
        waitUntil("detail closed", detail::isFinishing);
        assertEquals("删除成功", latestToast());
        assertFalse(server.state.entries.contains(e));
        giveBack(book, opened, detail);
        assertEquals(0, list(book).getAdapter().getCount());
    }

    @Test
    public void errorBookCollectsAndDeletes() {
        login();
        State.Entry e = entry("error", "302", "A");
        QuestionErrorActivity book = start(QuestionErrorActivity.class, titled(QuestionErrorActivity.class, "错题本"));
        Intent[] opened = new Intent[1];
        QuestionErrorDetailActivity detail = openFirst(book, QuestionErrorDetailActivity.class, opened);

        detail.findViewById(R.id.collectBtn).performClick();
        waitUntil("收藏成功", () -> "收藏成功".equals(latestToast()));
        // Collecting from the error book creates a collect entry for the same question that keeps
        // the user's answer A.
        assertNotNull(State.find(server.state.entries, x -> x.kind.equals("collect") && x.questionId.equals("302") && x.myAnswer.equals("A")));

        deleteAndReturn(book, opened[0], detail, "确定要删除该错题么?", e);
        // Only the collect entry is left after the error entry is deleted.
        assertEquals(1, server.state.entries.size());
    }

    @Test
    public void collectionShowsAndDeletes() {
        login();
        State.Entry e = entry("collect", "302", "A");
        QuestionCollectActivity book = start(QuestionCollectActivity.class, titled(QuestionCollectActivity.class, "我的收藏"));
        Intent[] opened = new Intent[1];
        QuestionCollectDetailActivity detail = openFirst(book, QuestionCollectDetailActivity.class, opened);
        deleteAndReturn(book, opened[0], detail, "确定要删除该收藏么?", e);
    }
}
