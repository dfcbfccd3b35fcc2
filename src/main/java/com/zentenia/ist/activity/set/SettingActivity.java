/*
 * Settings screen whose rows open the password, feedback, about and privacy pages. Logout asks for
 * confirmation in a dialog. Only the positive button calls logout, which clears the login flag,
 * the token and the cached user, posts a LogoutEvent, opens the login screen and finishes this
 * activity.
 */
package com.zentenia.ist.activity.set;

import android.view.View;

import butterknife.OnClick;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.eventbus.LogoutEvent;
import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XAppData;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends XActivity {

    @Override
    public int create() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("设置");
    }

    @OnClick(R.id.passwordLl)
    void onPasswordClick() {
        goNext(PasswordModifyActivity.class, null);
    }

    @OnClick(R.id.feedbackLl)
    void onFeedbackClick() {
        goNext(FeedbackActivity.class, null);
    }

    @OnClick(R.id.aboutLl)
    void onAboutClick() {
        goNext(AboutActivity.class, null);
    }

    @OnClick(R.id.privacyLl)
    void onPrivacyClick() {
        goNext(PrivacyPolicyActivity.class, null);
    }

    @OnClick(R.id.logoutBtn)
    void onLogoutClick() {
        // Only a positive listener is set, so logout runs only when the user confirms in the
        // dialog.
        DialogManager.buildMessage(self())
                .setMessage("确定要退出登录么？")
                .setPositive("退出")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        logout();
                    }
                })
                .show();
    }

    private void logout() {
        // The username is kept so the login screen can fill it in again.
        XAppData.getInstance().setLogin(false);
        XAppData.getInstance().setToken(null);
        XAppData.setUser(null);
        // The state is cleared before the event is posted, so subscribers reacting to the event
        // already see the user as logged out.
        EventBus.getDefault().post(new LogoutEvent(true));
        goNext(LoginActivity.class, null);
        finish();
    }
}
