/*
 * Shows the static privacy-policy layout under a toolbar titled with the privacy statement, with
 * no input or requests.
 */
package com.zentenia.ist.activity.set;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;

public class PrivacyPolicyActivity extends XActivity {
    @Override
    public int create() {
        return R.layout.privacy_policy_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("隐私声明");
    }
}
