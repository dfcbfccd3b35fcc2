/*
 * Shows the signed-in user's profile and lets the user change one field at a time. updateView
 * fills the labels from the user cached in XAppData. Each row's click handler opens an editor, a
 * picker or another screen with a request code. onResultOk maps that code back to a server field
 * key and sends the new value through modifyUserInfo. A successful change refetches the user and
 * redraws the page. A job change also broadcasts two events.
 */
package com.zentenia.ist.activity.set;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.activity.picker.PickerModel;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ImageUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.event.CourseUpdateEvent;
import com.zentenia.ist.model.OrgCompanyModel;
import com.zentenia.ist.model.OrgDptModel;
import com.zentenia.ist.model.OrgDutyModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.UserModel;
import com.zentenia.ist.net.api.UserApi;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends XActivity {

    /**
     * These fields are filled by UserInfoActivity_ViewBinding and set to null again when it
     * unbinds.
     */
    @BindView(R.id.avatarIv)
    NetworkImageView avatarIv;
    @BindView(R.id.nicknameTv)
    TextView nicknameTv;
    @BindView(R.id.ganderTv)
    TextView ganderTv;
    @BindView(R.id.orgTv)
    TextView orgTv;
    @BindView(R.id.departTv)
    TextView departTv;
    @BindView(R.id.postTv)
    TextView postTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.jobTv)
    TextView jobTv;

    @Override
    public int create() {
        return R.layout.user_info_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("个人信息");
        updateView();
    }

    /**
     * Redraws the page only from XAppData.getUser(). If no user is cached, the labels keep
     * whatever they showed before. It runs from initView, on request code 16, and after each
     * successful getUserInfo.
     */
    @Override
    public void updateView() {
        super.updateView();

        UserModel userModel = XAppData.getUser();
        if (userModel != null) {
            avatarIv.displayCircle(userModel.getAvatar(), R.mipmap.default_avatar);
            nicknameTv.setText(userModel.getNickName());
            ganderTv.setText(userModel.getGander());
            orgTv.setText(userModel.getOrgName());
            departTv.setText(userModel.getDptName());
            postTv.setText(userModel.getDutyName());
            companyTv.setText(userModel.getThirdPartyCompanyName());
            jobTv.setText(userModel.getJobName());
        }
    }

    @OnClick(R.id.avatarLl)
    void onAvatarClick() {
        Tool.gallery(self());
    }

    @OnClick(R.id.nicknameLl)
    void onNicknameClick() {
        Intent intent = new Intent();
        // The current label text is the starting value for the edit screen. Request code 15 routes
        // the edited text back into onResultOk.
        intent.putExtra("xx_key_intent", nicknameTv.getText().toString());
        goNextForResult(UserInfoEditActivity.class, intent, 15);
    }

    @OnClick(R.id.ganderLl)
    void onGanderClick() {
        // Two fixed options. Request code 10 brings the chosen title back under "xx_key_title",
        // and that title is sent as "gander".
        ArrayList<PickerModel> list = new ArrayList<>();
        list.add(new PickerModel("男"));
        list.add(new PickerModel("女"));
        Tool.showPicker(self(), list, 10);
    }

    @OnClick(R.id.orgLl)
    void onOrgClick() {
        // Request code 16 uses no returned data. It only redraws from the cached user, so any
        // change made on that screen must already be in XAppData.
        goNextForResult(UnitActivity.class, null, 16);
    }

    @OnClick(R.id.departLl)
    void onDepartClick() {
        // The department, post, company and job rows open nothing directly. Each one first fetches
        // its option list, and the picker opens only inside that callback.
        getDptList();
    }

    @OnClick(R.id.postLl)
    void onPostClick() {
        getDutyList();
    }

    @OnClick(R.id.companyLl)
    void onCompanyClick() {
        getThirdPartyCompanyList();
    }

    @OnClick(R.id.jobExchangeTv)
    void onJobExchangeClick() {
        getJobList();
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);

        // Each code turns the returned Intent into one key and value pair for modifyUserInfo. For
        // example, picking a department whose getId() is 7 returns under code 11 and sends
        // ("dptId", 7). Codes 11 to 14 must be the same numbers the list fetchers pass to
        // Tool.showPicker.
        switch (requestCode) {
            case 3:
                // Only the first path of "select_result" is used, so the list must be present and
                // non-empty.
                String resultPath = data.getStringArrayListExtra("select_result").get(0);
                ImageUtil.luban(self(), resultPath, new IClick<File>() {
                    @Override
                    public void onClick(View view, File file, int position) {
                        // The upload starts only when ImageUtil.luban hands back a File, not at
                        // the moment the path arrives.
                        modifyUserInfo("avatar", file);
                    }
                });
                break;

            case 10:
                modifyUserInfo("gander", data.getStringExtra("xx_key_title"));
                break;

            case 11:
                // The picked model must be present under "xx_key_intent", otherwise getId() is
                // called on null.
                OrgDptModel dptModel = data.getParcelableExtra("xx_key_intent");
                modifyUserInfo("dptId", dptModel.getId());
                break;

            case 12:
                OrgDutyModel dutyModel = data.getParcelableExtra("xx_key_intent");
                modifyUserInfo("dutyId", dutyModel.getId());
                break;

            case 13:
                OrgJobModel jobModel = data.getParcelableExtra("xx_key_intent");
                modifyUserInfo("jobId", jobModel.getId());
                break;

            case 14:
                OrgCompanyModel companyModel = data.getParcelableExtra("xx_key_intent");
                modifyUserInfo("thirdPartyCompanyId", companyModel.getId());
                break;

            case 15:
                String nickname = data.getStringExtra("xx_key_intent");
                modifyUserInfo("nickName", nickname);
                break;

            case 16:
                updateView();
                break;
        }
    }

    /**
     * Sends one changed field to the server. key is final so the success callback can read it
     * afterwards.
     */
    private void modifyUserInfo(final String key, Object value) {
        show();

        UserApi.modifyUserInfo(key, value, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String o) {
                super.success(code, msg, o);

                ToastUtil.show("修改成功");
                // The user is fetched again instead of writing the value into the labels, so the
                // page shows what the server now holds.
                UserInfoActivity.this.getUserInfo();

                // Only a job change posts CourseUpdateEvent and AuthsUpdateEvent. Changes to any
                // other field reach no other subscriber.
                if (TextUtils.equals("jobId", key)) {
                    EventBus.getDefault().post(new CourseUpdateEvent(true));
                    EventBus.getDefault().post(new AuthsUpdateEvent(true));
                }
            }
        });
    }

    private void getUserInfo() {
        // The userModel argument is not used. updateView reads XAppData.getUser() again, so the
        // redraw shows whatever that store holds after super.success.
        UserApi.info(this, new XCallBack<UserModel>(this) {
            @Override
            public void success(String code, String msg, UserModel userModel, String o) {
                super.success(code, msg, userModel, o);
                UserInfoActivity.this.updateView();
            }
        });
    }

    private void getDptList() {
        // The same pattern repeats in the three fetchers below. The callback is built with a
        // second argument of true, and dismiss() runs first on success. A null or empty list shows
        // a tip; otherwise a picker opens with this method's request code (11 here).
        UserApi.getDptList(new XCallBack<ArrayList<OrgDptModel>>(self(), true) {
            @Override
            public void success(String code, String msg, ArrayList<OrgDptModel> list, String o) {
                super.success(code, msg, list, o);
                UserInfoActivity.this.dismiss();

                if (list == null || list.isEmpty()) {
                    DialogManager.buildTip(UserInfoActivity.this.self()).setMessage("未查询到部门").show();

                } else {
                    Tool.showPicker(UserInfoActivity.this.self(), list, 11);
                }
            }
        });
    }

    private void getDutyList() {
        // Request code 12 becomes "dutyId" in onResultOk.
        UserApi.getDutyList(new XCallBack<ArrayList<OrgDutyModel>>(self(), true) {
            @Override
            public void success(String code, String msg, ArrayList<OrgDutyModel> list, String o) {
                super.success(code, msg, list, o);

                UserInfoActivity.this.dismiss();

                if (list == null || list.isEmpty()) {
                    DialogManager.buildTip(UserInfoActivity.this.self()).setMessage("未查询到职位").show();

                } else {
                    Tool.showPicker(UserInfoActivity.this.self(), list, 12);
                }
            }
        });
    }

    private void getJobList() {
        // Request code 13 becomes "jobId", the one change that also posts events.
        UserApi.getJobList(new XCallBack<ArrayList<OrgJobModel>>(self(), true) {
            @Override
            public void success(String code, String msg, ArrayList<OrgJobModel> list, String o) {
                super.success(code, msg, list, o);
                UserInfoActivity.this.dismiss();

                if (list == null || list.isEmpty()) {
                    DialogManager.buildTip(UserInfoActivity.this.self()).setMessage("未查询到培训角色").show();

                } else {
                    Tool.showPicker(UserInfoActivity.this.self(), list, 13);
                }
            }
        });
    }

    private void getThirdPartyCompanyList() {
        // Request code 14 becomes "thirdPartyCompanyId".
        UserApi.getThirdPartyCompanyList(new XCallBack<ArrayList<OrgCompanyModel>>(self(), true) {
            @Override
            public void success(String code, String msg, ArrayList<OrgCompanyModel> list, String o) {
                super.success(code, msg, list, o);
                UserInfoActivity.this.dismiss();

                if (list == null || list.isEmpty()) {
                    DialogManager.buildTip(UserInfoActivity.this.self()).setMessage("未查询到公司").show();

                } else {
                    Tool.showPicker(UserInfoActivity.this.self(), list, 14);
                }
            }
        });
    }
}
