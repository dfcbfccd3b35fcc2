/*
 * Runs a timed exam paper on one screen. initData unpacks the job model and the question response
 * that TrainFrag passes in. initView starts the countdown from the job's exam time and wires the
 * option list, the bottom bar and the answer-card popup. Every navigation or option tap changes
 * currentPosition or an option's select flag and then calls updateView, which redraws the whole
 * screen from questionsList. Handing in goes through the confirmation dialog in onHandClick,
 * except when the countdown ends, which submits at once; a successful submit opens the result
 * screen and closes this one.
 */
package com.zentenia.ist.activity.train;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.exam.ExamResultActivity;
import com.zentenia.ist.adapter.QuestionOptionAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.model.QuestionOptionModel;
import com.zentenia.ist.net.api.TrainApi;
import com.zentenia.ist.net.response.ExamResponse;
import com.zentenia.ist.net.response.TrainQuestionResponse;
import com.zentenia.ist.popup.QuestionNumbersPopup;
import com.zentenia.ist.util.ExamTimeCount;
import com.zentenia.ist.view.ExamBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试
 */
public class TrainActivity extends XActivity {

    @BindView(R.id.contentVideo)
    JZVideoPlayerStandard contentVideo;
    @BindView(R.id.contentIv)
    NetworkImageView contentIv;
    @BindView(R.id.questionTypeTv)
    TextView questionTypeTv;
    @BindView(R.id.questionTitleTv)
    TextView questionTitleTv;
    @BindView(R.id.lastBtn)
    TextView lastBtn;
    @BindView(R.id.nextBtn)
    TextView nextBtn;
    @BindView(R.id.examBottom)
    ExamBottom examBottom;
    /**
     * Index into questionsList of the question on screen; it moves only through the last/next
     * buttons and taps in the answer-card popup.
     */
    private int currentPosition;
    /**
     * Question models received at start; they hold the candidate's answers, since option taps
     * change the select flags inside them and submitTrainQuestions reads the answers back from
     * them.
     */
    private List<QuestionModel> questionsList;
    /**
     * Backing list of the option adapter; updateView refills it with the same option objects the
     * current question holds, so a tap on a row changes the question's own state.
     */
    private List<QuestionOptionModel> currentOptionList = new ArrayList<>();
    private QuestionNumbersPopup numbersPopup;
    private QuestionModel currentQuestion;
    private ExamTimeCount timeCount;
    private OrgJobModel jobModel;
    /**
     * JSON of questionsList, made once in initData and sent unchanged on submit.
     */
    private String questions;
    private String trainResultId;

    @Override
    public int create() {
        return R.layout.train_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // initView reads jobModel and questionsList, so this method has to have run before it.
        jobModel = getParcelable();
        TrainQuestionResponse trainQuestionResponse = getParcelable("xx_key_value");
        trainResultId = trainQuestionResponse.getTrainResultId();
        questionsList = trainQuestionResponse.getTrainQuestions();
        // Serialized here, before any option is tapped, so the string reflects the paper as
        // received; the answers travel separately in answerList.
        questions = new Gson().toJson(questionsList);
        currentPosition = 0;
    }

    @Override
    public void initView() {
        super.initView();
        // 导航点击事件
        getToolbar().setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHandClick();
            }
        });
        // 倒计时
        timeCount = new ExamTimeCount(jobModel.getExamTime(), new ExamTimeCount.TimerAction() {
            @Override
            public void timing(String time) {
                getToolbar().setTitle(time);
            }

            @Override
            public void finish(String time) {
                getToolbar().setTitle(time);
                ToastUtil.show("考试时间到");
                submitTrainQuestions();
            }
        });
        timeCount.start();
        // 选项列表
        setAdapter(new QuestionOptionAdapter(self(), currentOptionList));
        // 选项点击事件
        setOnItemClickListener(new IClick<QuestionOptionModel>() {
            @Override
            public void onClick(View view, QuestionOptionModel data, int position) {
                // The tapped option is changed in the current question's own option list. For a
                // multiple-choice question only the tapped index is toggled and the loop stops
                // there. For single choice every option is rewritten: tapping position 1 of A, B,
                // C leaves only B selected, and tapping B again keeps it selected.
                QuestionModel questionModel = questionsList.get(currentPosition);
                List<QuestionOptionModel> optionList = questionModel.getOptionsList();
                for (int i = 0; i < optionList.size(); i++) {
                    QuestionOptionModel optionModel = optionList.get(i);
                    if (questionModel.isMultiple()) {  // 多选
                        if (position == i) {
                            optionModel.setSelect(!optionModel.isSelect());
                            break;
                        }
                    } else {   // 单选
                        optionModel.setSelect(position == i);
                    }
                }
                // The adapter only shows the new flags after this redraw refills
                // currentOptionList.
                updateView();
            }
        });
        // 底部操作栏配置
        ExamBottom.ExamBottomConfig bottomConfig = new ExamBottom.ExamBottomConfig();
        bottomConfig.setSubmitText("交卷");
        bottomConfig.setSubmitIconId(R.mipmap.question_submit_btn);
        bottomConfig.setTotal(questionsList.size());
        bottomConfig.setAction(new ExamBottom.OperationAction() {
            @Override
            public void onSubmitClick() {
                onHandClick();
            }

            @Override
            public void onMenuClick() {
                // numbersPopup is assigned later in initView; this runs only on a tap, by which
                // time initView has finished.
                if (numbersPopup.isShowing()) {
                    numbersPopup.dismiss();
                } else {
                    numbersPopup.show(examBottom);
                }
            }
        });
        examBottom.setNo(0);
        examBottom.setConfig(bottomConfig);
        // 答题卡
        numbersPopup = new QuestionNumbersPopup(self(), questionsList, bottomConfig);
        numbersPopup.setOnItemClickListener(new IClick<QuestionModel>() {
            @Override
            public void onClick(View view, QuestionModel data, int position) {
                // The popup's position is used directly as the question index.
                currentPosition = position;
                updateView();
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        // First draw of question 0; it needs numbersPopup and examBottom, which initView sets up.
        updateView();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves the screen directly; it only asks whether to
        // hand in the paper.
        onHandClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown's finish callback submits the paper, so it is cancelled once the screen is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // Everything below is recomputed from currentPosition, so a caller only has to change the
        // index or a select flag before calling this.
        currentQuestion = questionsList.get(currentPosition);
        questionTypeTv.setText(currentQuestion.getTypeStr());
        questionTitleTv.setText(currentQuestion.getTitle());
        // 刷新列表
        currentOptionList.clear();
        currentOptionList.addAll(currentQuestion.getOptionsList());
        notifyDataSetChanged();

        examBottom.setNo(currentPosition);
        numbersPopup.setNo(currentPosition);
        numbersPopup.setCurrentPosition(currentPosition);

        // Hiding lastBtn on the first question and nextBtn on the last is the only thing keeping
        // onLastClick and onNextClick in range. A one-question paper's first is also its last.
        if (currentPosition == 0) {
            // For a three-question paper, position 0 shows only next, 1 shows both and 2 shows
            // only last; with one question neither button shows.
            lastBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(questionsList.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (currentPosition == questionsList.size() - 1) {
            lastBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        } else {
            lastBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
        }

        // 0 means no attachment, 1 an image and 2 a video. Any other value is handled like 0.
        // Without a video, a video still playing from the previous question is stopped.
        switch (currentQuestion.getAttachType()) {
            case 0:  // 无附件
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            case 1:  // 图片
                contentIv.setVisibility(View.VISIBLE);
                contentIv.display(currentQuestion.getAttach());
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            case 2:  // 视频
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.VISIBLE);
                // The attachment string is the video source; clicking the start button right after
                // setUp starts playback without a tap from the user.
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

    @OnClick(R.id.lastBtn)
    void onLastClick() {
        currentPosition--;
        updateView();
    }

    @OnClick(R.id.nextBtn)
    void onNextClick() {
        currentPosition++;
        updateView();
    }

    private void onHandClick() {
        // Only the positive button submits; dismissing the dialog leaves the exam and the
        // countdown running.
        DialogManager.buildMessage(self())
                .setMessage("确定要交卷么？")
                .setPositive("交卷")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        submitTrainQuestions();
                    }
                }).show();
    }

    private void submitTrainQuestions() {
        show();
        // One entry per question, in question order, including questions left unanswered.
        List<String> answerList = new ArrayList<>();
        for (QuestionModel questionModel : questionsList) {
            answerList.add(questionModel.getSelectAnswer());
        }
        TrainApi.submitTrainQuestions(trainResultId, questions, answerList, new XCallBack<ExamResponse>(self()) {
            @Override
            public void success(String code, String msg, ExamResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The result goes to ExamResultActivity under "xx_key_intent"; finish() removes
                // the exam screen so back from the result cannot return to the paper.
                Intent intent = new Intent();
                intent.putExtra("xx_key_intent", response);
                goNext(ExamResultActivity.class, intent);
                finish();
            }
        });
    }

}
