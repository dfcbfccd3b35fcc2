/*
 * Shows a paged list of past results, chosen by the door value. Door 0 loads training results, 1
 * loads exam results, and any other value loads nothing. Tapping a record opens
 * ExamRecordDetailActivity with the record and the same door.
 */
package com.zentenia.ist.activity.exam;

import android.content.Intent;
import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.ExamRecordAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.ExamRecordModel;
import com.zentenia.ist.net.api.ExamApi;
import com.zentenia.ist.net.api.TrainApi;
import com.zentenia.ist.net.response.ExamRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordActivity extends XActivity {

    /**
     * Shared with ExamRecordAdapter as the same instance, so it is refilled in place rather than
     * replaced.
     */
    private List<ExamRecordModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.exam_record_activity;
    }

    @Override
    public void initView() {
        super.initView();

        setAdapter(new ExamRecordAdapter(self(), data));
        setOnItemClickListener(new IClick<ExamRecordModel>() {
            @Override
            public void onClick(View view, ExamRecordModel data, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_intent", data);
                intent.putExtra("xx_key_id", getDoor());
                goNext(ExamRecordDetailActivity.class, intent);
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        if (getDoor() == 0) {//实训
            getTrainResults();
        } else if (getDoor() == 1) {//考试
            getExamResults();
        }
    }

    //#region requests
    private void getTrainResults() {
        TrainApi.getTrainResults(getPageNo(), new XCallBack<ExamRecordResponse>(self()) {
            @Override
            public void success(String code, String msg, ExamRecordResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // The page size reported in the response decides whether further load-more
                // requests are allowed.
                setEnableLoadmore(response.getSize());

                // Page 1 is a refresh, so earlier rows are dropped; later pages append. After
                // pages 1 and 2 the list holds both, and pulling to refresh resets it to page 1
                // alone.
                if (getPageNo() == 1) {
                    data.clear();
                }

                data.addAll(response.getList());

                stopRefresh();
            }
        });
    }

    private void getExamResults() {
        ExamApi.getExamResults(getPageNo(), new XCallBack<ExamRecordResponse>(self()) {
            @Override
            public void success(String code, String msg, ExamRecordResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // Same paging rules as getTrainResults, but against the exam results endpoint.
                setEnableLoadmore(response.getSize());

                if (getPageNo() == 1) {
                    data.clear();
                }

                data.addAll(response.getList());

                stopRefresh();
            }
        });
    }
    //#endregion
}
