/*
 * Resets a forgotten password in two requests. A code click checks the phone number and asks
 * UserApi for a dynamic code. A submit click checks phone, code and new password and sends them to
 * UserApi.findPassword. When the code arrives, the TimeButton countdown starts and the code field
 * is filled from the reply; after a successful reset a toast is shown and the screen closes so the
 * user signs in again.
 */
package com.zentenia.ist.activity.set;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.util.ToastUtil;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.view.TimeButton;

public class PasswordFindActivity extends XActivity {
    @BindView(R.id.usernameEt)
    EditText usernameEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.codeBtn)
    TimeButton codeBtn;

    @Override
    public int create() {
        return R.layout.password_find_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("找回密码");
    }

    @OnClick(R.id.codeBtn)
    void onCodeClick() {
        String username = usernameEt.getText().toString().trim();
        // The code is requested only when the trimmed phone field is non-empty; otherwise
        // formCheck handles the empty case and nothing is sent.
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(username), "请输入手机号")) {
            getDynamicCode(username);
        }
    }

    private void getDynamicCode(String username) {
        show();
        UserApi.getDynamicCode(username, new XCallBack<String>(this) {
            @Override
            public void success(String code, String msg, String response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The countdown starts only after the server accepted the request, and the
                // returned string is written into the code field, so the user need not type it.
                codeBtn.start();
                ToastUtil.show("验证码已发送，请注意查收");
                codeEt.setText(response);
            }
        });
    }

    @OnClick(R.id.sumbitBtn)
    void onSubmitClick() {
        String username = usernameEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // The checks run in field order and && stops at the first one that returns false, so a
        // click reports only the first missing value.
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(username), "请输入手机号") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(code), "请输入验证码") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(password), "请输入新密码")) {
            findPassword(username, code, password);
        }
    }

    private void findPassword(String username, String code, String password) {
        UserApi.findPassword(username, code, password, new XCallBack(self(), true) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                super.success(code, msg, originalResponse);
                ToastUtil.show("提交成功，请重新登录");
                // The screen closes only after the reset is confirmed; on failure it stays open
                // with the entered values.
                PasswordFindActivity.this.finish();
            }
        });
    }
}
