/*
 * Lets the user step through the questions of one finished exam record, showing each question's
 * type, title, correct answer, options and any image or video attachment. initData takes the
 * record from the intent. initView builds the option adapter, the bottom bar and the question
 * number popup. loadData then calls updateView, which renders whatever currentPosition points at.
 * The previous and next buttons and popup picks only change currentPosition and call updateView
 * again; the bottom bar can also add the shown question to the error list.
 */
package com.zentenia.ist.activity.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionOptionAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.ExamRecordModel;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.model.QuestionOptionModel;
import com.zentenia.ist.net.api.QuestionErrorApi;
import com.zentenia.ist.popup.QuestionNumbersPopup;
import com.zentenia.ist.view.ExamBottom;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordDetailActivity extends XActivity {

    @BindView(R.id.questionTypeTv) TextView questionTypeTv;
    @BindView(R.id.questionTitleTv) TextView questionTitleTv;
    @BindView(R.id.answerTv) TextView answerTv;
    @BindView(R.id.contentIv) NetworkImageView contentIv;
    @BindView(R.id.contentVideo) JZVideoPlayerStandard contentVideo;
    @BindView(R.id.lastBtn) TextView lastBtn;
    @BindView(R.id.nextBtn) TextView nextBtn;
    @BindView(R.id.examBottom) ExamBottom examBottom;
    private ExamRecordModel examRecordModel;
    private List<QuestionModel> questionsList;
    /**
     * The adapter is built over this list, so updateView swaps its contents and notifies rather
     * than replacing it.
     */
    private List<QuestionOptionModel> currentOptionList = new ArrayList<>();
    /**
     * Index into questionsList of the question on screen, starting at 0.
     */
    private int currentPosition;
    private QuestionModel currentQuestion;
    private QuestionNumbersPopup numbersPopup;

    @Override
    public int create() {
        return R.layout.exam_record_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();

        // The record arrives as a Parcelable extra and its question list is used directly;
        // updateView reads index 0 on load, so the list needs at least one entry.
        examRecordModel = getParcelable();
        questionsList = examRecordModel.getQuestionsList();
        currentPosition = 0;
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().setTitle("考试详情");

        setAdapter(new QuestionOptionAdapter(self(), currentOptionList));

        ExamBottom.ExamBottomConfig bottomConfig = new ExamBottom.ExamBottomConfig();
        bottomConfig.setSubmitText("加错题");
        bottomConfig.setSubmitIconId(R.mipmap.question_add_btn);
        // The bar and the popup share this config, so both show the same total, right and error
        // counts.
        bottomConfig.setTotal(questionsList.size());
        bottomConfig.setRightCount(examRecordModel.getRightCount());
        bottomConfig.setErrorCount(examRecordModel.getErrorCount());
        bottomConfig.setAction(new ExamBottom.OperationAction() {
            @Override
            public void onSubmitClick() {
                addQuestionError();
            }

            @Override
            public void onMenuClick() {
                // numbersPopup is created later in initView; this listener runs only on a later
                // click, by which time the field is set.
                if (numbersPopup.isShowing()) {
                    numbersPopup.dismiss();
                } else {
                    numbersPopup.show(examBottom);
                }
            }
        });
        examBottom.setNo(0);
        examBottom.showCount();
        examBottom.setConfig(bottomConfig);

        // Must exist before loadData runs, because updateView calls setNo and setCurrentPosition
        // on it.
        numbersPopup = new QuestionNumbersPopup(self(), questionsList, bottomConfig);
        numbersPopup.showCount();
        numbersPopup.setOnItemClickListener(new IClick<QuestionModel>() {
            @Override
            public void onClick(View view, QuestionModel data, int position) {
                // A popup pick reuses updateView, so everything on screen follows the new
                // position.
                currentPosition = position;
                updateView();
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();

        // Renders everything from the question at currentPosition; callers change the position
        // first and then call this.
        currentQuestion = questionsList.get(currentPosition);
        questionTypeTv.setText(currentQuestion.getTypeStr());
        questionTitleTv.setText(currentQuestion.getTitle());
        answerTv.setText("正确答案：" + currentQuestion.getAnswer());

        // Options are swapped inside the adapter's own list, then notifyDataSetChanged redraws the
        // choices.
        currentOptionList.clear();
        currentOptionList.addAll(currentQuestion.getOptionsList());
        notifyDataSetChanged();

        examBottom.setNo(currentPosition);

        numbersPopup.setNo(currentPosition);
        numbersPopup.setCurrentPosition(currentPosition);

        // With 5 questions, position 0 hides the previous button, position 4 hides next, and
        // positions 1 to 3 show both.
        if (currentPosition == 0) {//第一题
            lastBtn.setVisibility(View.GONE);
            // A one-question record's first question is also its last.
            nextBtn.setVisibility(questionsList.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            if (currentPosition == questionsList.size() - 1) {//最后一题
                lastBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
            } else {//中间题
                lastBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }
        }

        // The non-video branches reset the player UI and stop a video still playing from the
        // previous question. Unknown types are treated like no attachment.
        switch (currentQuestion.getAttachType()) {
            case 0://无附件
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            case 1://图片
                contentIv.setVisibility(View.VISIBLE);
                contentIv.display(currentQuestion.getAttach());
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            case 2://视频
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.VISIBLE);
                // Loads the attachment URL into the player and simulates a tap on its start button
                // so the video plays at once.
                contentVideo.setUp(currentQuestion.getAttach(), 0, "");
                contentVideo.startButton.performClick();
                break;
            default:
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
        }
    }

    //#region methods
    @OnClick(R.id.lastBtn)
    void onLastClick() {
        // Reachable only while lastBtn is visible, which updateView allows only for positions
        // above 0.
        currentPosition--;
        updateView();
    }

    @OnClick(R.id.nextBtn)
    void onNextClick() {
        // nextBtn is hidden on the last question, and this check keeps the position in range too.
        if (currentPosition >= questionsList.size() - 1) {
            return;
        }
        currentPosition++;
        updateView();
    }
    //#endregion

    //#region requests
    private void addQuestionError() {
        show();

        // Sends the question currently displayed, that is the one updateView last selected; the
        // toast appears only on success.
        QuestionErrorApi.addQuestionError(currentQuestion, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                super.success(code, msg, originalResponse);

                ToastUtil.show("添加成功");
            }
        });
    }
    //#endregion
}
