/*
 * Requests one credential record, using the intent string as its id. It shows the first photo, and
 * shows the second photo's card only when the record has a second image.
 */
package com.zentenia.ist.activity.auth;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.UserAuthModel;
import com.zentenia.ist.net.api.UserAuthApi;

/**
 * Shows the photos of one uploaded credential: the id in "xx_key_intent", the type (title) in
 * "xx_key_title".
 */
public class AuthsDetailActivity extends XActivity {

    @BindView(R.id.frontIv)
    NetworkImageView frontIv;
    @BindView(R.id.backIv)
    NetworkImageView backIv;
    @BindView(R.id.backLl)
    CardView backLl;

    @Override
    public int create() {
        return R.layout.auths_detail_activity;
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        // The view updates run only when the response is non-null, so a null body leaves the
        // layout as it was inflated.
        UserAuthApi.infoUserCredentials(getIntentString(), new XCallBack<UserAuthModel>(self(), true) {
            @Override
            public void success(String code, String msg, UserAuthModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                if (response != null) {
                    frontIv.display(response.getImg1());
                    // Single-sided credentials have no second photo.
                    if (TextUtils.isEmpty(response.getImg2())) {
                        // Visibility is set in both branches, so the card's state follows each
                        // response rather than whatever the layout started with.
                        backLl.setVisibility(View.GONE);
                    } else {
                        backLl.setVisibility(View.VISIBLE);
                        backIv.display(response.getImg2());
                    }
                }
            }
        });
    }
}
