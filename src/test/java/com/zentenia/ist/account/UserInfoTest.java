/*
 * Checks the personal info screen reached from the avatar on the my tab: each editable row sends
 * its change to the server and shows the new value. Rows backed by a list open a picker for a
 * result; change() clicks the row, picks the text and waits for it to appear. The test class
 * itself subscribes to EventBus only around the role change, recording events in order to check
 * which updates that change posts. Other tests empty server lists to check the tips shown instead
 * of pickers, and move the user to another organisation through UnitActivity.
 */
package com.zentenia.ist.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentenia.ist.R;
import com.zentenia.ist.activity.set.UnitActivity;
import com.zentenia.ist.activity.set.UserInfoActivity;
import com.zentenia.ist.activity.set.UserInfoEditActivity;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.event.CourseUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.State;

public class UserInfoTest extends AccountTestBase {
    /**
     * Filled only by the two subscriber methods while the test is registered, in posting order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCourseUpdate(CourseUpdateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onAuthsUpdate(AuthsUpdateEvent event) {
        events.add(event);
    }

    /**
     * Shared start: log in, open the my tab, click the avatar and follow the screen it started;
     * the seeded user's name must show there.
     */
    private UserInfoActivity userInfo() {
        login();
        Activity main = myTab();
        main.findViewById(R.id.avatarIv).performClick();
        UserInfoActivity info = follow(nextStarted(main));
        assertTrue(texts(info).contains("张安全"));
        return info;
    }

    /** Clicks a row, picks text and waits for the server's answer on screen. */
    private void change(Activity info, int row, String text) {
        info.findViewById(row).performClick();
        pick(info, text);
        // The trailing newline makes the wait match a view whose text ends with the picked value.
        waitUntil(text, () -> texts(info).contains(text + "\n"));
    }

    @Test
    public void personalInfoChangesReachTheServerAndShow() {
        UserInfoActivity info = userInfo();
        State.User user = server.state.user(MOBILE);

        info.findViewById(R.id.nicknameLl).performClick();
        UserInfoEditActivity edit = openForResult(info);
        // Text made only of a space must be refused like empty text.
        type(edit, R.id.contentEt, " ");
        expect(edit.findViewById(R.id.submitBtn), "请输入内容");
        type(edit, R.id.contentEt, "李安全");
        edit.findViewById(R.id.submitBtn).performClick();
        // The edit screen finished with its result on submit; handing it to the info screen must
        // send the nickname to the server.
        answer(info, edit);
        waitUntil("nickname", () -> texts(info).contains("李安全\n"));
        assertEquals("李安全", user.nickName);

        change(info, R.id.ganderLl, "女");
        change(info, R.id.companyLl, "恒信保安服务有限公司");
        change(info, R.id.departLl, "巡逻队");
        change(info, R.id.postLl, "保安员");
        // The server's stored ids for company, department and duty and the gender text are
        // compared as one joined string.
        assertEquals("102/113/123/女", user.thirdPartyCompanyId + "/" + user.dptId + "/" + user.dutyId + "/" + user.gander);

        // Registered only around the role change so only its events are caught; finally
        // unregisters even if the wait fails, since the default bus outlives the test.
        EventBus.getDefault().register(this);
        try {
            change(info, R.id.jobExchangeTv, "特种作业人员");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("12", user.jobId);
        // Exactly two events are posted, the course update first.
        assertTrue(events.size() == 2 && events.get(0) instanceof CourseUpdateEvent && events.get(1) instanceof AuthsUpdateEvent);

        info.findViewById(R.id.avatarLl).performClick();
        // The avatar screen is answered as soon as it opens; the server must then hold a non-empty
        // avatar URL, whose last segment is the upload key.
        answer(info, openForResult(info));
        waitUntil("avatar uploaded", () -> !user.avatar.isEmpty());
        State.Upload upload = server.state.uploads.get(user.avatar.substring(user.avatar.lastIndexOf('/') + 1));
        assertTrue(upload.name.startsWith("luban_") && upload.bytes.length > 0);
    }

    @Test
    public void emptyServerListsShowTipsInsteadOfPickers() {
        UserInfoActivity info = userInfo();
        server.state.departments.clear();
        server.state.duties.clear();
        server.state.companies.clear();
        // Only jobs whose orgId is 1 are removed, which is enough for the role row to find none.
        server.state.jobs.removeIf(j -> j.orgId.equals("1"));
        // Each row now reports its not-found tip instead of opening a picker.
        expect(info.findViewById(R.id.departLl), "未查询到部门");
        expect(info.findViewById(R.id.postLl), "未查询到职位");
        expect(info.findViewById(R.id.companyLl), "未查询到公司");
        expect(info.findViewById(R.id.jobExchangeTv), "未查询到培训角色");
    }

    @Test
    public void unitChangeMovesTheUserToAnotherOrganisation() {
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.orgLl).performClick();
        UnitActivity unit = openForResult(info);
        type(unit, R.id.orgEt, "道路");
        unit.findViewById(R.id.searchBtn).performClick();
        pick(unit, "道路运输从业人员培训站");
        unit.findViewById(R.id.companyLl).performClick();
        pick(unit, "顺达运输有限公司");
        unit.findViewById(R.id.departLl).performClick();
        pick(unit, "车队");
        unit.findViewById(R.id.postLl).performClick();
        pick(unit, "驾驶员");
        unit.findViewById(R.id.jobLl).performClick();
        pick(unit, "货运驾驶员");
        expect(unit.findViewById(R.id.submitBtn), "修改成功");
        // The screen finishes after the success tip, so the test waits for that before passing its
        // result to the info screen.
        waitUntil("unit closed", unit::isFinishing);
        answer(info, unit);

        State.User user = server.state.user(MOBILE);
        // Organisation, company, department, duty and job ids must all have moved, compared as one
        // joined string.
        assertEquals("2/201/211/221/21", user.orgId + "/" + user.thirdPartyCompanyId + "/" + user.dptId + "/" + user.dutyId + "/" + user.jobId);
        String shown = texts(info);
        for (String name : new String[]{"道路运输从业人员培训站", "顺达运输有限公司", "车队", "驾驶员", "货运驾驶员"}) {
            assertTrue(name, shown.contains(name + "\n"));
        }
        // The first organisation's name must no longer show anywhere on the info screen.
        assertFalse(shown.contains("安全生产培训中心"));
    }
}
