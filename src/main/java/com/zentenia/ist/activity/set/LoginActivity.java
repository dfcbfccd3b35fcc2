/*
 * Signs a user in with phone number and password, then loads the account before opening the main
 * screen. A submit click checks both fields, and login() posts them through UserApi and parses the
 * raw reply itself as a TokenResponse. A non-empty access token is stored in XAppData and
 * getUserInfo() follows. Its success marks the app as logged in, opens MainActivity and closes
 * this screen. The last username is also kept in XAppData so the field is prefilled next time.
 */
package com.zentenia.ist.activity.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.UserModel;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.TokenResponse;

import java.lang.reflect.Type;

public class LoginActivity extends XActivity {
    @BindView(R.id.usernameEt)
    EditText usernameEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;

    @Override
    public int create() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // The back arrow is hidden on this screen, and any menu click opens RegisterActivity
        // because the listener ignores which item was tapped.
        getToolbar().setNavigationVisible(false);
        getToolbar().setTitle("登录");
        getToolbar().addMenu("注册");
        getToolbar().setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                goNext(RegisterActivity.class, null);
            }
        });
        // Prefills the username that getUserInfo() saved on an earlier sign-in and puts the cursor
        // after its last character.
        usernameEt.setText(XAppData.getInstance().getUsername());
        usernameEt.setSelection(usernameEt.length());
    }

    @OnClick(R.id.find_password_btn)
    void onFindPasswordClick() {
        goNext(PasswordFindActivity.class, null);
    }

    @OnClick(R.id.sumbitBtn)
    void onSubmitClick() {
        // Both values are trimmed, so a password typed with spaces around it is sent without them:
        // " abc1 " goes out as "abc1".
        String username = usernameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // && short-circuits, so once a formCheck call returns false the later check is not
        // evaluated and login() is not called; each call gets its failure condition and the prompt
        // tied to it.
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(username), "请输入手机号") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(password), "请输入密码")) {
            login(username, password);
        }
    }

    private void login(final String username, String password) {
        show();
        UserApi.login(username, password, new XCallBack(this) {
            @Override
            public boolean original(String originalResponse) {
                // This callback has no type argument, so the token is read by parsing
                // originalResponse with Gson into a TokenResponse.
                Gson gson = new Gson();
                Type type = new TypeToken<TokenResponse>() {
                }.getType();
                TokenResponse response = gson.fromJson(originalResponse, type);
                String token = response.getAccess_token();
                // An empty or null access token counts as a rejected login: the busy state ends, a
                // tip dialog reports wrong credentials, and no further request is sent.
                if (TextUtils.isEmpty(token)) {
                    LoginActivity.this.dismiss();
                    DialogManager.buildTip(LoginActivity.this.self()).setMessage("用户名或密码错误").show();
                } else {
                    // The token is stored before UserApi.info is called, which is the next step on
                    // this path.
                    XAppData.getInstance().setToken(token);
                    LoginActivity.this.getUserInfo(username);
                }
                return true;
            }

            @Override
            public void error(String code, String msg) {
                LoginActivity.this.dismiss();
            }

            @Override
            public void complete() {
            }
        });
    }

    private void getUserInfo(String username) {
        // The username is saved as soon as a token exists, before the info request finishes, so it
        // is kept for prefill even if that request fails.
        XAppData.getInstance().setUsername(username);
        UserApi.info(this, new XCallBack<UserModel>(this) {
            @Override
            public void success(String code, String msg, UserModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The login flag is set only here. finish() after starting MainActivity keeps the
                // back button from returning to this form, and the device token is sent last.
                XAppData.getInstance().setLogin(true);
                LoginActivity.this.goNext(MainActivity.class, null);
                LoginActivity.this.finish();
                UserApi.addDeviceToken(LoginActivity.this.self());
            }
        });
    }
}
