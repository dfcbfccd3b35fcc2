/*
 * Walks the account screens as a user would: registration, login, the forgotten password flow and
 * the agreement page, each against the replacement server that AppTestBase starts. Helpers from
 * AccountTestBase type into fields, click and wait for the expected tip or toast, follow started
 * intents and answer pickers opened for a result. Assertions read both the screens and
 * server.state, such as the SMS code the server issued or the device tokens stored for a user.
 * Each expect() dismisses the previous dialog first, so validation messages can be chained one
 * after another on the same screen.
 */
package com.zentenia.ist.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennetro.core.dialog.DialogManager;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.activity.set.PasswordFindActivity;
import com.zentenia.ist.activity.set.RegisterActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XWebActivity;
import com.zentenia.ist.global.GlobalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends AccountTestBase {
    /**
     * A number other than MOBILE, so registration makes a second account that later logs in on its
     * own.
     */
    private static final String NEW_MOBILE = "13900000001";

    /**
     * Uses a new login screen each time, so earlier tries leave no typed text; the screen is
     * returned so a caller can check it started nothing.
     */
    private LoginActivity tryLogin(String mobile, String password, String msg) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.usernameEt, mobile);
        type(login, R.id.passwordEt, password);
        expect(login.findViewById(R.id.sumbitBtn), msg);
        return login;
    }

    @Test
    public void registerChecksEachFieldInOrderThenTheNewAccountLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        clickText(login.findViewById(R.id.toolbar), "注册");
        RegisterActivity reg = follow(nextStarted(login));
        TextView submit = reg.findViewById(R.id.sumbitBtn);

        // Submit is pressed again after each field is filled; each press must name the first field
        // still missing, so the sequence of messages checks the order of the checks.
        expect(submit, "请输入手机号");
        type(reg, R.id.usernameEt, NEW_MOBILE);
        expect(submit, "请输入验证码");
        // Sending the code also fills codeEt; the value is read back and compared with the code
        // the server stored for the number.
        expect(reg.findViewById(R.id.codeBtn), "验证码已发送，请注意查收");
        TextView codeEt = reg.findViewById(R.id.codeEt);
        String code = codeEt.getText().toString();
        assertEquals(server.state.codes.get(NEW_MOBILE), code);
        TextView codeBtn = reg.findViewById(R.id.codeBtn);
        // After sending, the button text must be digits followed by s, and the button must be
        // disabled.
        assertTrue(codeBtn.getText().toString().matches("\\d+s") && !codeBtn.isEnabled());
        expect(submit, "请输入密码");
        type(reg, R.id.passwordEt, "abc123");
        expect(submit, "请输入机构名称");
        type(reg, R.id.orgNameEt, "不存在的机构");
        // A name with no match must report the not-found tip before a real search is tried.
        expect(reg.findViewById(R.id.searchOrgBtn), "未查询到机构");
        type(reg, R.id.orgNameEt, "道路");
        reg.findViewById(R.id.searchOrgBtn).performClick();
        // pick() opens the picker the search started, clicks the row and hands its result back to
        // the register screen.
        pick(reg, "道路运输从业人员培训站");
        reg.findViewById(R.id.jobBtn).performClick();
        pick(reg, "货运驾驶员");
        // another organisation drops the role picked from the first
        type(reg, R.id.orgNameEt, "安全");
        reg.findViewById(R.id.searchOrgBtn).performClick();
        pick(reg, "安全生产培训中心");
        // Choosing the second organisation dropped the role, so submit stops at the role check
        // again.
        expect(submit, "请选择培训角色");
        reg.findViewById(R.id.jobBtn).performClick();
        pick(reg, "特种作业人员");
        expect(submit, "请选择公司");
        reg.findViewById(R.id.companyBtn).performClick();
        pick(reg, "恒信保安服务有限公司");
        // The trailing newline makes each name match the end of a view's text, not just any
        // substring.
        assertTrue(texts(reg).contains("特种作业人员\n") && texts(reg).contains("恒信保安服务有限公司\n"));
        expect(submit, "请先同意《用户使用协议》");
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        // Appending a digit gives a wrong code; the correct one is put back before the final
        // submit.
        codeEt.setText(code + "1");
        expect(submit, "验证码错误");
        codeEt.setText(code);
        expect(submit, "注册成功，请登录");
        assertTrue(reg.isFinishing());

        // Logging in through the screen with the new credentials shows the account exists on the
        // server; the stored user must hold the picked role and company.
        login(NEW_MOBILE, "abc123");
        assertEquals("特种作业人员", XAppData.getUser().getJobName());
        assertEquals("恒信保安服务有限公司", XAppData.getUser().getThirdPartyCompanyName());
    }

    @Test
    public void loginOpensMainAndStoresTheUser() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.usernameEt, MOBILE);
        type(login, R.id.passwordEt, PASSWORD);
        login.findViewById(R.id.sumbitBtn).performClick();
        assertStarted(MainActivity.class, nextStarted(login));
        // A successful login finishes the login screen and marks the app data as logged in.
        assertTrue(XAppData.getInstance().isLogin() && login.isFinishing());
        assertEquals(MOBILE, XAppData.getUser().getMobile());
        assertEquals(MOBILE, XAppData.getInstance().getUsername());
    }

    @Test
    public void loginReportsThePushServicesDeviceToken() {
        login();
        // The token reaches the server by its own request after login, so the test waits for one
        // to be stored, then checks it is not empty.
        waitUntil("device token", () -> !server.state.user(MOBILE).deviceTokens.isEmpty());
        assertFalse(server.state.user(MOBILE).deviceTokens.iterator().next().isEmpty());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        tryLogin("", "", "请输入手机号");
        tryLogin(MOBILE, "", "请输入密码");
        LoginActivity login = tryLogin(MOBILE, "wrong", "用户名或密码错误");
        assertFalse(XAppData.getInstance().isLogin());
        // A refused login must not start the main screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void aLoginAnsweredWhileItsScreenIsStoppedClosesItsProgress() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        type(login, R.id.usernameEt, MOBILE);
        type(login, R.id.passwordEt, "wrong");
        // Holding the lock around the click and the stop makes the request's answer land on a
        // stopped screen.
        synchronized (server.state) {  // the server answers once the screen is stopped
            login.findViewById(R.id.sumbitBtn).performClick();
            c.pause().stop();
        }
        // the progress is gone and the tip shows
        waitUntil("the answer", () -> login.getSupportFragmentManager().getFragments().size() == 1
                && login.getSupportFragmentManager().getFragments().get(0) instanceof DialogManager);
        // This controller is not in the started list, so the test tears it down itself, bringing
        // it back through start and resume before destroying it.
        c.start().resume().pause().stop().destroy();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.find_password_btn).performClick();
        PasswordFindActivity find = follow(nextStarted(login));
        type(find, R.id.usernameEt, MOBILE);
        // The code filled in by the send is submitted as it is.
        expect(find.findViewById(R.id.codeBtn), "验证码已发送，请注意查收");
        type(find, R.id.passwordEt, "newpass");
        expect(find.findViewById(R.id.sumbitBtn), "提交成功，请重新登录");
        assertTrue(find.isFinishing());

        // The old password now fails and the new one logs in, which shows the reset reached the
        // server.
        tryLogin(MOBILE, PASSWORD, "用户名或密码错误");
        login(MOBILE, "newpass");
    }

    @Test
    public void agreementOpensItsWebPage() {
        RegisterActivity reg = start(RegisterActivity.class);
        reg.findViewById(R.id.protocolBtn).performClick();
        Intent intent = nextStarted(reg);
        assertStarted(XWebActivity.class, intent);
        XWebActivity web = follow(intent);
        assertTrue(texts(web.findViewById(R.id.toolbar)).contains("用户使用协议"));
        // The web view must have loaded exactly the agreement address held in GlobalData.
        assertEquals(GlobalData.WEB_PROTOCOL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
