/*
 * Collects feedback text and images, uploads the images one at a time, then posts the text and the
 * uploaded image URLs in a single request. onSubmitClick builds requestParams. With no images it
 * calls feedBack directly; otherwise uploads chains one CommApi.upload per image, and the final
 * step adds the collected URLs before calling feedBack. When both text and images are empty,
 * submit does nothing.
 */
package com.zentenia.ist.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.fennetro.core.widget.ImageSelector;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.net.api.CommApi;
import com.zentenia.ist.net.api.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends XActivity {

    @BindView(R.id.feedbackEt)
    EditText feedbackEt;
    @BindView(R.id.imgSelector)
    ImageSelector imgSelector;

    /**
     * Built anew on each submit. uploads and feedBack read it, so they must only run after
     * onSubmitClick.
     */
    private Map<String, Object> requestParams; // 要提交到服务器的参数集合
    /**
     * Cleared at the start of each upload run, so a new attempt after a failed one does not keep
     * URLs from before.
     */
    private List<String> imgUrlList = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.feedback_activity;
    }

    @Override
    public void initView() {
        super.initView();

        getToolbar().setTitle("意见反馈");

        imgSelector.setOnAddClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String text, int position) {
                Tool.gallery(self(), 4, imgSelector.getData()); // 打开相册选择图片
            }
        });
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            // Only request code 3 is handled here. Its "select_result" path list is passed to
            // imgSelector.update.
            case 3:
                List<String> resultPath = data.getStringArrayListExtra("select_result");
                imgSelector.update(resultPath);
                break;
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String contentStr = feedbackEt.getText().toString().trim();
        List<String> imgList = imgSelector.getData();
        // Submit goes ahead if either trimmed text or images exist, so whitespace-only text with
        // no images does nothing.
        if (!TextUtils.isEmpty(contentStr) || !imgList.isEmpty()) {
            requestParams = new HashMap<>();
            // The content key is left out when the text is empty, so image-only feedback carries
            // only imgList.
            if (!TextUtils.isEmpty(contentStr)) {
                requestParams.put("content", contentStr);
            }
            show();

            if (imgList.isEmpty()) {
                feedBack();
            } else {
                imgUrlList.clear();
                uploads(0); // 上传图片
            }
        }
    }

    // 递归逐张上传图片，全部上传完成后提交反馈
    private void uploads(final int position) {
        // Recursion stops once position reaches the image count. With 2 images: uploads(0) uploads
        // file 0, success calls uploads(1) for file 1, then uploads(2) adds imgList and calls
        // feedBack. getFiles is indexed alongside getData, so both must hold the same number of
        // entries.
        if (position < imgSelector.getData().size()) { // 递归循环调用（结束条件）
            CommApi.upload(imgSelector.getFiles().get(position), new XCallBack<String>(this) {
                @Override
                public void success(String code, String msg, String response, String originalResponse) {
                    super.success(code, msg, response, originalResponse);
                    // URLs stay in image order because each upload starts only after the previous
                    // one succeeds.
                    imgUrlList.add(response);

                    uploads(position + 1); // 方法递归回调
                }

                @Override
                public void error(String code, String msg) {
                    super.error(code, msg);
                    // A failed upload ends the chain, so no feedback is sent and the loading
                    // dialog is dismissed.
                    dismiss();
                }

                // Left empty so the base complete handling does not run between chained uploads.
                @Override
                public void complete() {
                }
            });
        } else {
            // All URLs are sent as one JSON array string under imgList.
            requestParams.put("imgList", new Gson().toJson(imgUrlList));
            feedBack();
        }
    }

    private void feedBack() {
        // On success, shows a thanks toast and closes the screen.
        UserApi.feedBack(requestParams, new XCallBack(this) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                super.success(code, msg, originalResponse);

                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
    }
}
