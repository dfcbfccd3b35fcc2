/*
 * Runs a timed exam over the question list passed in the intent. When the response asks for a
 * snapshot, a camera photo is compressed and checked on the server before the paper appears;
 * otherwise the exam starts at once. startExam marks the exam as started, shows the paper, renders
 * the question at currentPosition and starts the countdown. Option taps change the selection flags
 * on the shared QuestionModel objects. Submitting goes through a confirm dialog and a handwritten
 * signature, or happens directly on timeout, and then opens ExamResultActivity with the server's
 * response.
 */
package com.zentenia.ist.activity.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ImageUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.QuestionOptionAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.QuestionModel;
import com.zentenia.ist.model.QuestionOptionModel;
import com.zentenia.ist.net.api.ExamApi;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.ExamQuestionResponse;
import com.zentenia.ist.net.response.ExamResponse;
import com.zentenia.ist.popup.QuestionNumbersPopup;
import com.zentenia.ist.util.ExamTimeCount;
import com.zentenia.ist.view.ExamBottom;
import com.zentenia.ist.view.SignView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 正式考试
 */
public class ExamActivity extends XActivity {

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
    @BindView(R.id.paperLl)
    LinearLayout paperLl;
    @BindView(R.id.signLl)
    LinearLayout signLl;
    @BindView(R.id.signView)
    SignView signView;
    /**
     * Index into questionsList of the question on screen. The last and next guards keep it inside
     * 0..size-1.
     */
    private int currentPosition;
    private List<QuestionModel> questionsList;
    /**
     * This is the option adapter's backing list. updateView refills it in place, so the adapter
     * always holds this same list object.
     */
    private List<QuestionOptionModel> currentOptionList = new ArrayList<>();
    private QuestionNumbersPopup numbersPopup;
    private QuestionModel currentQuestion;
    private ExamTimeCount timeCount;
    private OrgJobModel jobModel;
    private String questions;
    /**
     * Server id of this exam attempt. It is used for the face check, for the submit call and in
     * the signature file name.
     */
    private String examResultId;
    /**
     * When true, a face photo must pass checkFaceImg before startExam can run.
     */
    private boolean isSnap;
    // 考试进行中（人脸验证通过、计时已开始）
    private boolean started;
    // 考试中离开页面记为作弊
    private int isCheat;

    @Override
    public int create() {
        return R.layout.exam_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // The job model's exam time sets the length of the countdown built in initView.
        jobModel = getParcelable();
        ExamQuestionResponse examQuestionResponse = getParcelable("xx_key_value");
        examResultId = examQuestionResponse.getExamResultId();
        questionsList = examQuestionResponse.getExamQuestions();
        isSnap = examQuestionResponse.isSnap();
        // The JSON is taken once, before any option has been selected, and is sent unchanged at
        // submit alongside the separate answer list.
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
                // The toolbar arrow takes the same path as the back key, so a started exam cannot
                // be left without the submit dialog.
                onBackPressed();
            }
        });
        // 倒计时
        timeCount = new ExamTimeCount(jobModel.getExamTime(), new ExamTimeCount.TimerAction() {
            @Override
            public void timing(String time) {
                // Each tick puts the remaining-time string in the toolbar title.
                getToolbar().setTitle(time);
            }

            @Override
            public void finish(String time) {
                // A timeout skips both the confirm dialog and the signature check that
                // onSignSubmitClick enforces.
                getToolbar().setTitle(time);
                ToastUtil.show("考试时间到");
                // 时间到直接交卷，已写的签名一并提交
                submitExamQuestions(signView.isEmpty() ? null : saveSign());
            }
        });
        // 选项列表
        setAdapter(new QuestionOptionAdapter(self(), currentOptionList));
        // 选项点击事件
        setOnItemClickListener(new IClick<QuestionOptionModel>() {
            @Override
            public void onClick(View view, QuestionOptionModel data, int position) {
                // The selection is stored on the current question's own option models, the same
                // objects that fill currentOptionList, so it survives moving between questions.
                QuestionModel questionModel = questionsList.get(currentPosition);
                List<QuestionOptionModel> optionList = questionModel.getOptionsList();
                for (int i = 0; i < optionList.size(); i++) {
                    QuestionOptionModel optionModel = optionList.get(i);
                    // Multiple choice toggles only the tapped option and then stops. Single choice
                    // walks every option and sets only the tapped one; for example, tapping index
                    // 2 of 4 clears 0, 1 and 3.
                    if (questionModel.isMultiple()) {  // 多选
                        if (position == i) {
                            optionModel.setSelect(!optionModel.isSelect());
                            break;
                        }
                    } else {   // 单选
                        optionModel.setSelect(position == i);
                    }
                }
                // updateView redraws the whole question, including the list refresh that shows the
                // new flags.
                updateView();
            }
        });
        // 底部操作栏配置
        ExamBottom.ExamBottomConfig bottomConfig = new ExamBottom.ExamBottomConfig();
        bottomConfig.setSubmitText("交卷");
        bottomConfig.setSubmitIconId(R.mipmap.question_submit_btn);
        // The total is the question count. The same config object also goes to the answer-card
        // popup.
        bottomConfig.setTotal(questionsList.size());
        bottomConfig.setAction(new ExamBottom.OperationAction() {
            @Override
            public void onSubmitClick() {
                onHandClick();
            }

            @Override
            public void onMenuClick() {
                // The menu button toggles the answer-card popup, anchored on the bottom bar.
                if (numbersPopup.isShowing()) {
                    numbersPopup.dismiss();
                } else {
                    numbersPopup.show(examBottom);
                }
            }
        });
        // Position 0 is shown on the bottom bar before the paper starts.
        examBottom.setNo(0);
        examBottom.setConfig(bottomConfig);
        // 答题卡
        numbersPopup = new QuestionNumbersPopup(self(), questionsList, bottomConfig);
        numbersPopup.setOnItemClickListener(new IClick<QuestionModel>() {
            @Override
            public void onClick(View view, QuestionModel data, int position) {
                // Picking a number in the answer card jumps straight to that index in
                // questionsList order.
                currentPosition = position;
                updateView();
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        // 需要抓拍时，人脸验证通过后才显示试卷并开始计时
        if (isSnap) {
            takeFacePhoto();
        } else {
            startExam();
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // Only request code 2 is handled, and only before the exam has started. A result arriving
        // later would otherwise reach startExam again through checkFaceImg.
        if (requestCode == 2 && !started) {
            // The photo path arrives in the xx_key_intent extra. A null intent or an empty path
            // counts as a failed shot.
            String path = data == null ? null : data.getStringExtra("xx_key_intent");
            if (TextUtils.isEmpty(path)) {
                onFaceFail("拍照失败，请重新拍照");
            } else {
                // The File delivered by ImageUtil.luban's callback is the one sent for the face
                // check.
                ImageUtil.luban(self(), path, new IClick<File>() {
                    @Override
                    public void onClick(View view, File data, int position) {
                        checkFaceImg(data);
                    }
                });
            }
        }
    }

    @Override
    public void onResultCanceled(int requestCode, Intent data) {
        super.onResultCanceled(requestCode, data);
        // Cancelling the camera before the start offers a retake or an exit, never entry without a
        // photo.
        if (requestCode == 2 && !started) {
            onFaceFail("考试前需拍照验证人脸");
        }
    }

    @Override
    public void onBackPressed() {
        // 签名中返回试卷，否则只能交卷
        if (signLl.getVisibility() == View.VISIBLE) {
            signLl.setVisibility(View.GONE);
        } else {
            onHandClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while the exam runs sets the cheat flag. isFinishing excludes the
        // finish() after a successful submit. Before started, the camera screen covers this one
        // without setting the flag.
        if (started && !isFinishing()) {
            isCheat = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount is null if initView never ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // The question is read at currentPosition, so every caller sets the index first.
        currentQuestion = questionsList.get(currentPosition);
        questionTypeTv.setText(currentQuestion.getTypeStr());
        questionTitleTv.setText(currentQuestion.getTitle());
        // 刷新列表
        currentOptionList.clear();
        currentOptionList.addAll(currentQuestion.getOptionsList());
        notifyDataSetChanged();

        // The bottom bar and the popup are given the same index as the paper.
        examBottom.setNo(currentPosition);
        numbersPopup.setNo(currentPosition);
        numbersPopup.setCurrentPosition(currentPosition);

        // Previous hides on the first question and next hides on the last. With one question both
        // hide, because 0 > 0 and 0 < 0 are both false.
        lastBtn.setVisibility(currentPosition > 0 ? View.VISIBLE : View.GONE);
        nextBtn.setVisibility(currentPosition < questionsList.size() - 1 ? View.VISIBLE : View.GONE);

        switch (currentQuestion.getAttachType()) {
            case 1:  // 图片
                contentIv.setVisibility(View.VISIBLE);
                contentIv.display(currentQuestion.getAttach());
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                // Each branch resets or releases the video player it does not use, so a video from
                // the previous question stops when the new question has none.
                JZVideoPlayerStandard.releaseAllVideos();
                break;
            case 2:  // 视频
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.VISIBLE);
                contentVideo.setUp(currentQuestion.getAttach(), 0, "");
                // Clicking the start button in code begins playback without the user pressing it.
                contentVideo.startButton.performClick();
                break;
            default:  // 无附件
                contentIv.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                contentVideo.changeUiToComplete();
                JZVideoPlayerStandard.releaseAllVideos();
                break;
        }
    }

    @OnClick(R.id.lastBtn)
    void onLastClick() {
        // The guards mirror the button visibility, so a stray click at either end changes nothing.
        if (currentPosition <= 0) {
            return;
        }
        currentPosition--;
        updateView();
    }

    @OnClick(R.id.nextBtn)
    void onNextClick() {
        if (currentPosition >= questionsList.size() - 1) {
            return;
        }
        currentPosition++;
        updateView();
    }

    @OnClick(R.id.signClearBtn)
    void onSignClearClick() {
        signView.clear();
    }

    @OnClick(R.id.signSubmitBtn)
    void onSignSubmitClick() {
        // An empty signature pad blocks submission here, unlike the timeout path.
        if (signView.isEmpty()) {
            ToastUtil.show("请先签名");
            return;
        }
        File signFile = saveSign();
        // A null result from saveSign is treated as a write failure, and the exam stays open for
        // another try.
        if (signFile == null) {
            ToastUtil.show("签名保存失败");
            return;
        }
        submitExamQuestions(signFile);
    }

    private void startExam() {
        // started is set before the timer starts, so onStop and the result handlers already see
        // the exam as running.
        started = true;
        paperLl.setVisibility(View.VISIBLE);
        updateView();
        timeCount.start();
    }

    private void takeFacePhoto() {
        Tool.camera(self(), 0);
    }

    private void onFaceFail(String msg) {
        // The dialog cannot be cancelled: the only ways out are another photo or leaving the exam.
        DialogManager.buildMessage(self())
                .setCancel(false)
                .setMessage(msg)
                .setPositive("重新拍照")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        takeFacePhoto();
                    }
                })
                .setNegative("退出考试")
                .setNegativeListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        finish();
                    }
                }).show();
    }

    private void onHandClick() {
        // 未开始（人脸未验证）时直接退出
        if (!started) {
            finish();
            return;
        }
        // Confirming only opens the signature panel; the actual submit waits for
        // onSignSubmitClick.
        DialogManager.buildMessage(self())
                .setMessage("确定要交卷么？")
                .setPositive("交卷")
                .setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String data, int position) {
                        // 交卷前手写签名
                        signLl.setVisibility(View.VISIBLE);
                    }
                }).show();
    }

    private File saveSign() {
        // The signature file sits in the cache dir and is named from examResultId, so the name is
        // fixed for one attempt.
        return signView.save(new File(getCacheDir(), "sign_" + examResultId + ".png"));
    }

    private void checkFaceImg(File faceFile) {
        show();
        UserApi.checkFaceImg(examResultId, faceFile, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, Object response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // When isSnap is set, a passed face check is the only route to startExam.
                startExam();
            }

            @Override
            public void error(String code, String msg) {
                // On error, the dialog opened by show() is dismissed before the retry dialog
                // appears.
                dismiss();
                onFaceFail(TextUtils.isEmpty(msg) ? "人脸验证未通过，请重新拍照" : msg);
            }
        });
    }

    private void submitExamQuestions(File signFile) {
        show();
        // One answer per question in list order, so answers line up by index with the questions
        // JSON.
        List<String> answerList = new ArrayList<>();
        for (QuestionModel questionModel : questionsList) {
            answerList.add(questionModel.getSelectAnswer());
        }
        // isCheat is 0, or 1 if onStop saw the user leave during the exam.
        ExamApi.submitExamQuestions(examResultId, questions, isCheat, answerList, signFile, new XCallBack<ExamResponse>(self()) {
            @Override
            public void success(String code, String msg, ExamResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                Intent intent = new Intent();
                intent.putExtra("xx_key_intent", response);
                // The result screen receives the response in xx_key_intent, and finish() then
                // closes the exam so back cannot return to it.
                goNext(ExamResultActivity.class, intent);
                finish();
            }
        });
    }

}
