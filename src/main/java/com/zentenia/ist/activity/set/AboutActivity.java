/*
 * Static about screen that inflates about_activity and sets the toolbar title.
 */
package com.zentenia.ist.activity.set;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;

/**
 * 关于我们
 */
public class AboutActivity extends XActivity {

    @Override
    public int create() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().setTitle("关于我们");
    }
}
