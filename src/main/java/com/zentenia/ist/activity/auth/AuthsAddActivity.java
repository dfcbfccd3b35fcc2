/*
 * Form for uploading a credential of the type given in the xx_key_title extra. initView switches
 * on that type to set placeholder images and prompt text, and hides the back-side row for a
 * business license. Each photo button records in tag which side it is for, then opens the gallery.
 * The picked path returns through onResultOk and is compressed by ImageUtil.luban; the result is
 * shown and stored as imgFile1 (front) or imgFile2 (back). Submit checks the files the type needs,
 * uploads them, posts AuthsUpdateEvent(true) so the list screen reloads, then finishes.
 */
package com.zentenia.ist.activity.auth;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ImageUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.net.api.UserAuthApi;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AuthsAddActivity extends XActivity {

    @BindView(R.id.frontIv)
    NetworkImageView frontIv;
    @BindView(R.id.backIv)
    NetworkImageView backIv;
    @BindView(R.id.backLl)
    LinearLayout backLl;
    @BindView(R.id.frontTipTv)
    TextView frontTipTv;
    @BindView(R.id.backTipTv)
    TextView backTipTv;

    @Override
    public int create() {
        return R.layout.auths_add_activity;
    }

    @Override
    public void initView() {
        super.initView();

        String type = getIntentString("xx_key_title");

        // A type matching no label falls to default and keeps the layout's own images and texts.
        switch (type) {
            case "身份证":
                frontIv.setImageResource(R.mipmap.default_idcard_front_ic);
                backIv.setImageResource(R.mipmap.default_idcard_back_ic);
                frontTipTv.setText("上传身份证正面");
                backTipTv.setText("上传身份证反面");
                break;
            case "行驶证":
                frontIv.setImageResource(R.mipmap.default_driving_license_front);
                backIv.setImageResource(R.mipmap.default_driving_license_back);
                frontTipTv.setText("上传行驶证正本");
                backTipTv.setText("上传行驶证副本");
                break;
            case "驾驶证":
                frontIv.setImageResource(R.mipmap.default_driver_license_front);
                backIv.setImageResource(R.mipmap.default_driver_license_back);
                frontTipTv.setText("上传驾驶证正本");
                backTipTv.setText("上传驾驶证副本");
                break;
            // With the back row hidden there is no way to pick a back photo, so imgFile2 stays
            // null for this type.
            case "营业执照":
                frontIv.setImageResource(R.mipmap.default_business_license);
                frontTipTv.setText("上传营业执照正面照");
                backLl.setVisibility(View.GONE);
                break;
            // Both placeholders use the same image, and the back prompt marks the back as
            // optional, which matches submit requiring only imgFile1.
            case "从业资格证":
                frontIv.setImageResource(R.mipmap.default_employ_ic);
                backIv.setImageResource(R.mipmap.default_employ_ic);
                frontTipTv.setText("上传从业资格证");
                backTipTv.setText("上传从业资格证（可选）");
                break;
            default:
                break;
        }
    }

    /**
     * 0 selects the front and 1 the back; the photo buttons set it, and lubanPic copies it when a
     * picked image comes back.
     */
    private int tag = 0;

    @OnClick(R.id.frontPhotoBtn)
    void onFrontClick() {
        tag = 0;
        Tool.gallery(self());
    }

    @OnClick(R.id.backPhotoBtn)
    void onBackClick() {
        tag = 1;
        Tool.gallery(self());
    }

    /**
     * Each stays null until a compressed image arrives for its side; submit treats null as not yet
     * picked.
     */
    private File imgFile1, imgFile2;

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The type is read again from the intent, and these case labels mirror initView's.
        String type = getIntent().getStringExtra("xx_key_title");

        switch (type) {
            case "身份证":
                // The back check runs only if the front check returned true, so at most one
                // message appears per tap.
                if (GlobalUtil.formCheck(self(), imgFile1 == null, "请上传身份证正面") &&
                        GlobalUtil.formCheck(self(), imgFile2 == null, "请上传身份证反面")) {
                    uploadCredentials();
                }
                break;
            case "行驶证":
                if (GlobalUtil.formCheck(self(), imgFile1 == null, "请上传行驶证正本") &&
                        GlobalUtil.formCheck(self(), imgFile2 == null, "请上传行驶证副本")) {
                    uploadCredentials();
                }
                break;
            case "驾驶证":
                if (GlobalUtil.formCheck(self(), imgFile1 == null, "请上传驾驶证正本") &&
                        GlobalUtil.formCheck(self(), imgFile2 == null, "请上传驾驶证副本")) {
                    uploadCredentials();
                }
                break;
            // Business license and qualification certificate check only the front file, so
            // imgFile2 may still be null when uploaded.
            case "营业执照":
                if (GlobalUtil.formCheck(self(), imgFile1 == null, "请上传营业执照照片")) {
                    uploadCredentials();
                }
                break;
            case "从业资格证":
                if (GlobalUtil.formCheck(self(), imgFile1 == null, "请上传从业资格证照片")) {
                    uploadCredentials();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);

        switch (requestCode) {
            // result of the gallery picker started by Tool.gallery
            case 3:
                // Only the first selected path is used; if three images were picked, the first one
                // is kept.
                ArrayList<String> pathList = data
                        .getStringArrayListExtra("select_result");
                String resultPath = pathList.get(0);
                lubanPic(resultPath);
                break;
            default:
                break;
        }
    }

    private void uploadCredentials() {
        show();
        // The type string and both files go up together; for the single-sided types the second
        // file can be null.
        UserAuthApi.uploadCredentials(getIntent().getStringExtra("xx_key_title"), imgFile1, imgFile2,
                new XCallBack(self()) {
                    @Override
                    public void success(String code, String msg, Object response,
                                        String originalResponse) {
                        super.success(code, msg, response, originalResponse);
                        ToastUtil.show("提交成功");
                        // AuthsActivity reloads its list on this event because success is true;
                        // the event is posted before finish.
                        EventBus.getDefault().post(new AuthsUpdateEvent(true));
                        finish();
                    }
                });
    }

    private void lubanPic(final String resultPath) {
        final int side = tag;
        ImageUtil.luban(self(), resultPath, new IClick<File>() {
            @Override
            public void onClick(View view, File data, int position) {
                // The side is the one picked when the gallery returned, even if the other photo
                // button was tapped before compression reported back.
                switch (side) {
                    case 0:
                        // The preview shows the original picked path, while the stored file is the
                        // compressed one returned by luban.
                        frontIv.display(resultPath);
                        imgFile1 = data;
                        break;
                    case 1:
                        backIv.display(resultPath);
                        imgFile2 = data;
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
