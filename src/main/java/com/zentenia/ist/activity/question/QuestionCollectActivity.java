/*
 * Shows the user's collected questions as a paged list fetched from QuestionCollectApi, and opens
 * a tapped one in QuestionCollectDetailActivity. The adapter built in initView gets the data list
 * by reference, so the network callback changes that list in place instead of replacing it.
 * loadData fetches the current page: page 1 replaces the rows and later pages append to them. When
 * the detail screen reports a deletion, onResultOk removes that question from the list and
 * refreshes the view.
 */
package com.zentenia.ist.activity.question;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionCollectAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.net.api.QuestionCollectApi;
import com.zentenia.ist.net.response.QuestionCollectResponse;

import java.util.ArrayList;
import java.util.List;

public class QuestionCollectActivity extends XActivity {

    /**
     * Created in the constructor so it already exists when initView hands it to the adapter; it is
     * never reassigned afterwards, only cleared and refilled.
     */
    private List<QuestionModel> data;

    public QuestionCollectActivity() {
        data = new ArrayList<>();
    }

    @Override
    public int create() {
        return R.layout.question_collect_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new QuestionCollectAdapter(self(), data));
        setOnItemClickListener(new IClick<QuestionModel>() {
            @Override
            public void onClick(View v, QuestionModel item, int position) {
                Intent intent = new Intent();
                // The detail screen reads the model under this key, and on delete it sends the
                // same model back under the same key.
                intent.putExtra("xx_key_intent", item);
                goNextForResult(QuestionCollectDetailActivity.class, intent, 10);
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        getQuestionCollects();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        QuestionModel model = data.getParcelableExtra("xx_key_intent");
        // List.remove matches by equals, so the model returned from the detail screen must compare
        // equal to the list entry, or nothing is removed.
        this.data.remove(model);
        notifyDataSetChanged();
    }

    private void getQuestionCollects() {
        QuestionCollectApi.getQuestionCollects(getPageNo(), new XCallBack<QuestionCollectResponse>(self()) {
            @Override
            public void success(String code, String msg, QuestionCollectResponse data, String response) {
                super.success(code, msg, data, response);
                QuestionCollectActivity.this.setEnableLoadmore(data.getSize());
                // Page 1 means a fresh load, so the old rows are dropped first; for page 2 the new
                // rows are appended after the rows of page 1.
                if (QuestionCollectActivity.this.getPageNo() == 1) {
                    QuestionCollectActivity.this.data.clear();
                }
                QuestionCollectActivity.this.data.addAll(data.getList());
                QuestionCollectActivity.this.stopRefresh();
            }
        });
    }

}
