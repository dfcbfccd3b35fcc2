package com.zentenia.ist.activity.set;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;

/**
 * Rich text page: the HTML in "xx_key_intent", titled by "xx_key_title".
 */
public class RichActivity extends XActivity {

    @Override
    public int create() {
        return R.layout.rich_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getWebView().loadDataWithBaseURL(null, getIntentString(), "text/html", "UTF-8", null);
    }
}
