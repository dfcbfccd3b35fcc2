/*
 * Shows one collected question from the list screen: its type, title, correct answer and its
 * options through QuestionOptionAdapter. The user can delete it from the collection, but only
 * after confirming in a dialog. initView reads questionModel and optionList, so initData must have
 * filled them first. A successful delete sends RESULT_OK with the same model under "xx_key_intent"
 * and closes the screen, and the list screen then drops that entry.
 */
package com.zentenia.ist.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ToastUtil;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionOptionAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.model.QuestionOptionModel;
import com.zentenia.ist.net.api.QuestionCollectApi;

import java.util.ArrayList;
import java.util.List;

public class QuestionCollectDetailActivity extends XActivity {

    @BindView(R.id.questionTypeTv)
    TextView questionTypeTv;
    @BindView(R.id.questionTitleTv)
    TextView questionTitleTv;
    @BindView(R.id.answerTv)
    TextView answerTv;

    private QuestionModel questionModel;
    private List<QuestionOptionModel> optionList;

    @Override
    public int create() {
        return R.layout.question_collect_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();
        questionModel = getParcelable();
        // The adapter gets the model's own option list, not a copy made here.
        optionList = questionModel.getOptionsList();
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("收藏详情");
        setAdapter(new QuestionOptionAdapter(self(), optionList));
        questionTypeTv.setText(questionModel.getTypeStr());
        questionTitleTv.setText(questionModel.getTitle());
        // The answer is shown after a fixed "correct answer:" label.
        answerTv.setText("正确答案：" + questionModel.getAnswer());
    }

    @OnClick(R.id.deleteBtn)
    void onDeleteClick() {
        // Nothing is removed until the user confirms, because the dialog's positive listener is
        // the only caller of removeQuestionCollect.
        DialogManager.buildMessage(self())
                .setMessage("确定要删除该收藏么?")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View v, String item, int position) {
                        removeQuestionCollect();
                    }
                })
                .show();
    }

    private void removeQuestionCollect() {
        show();
        List<String> ids = new ArrayList<>();
        // The API takes a list of ids, so a single question is sent as a one-element list.
        ids.add(questionModel.getId());
        QuestionCollectApi.removeQuestionCollect(ids, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String response) {
                super.success(code, msg, response);
                ToastUtil.show("删除成功");
                Intent intent = new Intent();
                // The model goes back under the key the list screen reads, so it can find and
                // remove its own copy.
                intent.putExtra("xx_key_intent", questionModel);
                QuestionCollectDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult returns the result to the list screen at once.
                QuestionCollectDetailActivity.this.finish();
            }
        });
    }

}
