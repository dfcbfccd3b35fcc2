/*
 * Shows the result of an exam. create supplies the layout, and initView reads an ExamResponse
 * through getParcelable to pick the pass or fail image and show the score.
 */
package com.zentenia.ist.activity.exam;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.net.response.ExamResponse;

/**
 * 考试成绩
 */

public class ExamResultActivity extends XActivity {

    @BindView(R.id.passIv)
    ImageView passIv;
    @BindView(R.id.scoreTv)
    TextView scoreTv;

    @Override
    public int create() {
        return R.layout.exam_result_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("考试成绩");
        ExamResponse result = getParcelable();
        // The pass flag chooses between two mipmap images, so the image alone shows whether the
        // exam was passed.
        passIv.setImageResource(result.isPass() ? R.mipmap.exam_result_pass : R.mipmap.exam_result_unpass);
        scoreTv.setText(String.valueOf(result.getScore()));
    }
}
