/*
 * Shows the user's certificates as a paged list and opens a detail screen for the tapped one.
 * loadData asks UserApi for the page number from getPageNo(). The callback then turns load-more on
 * or off from the page's size, clears the shared list on page 1, appends the page's rows and stops
 * the refresh indicator. The adapter is built over the same list that the callback fills.
 */
package com.zentenia.ist.activity.cer;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.CersAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.UserCerModel;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.UserCerResponse;

import java.util.ArrayList;
import java.util.List;

public class CersActivity extends XActivity {

    /**
     * Backing list given to CersAdapter in initView; the load callback changes it in place and
     * never replaces the instance.
     */
    private List<UserCerModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.cers_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new CersAdapter(self(), data));
        setOnItemClickListener(new IClick<UserCerModel>() {
            @Override
            public void onClick(View view, UserCerModel model, int position) {
                Intent intent = new Intent();
                // The whole tapped model travels in the intent, and CersDetailActivity reads a
                // UserCerModel back through getParcelable().
                intent.putExtra("xx_key_intent", model);
                goNext(CersDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        getUserCerts();
    }

    private void getUserCerts() {
        UserApi.getUserCerts(getPageNo(), new XCallBack<UserCerResponse>(self()) {
            @Override
            public void success(String errorCode, String errorMsg, UserCerResponse data, String responseString) {
                super.success(errorCode, errorMsg, data, responseString);
                // Load-more is set from the returned page's size before the list is changed.
                setEnableLoadmore(data.getSize());
                // Page 1 means a fresh load, so old rows are dropped first and a refresh does not
                // duplicate them; any later page is appended.
                if (getPageNo() == 1) {
                    CersActivity.this.data.clear();
                }
                CersActivity.this.data.addAll(data.getList());
                stopRefresh();
            }
        });
    }

}
