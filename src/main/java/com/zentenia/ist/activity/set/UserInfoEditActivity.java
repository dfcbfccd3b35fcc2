/*
 * Single-line text editor shown as a full-width window pinned to the bottom of the screen. It
 * starts from the string passed in the launching Intent. On submit it returns the trimmed text
 * under "xx_key_intent" with RESULT_OK and finishes.
 */
package com.zentenia.ist.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.util.DeviceUtil;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.global.GlobalUtil;

public class UserInfoEditActivity extends XActivity {

    @BindView(R.id.contentEt)
    EditText contentEt;

    @Override
    public int create() {
        return R.layout.user_info_edit_activity;
    }

    @Override
    public void initData() {
        super.initData();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity is set on the window and the width on lp, and setAttributes applies the width.
        // Without that call the window keeps its default width.
        window.setGravity(Gravity.BOTTOM);
        lp.width = DeviceUtil.getWidthPixels(this);
        window.setAttributes(lp);

        setTitle("");
    }

    @Override
    public void initView() {
        super.initView();
        contentEt.setText(getIntentString());
        // Places the cursor after the pre-filled text, so typing continues at the end.
        contentEt.setSelection(contentEt.length());
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String s = contentEt.getText().toString().trim();
        // The result is returned only when formCheck returns true. Whitespace-only input counts as
        // empty because of the trim.
        if (GlobalUtil.formCheck(self(), TextUtils.isEmpty(s), "请输入内容")) {
            Intent intent = new Intent();
            intent.putExtra("xx_key_intent", s);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
