/*
 * Lists the user's uploaded credentials and lets the user add new ones. loadData fetches two
 * things: the credential types for the toolbar's filter popup and the user's existing credentials.
 * Tapping a listed credential opens AuthsDetailActivity with its id and type. Picking a type in
 * the popup opens AuthsAddActivity for that type. An AuthsUpdateEvent with success set triggers a
 * full reload, which is how a successful upload in AuthsAddActivity refreshes this list.
 */
package com.zentenia.ist.activity.auth;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.AuthsAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.model.UserAuthModel;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.api.UserAuthApi;
import com.zentenia.ist.popup.PopupFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AuthsActivity extends XActivity {

    private PopupFilter popupFilter;
    /**
     * The same list instance is given to AuthsAdapter, so getUserCredentials refills it in place
     * instead of replacing it.
     */
    private List<UserAuthModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.auths_activity;
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().addMenu(R.mipmap.menu_add_ic);
        getToolbar().setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // popupFilter is created further down in initView, but this listener only runs on
                // a tap, after initView has returned.
                popupFilter.show(getToolbar());
            }
        });

        setAdapter(new AuthsAdapter(self(), data));
        setOnItemClickListener(new IClick<UserAuthModel>() {
            @Override
            public void onClick(View view, UserAuthModel model, int position) {
                Intent intent = new Intent();

                intent.putExtra("xx_key_intent", model.getId());
                intent.putExtra("xx_key_title", model.getType());
                goNext(AuthsDetailActivity.class, intent);
            }
        });

        popupFilter = new PopupFilter(self());
        popupFilter.setOnItemClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                Intent intent = new Intent();

                // AuthsAddActivity switches on this extra, so popup entries must match its case
                // labels exactly to get a configured form.
                intent.putExtra("xx_key_title", data);
                goNext(AuthsAddActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        getJobCredentialsList();
        getUserCredentials();
    }

    @Subscribe
    public void onUpdateEvent(AuthsUpdateEvent event) {
        // A failed update leaves the list as it is.
        if (event.success) {
            loadData(false);
        }
    }

    private void getUserCredentials() {
        UserAuthApi.getUserCredentials(
                new XCallBack<List<UserAuthModel>>(
                        self()) {
                    @Override
                    public void success(String code, String msg, List<UserAuthModel> response,
                                        String originalResponse) {
                        super.success(code, msg, response, originalResponse);
                        // The list is cleared before adding, so a reload replaces entries instead
                        // of appending them; a null response leaves it empty.
                        data.clear();
                        if (response != null) {
                            data.addAll(response);
                        }
                        stopRefresh();
                    }
                });
    }

    private void getJobCredentialsList() {
        UserApi.getJobCredentialsList(new XCallBack<List<String>>(self()) {
            @Override
            public void success(String code, String msg, List<String> response,
                                String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // A null response becomes an empty list, so the popup never receives null.
                List<String> list = response == null ? new ArrayList<String>() : response;
                popupFilter.setData(list);
            }
        });
    }

}
