/*
 * Lists the user's error questions page by page from QuestionErrorApi, and opens a tapped one in
 * QuestionErrorDetailActivity. This works the same way as the collection list. The adapter shares
 * the data list by reference, the callback refills it in place, and page 1 replaces the rows while
 * later pages append. If the detail screen deletes the question, onResultOk drops it from the
 * list.
 */
package com.zentenia.ist.activity.question;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionErrorAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.net.api.QuestionErrorApi;
import com.zentenia.ist.net.response.QuestionErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class QuestionErrorActivity extends XActivity {

    /**
     * Must exist before initView, because the adapter is given this exact instance and never gets
     * a new one.
     */
    private List<QuestionModel> data;

    public QuestionErrorActivity() {
        data = new ArrayList<>();
    }

    @Override
    public int create() {
        return R.layout.question_error_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new QuestionErrorAdapter(self(), data));
        setOnItemClickListener(new IClick<QuestionModel>() {
            @Override
            public void onClick(View v, QuestionModel item, int position) {
                Intent intent = new Intent();
                // The key must match the one the detail screen reads and echoes back after a
                // delete.
                intent.putExtra("xx_key_intent", item);
                goNextForResult(QuestionErrorDetailActivity.class, intent, 10);
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        getQuestionErrors();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        QuestionModel model = data.getParcelableExtra("xx_key_intent");
        // Removal uses QuestionModel.equals, so the returned model must compare equal to the entry
        // in the list.
        this.data.remove(model);
        notifyDataSetChanged();

    }

    private void getQuestionErrors() {
        QuestionErrorApi.getQuestionErrors(getPageNo(), new XCallBack<QuestionErrorResponse>(self()) {
            @Override
            public void success(String code, String msg, QuestionErrorResponse data, String response) {
                super.success(code, msg, data, response);
                QuestionErrorActivity.this.setEnableLoadmore(data.getSize());
                // A page-1 response clears the old rows before adding the new ones, so a refresh
                // does not show any row twice.
                if (QuestionErrorActivity.this.getPageNo() == 1) {
                    QuestionErrorActivity.this.data.clear();
                }
                QuestionErrorActivity.this.data.addAll(data.getList());
                QuestionErrorActivity.this.stopRefresh();
            }
        });
    }

}
