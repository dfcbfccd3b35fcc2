/*
 * Changes the signed-in user's password. A submit click checks that the old and new fields are
 * non-empty after trimming and passes them to UserApi.changePassword. A successful reply shows a
 * toast and closes the screen.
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

public class PasswordModifyActivity extends XActivity {
    @BindView(R.id.oldPswEt)
    EditText oldPswEt;
    @BindView(R.id.newPswEt)
    EditText newPswEt;

    @Override
    public int create() {
        return R.layout.password_modify_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("修改密码");
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String oldPsw = oldPswEt.getText().toString().trim();
        String newPsw = newPswEt.getText().toString().trim();
        // The old-password check runs first; if it returns false, && skips the new-password check
        // and no request is made.
        if (GlobalUtil.formCheck(self(), TextUtils.isEmpty(oldPsw), "请输入旧密码") &&
                GlobalUtil.formCheck(self(), TextUtils.isEmpty(newPsw), "请输入新密码")) {
            UserApi.changePassword(oldPsw, newPsw, new XCallBack(self(), true) {
                @Override
                public void success(String code, String msg, String originalResponse) {
                    // The screen closes only after super.success has run; on failure it stays open
                    // with both entries kept.
                    super.success(code, msg, originalResponse);
                    ToastUtil.show("修改成功");
                    PasswordModifyActivity.this.finish();
                }
            });
        }
    }
}
