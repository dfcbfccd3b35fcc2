package com.zentenia.ist.app;

import com.zentenia.ist.R;

/**
 * Shows the web page given as "xx_key_url"; the toolbar title comes from "xx_key_title".
 */
public class XWebActivity extends XActivity {

    @Override
    public int create() {
        return R.layout.x_web_activity;
    }

    @Override
    public void initView() {
        super.initView();
        loadUrl(getIntentString("xx_key_url"));
    }
}
