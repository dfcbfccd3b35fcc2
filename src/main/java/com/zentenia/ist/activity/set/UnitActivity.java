/*
 * Lets the user change their unit by picking an organisation and then, under it, a company,
 * department, position and training role. Each picker fetches its choices from UserApi, shows a
 * tip if the list is empty, and otherwise opens a picker whose result returns to onResultOk under
 * a request code from 10 to 14. Submitting sends the chosen ids, then reloads the user profile and
 * finishes with RESULT_OK.
 */
package com.zentenia.ist.activity.set;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.activity.picker.PickerModel;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.util.ResourceUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.event.CourseUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.OrgCompanyModel;
import com.zentenia.ist.model.OrgDptModel;
import com.zentenia.ist.model.OrgDutyModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.OrgModel;
import com.zentenia.ist.model.UserModel;
import com.zentenia.ist.net.api.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the user's whole unit: organisation, company, department, position and training role,
 * sent together. Department and position are optional.
 */
public class UnitActivity extends XActivity {

    @BindView(R.id.orgEt)
    EditText orgEt;
    @BindView(R.id.departTv)
    TextView departTv;
    @BindView(R.id.postTv)
    TextView postTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.jobTv)
    TextView jobTv;

    /**
     * orgModel is set only by the organisation picker, not by the text in orgEt, so typing a name
     * alone does not count as choosing an organisation.
     */
    private OrgModel orgModel;
    /**
     * selectCompany depends on orgModel, and selectDpt and selectDuty depend on selectCompany;
     * onResultOk keeps these links by clearing the lower choices.
     */
    private OrgCompanyModel selectCompany;
    private OrgDptModel selectDpt;
    private OrgDutyModel selectDuty;
    private OrgJobModel selectJob;

    @Override
    public int create() {
        return R.layout.unit_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("修改单位");
        UserModel userModel = XAppData.getUser();
        // Fills the search box with the current organisation name and puts the cursor at the end.
        // It leaves orgModel null, so the user must still search and pick before submitting.
        if (userModel != null && !TextUtils.isEmpty(userModel.getOrgName())) {
            orgEt.setText(userModel.getOrgName());
            orgEt.setSelection(orgEt.length());
        }
        updateView();
    }

    /**
     * Redraws the four choice labels from the current selections. It is called after initView and
     * at the end of onResultOk.
     */
    @Override
    public void updateView() {
        super.updateView();
        setChoice(companyTv, selectCompany, "选择公司");
        setChoice(departTv, selectDpt, "选择部门");
        setChoice(postTv, selectDuty, "选择职位");
        setChoice(jobTv, selectJob, "选择培训角色");
    }

    /**
     * With no choice, the label shows the hint in the hint colour; otherwise it shows the model's
     * picker text in a dark colour, so an empty label and a chosen value look different.
     */
    private void setChoice(TextView textView, PickerModel model, String hint) {
        if (model == null) {
            textView.setText(hint);
            textView.setTextColor(ResourceUtil.getColor(R.color.colorHint));
        } else {
            textView.setText(model.getPickerValue());
            textView.setTextColor(Color.parseColor("#2C303B"));
        }
    }

    @OnClick(R.id.searchBtn)
    void onSearchOrgClick() {
        String orgName = orgEt.getText().toString().trim();
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(orgName), "请输入机构名称")) {
            // On success, this activity's dismiss runs before the list goes to showPicker under
            // request code 10, which onResultOk reads as an organisation choice.
            UserApi.getOrgList(orgName, new XCallBack<ArrayList<OrgModel>>(self(), true) {
                @Override
                public void success(String code, String msg, ArrayList<OrgModel> list, String o) {
                    super.success(code, msg, list, o);
                    UnitActivity.this.dismiss();
                    showPicker(list, "未查询到机构", 10);
                }
            });
        }
    }

    @OnClick(R.id.companyLl)
    void onCompanyClick() {
        if (GlobalUtil.formCheck(this, orgModel == null, "请选择机构")) {
            UserApi.getThirdPartyCompanyList(orgModel.getId(), new XCallBack<ArrayList<OrgCompanyModel>>(self(), true) {
                @Override
                public void success(String code, String msg, ArrayList<OrgCompanyModel> list, String o) {
                    super.success(code, msg, list, o);
                    UnitActivity.this.dismiss();
                    showPicker(list, "未查询到公司", 11);
                }
            });
        }
    }

    @OnClick(R.id.departLl)
    void onDepartClick() {
        if (GlobalUtil.formCheck(this, selectCompany == null, "请选择公司")) {
            // Departments, like the positions below, are listed for the chosen company rather than
            // the organisation, which is why a new company clears both in onResultOk.
            UserApi.getDptList(selectCompany.getId(), new XCallBack<ArrayList<OrgDptModel>>(self(), true) {
                @Override
                public void success(String code, String msg, ArrayList<OrgDptModel> list, String o) {
                    super.success(code, msg, list, o);
                    UnitActivity.this.dismiss();
                    showPicker(list, "未查询到部门", 12);
                }
            });
        }
    }

    @OnClick(R.id.postLl)
    void onPostClick() {
        if (GlobalUtil.formCheck(this, selectCompany == null, "请选择公司")) {
            UserApi.getDutyList(selectCompany.getId(), new XCallBack<ArrayList<OrgDutyModel>>(self(), true) {
                @Override
                public void success(String code, String msg, ArrayList<OrgDutyModel> list, String o) {
                    super.success(code, msg, list, o);
                    UnitActivity.this.dismiss();
                    showPicker(list, "未查询到职位", 13);
                }
            });
        }
    }

    @OnClick(R.id.jobLl)
    void onJobClick() {
        if (GlobalUtil.formCheck(this, orgModel == null, "请选择机构")) {
            // Training roles are listed per organisation, so they survive a change of company but
            // not a change of organisation.
            UserApi.getJobList(orgModel.getId(), new XCallBack<ArrayList<OrgJobModel>>(self(), true) {
                @Override
                public void success(String code, String msg, ArrayList<OrgJobModel> list, String o) {
                    super.success(code, msg, list, o);
                    UnitActivity.this.dismiss();
                    showPicker(list, "未查询到培训角色", 14);
                }
            });
        }
    }

    /**
     * Shared by the five pickers. A null or empty list shows emptyTip in a tip dialog and opens no
     * picker, so onResultOk is not reached and the current choice stays.
     */
    private void showPicker(ArrayList<? extends PickerModel> list, String emptyTip, int requestCode) {
        if (list == null || list.isEmpty()) {
            DialogManager.buildTip(self()).setMessage(emptyTip).show();
        } else {
            Tool.showPicker(self(), list, requestCode);
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The checks run in order and && stops at the first failure, so only the first missing
        // choice is reported: with no organisation, for example, the company and role checks never
        // run.
        if (GlobalUtil.formCheck(this, orgModel == null, "请选择机构") &&
                GlobalUtil.formCheck(this, selectCompany == null, "请选择公司") &&
                GlobalUtil.formCheck(this, selectJob == null, "请选择培训角色")) {
            Map<String, Object> params = new HashMap<>();
            params.put("orgId", orgModel.getId());
            // companyId comes from the organisation model itself, while thirdPartyCompanyId is the
            // company picked from the list.
            params.put("companyId", orgModel.getCompanyId());
            params.put("thirdPartyCompanyId", selectCompany.getId());
            params.put("jobId", selectJob.getId());
            // When department or position is unset, its key is left out of the map rather than
            // sent as null.
            if (selectDpt != null)
                params.put("dptId", selectDpt.getId());
            if (selectDuty != null)
                params.put("dutyId", selectDuty.getId());
            modifyUserInfo(params);
        }
    }

    /**
     * Each picker's request code lands in its own case. Codes outside 10 to 14 change nothing but
     * still refresh the labels.
     */
    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 10:
                // A new organisation drops every choice made under the old one.
                orgModel = data.getParcelableExtra("xx_key_intent");
                orgEt.setText(orgModel.getOrgName());
                orgEt.setSelection(orgEt.length());
                selectCompany = null;
                selectDpt = null;
                selectDuty = null;
                selectJob = null;
                break;
            // A new company clears department and position, which were listed for the old company;
            // the training role stays because it belongs to the organisation.
            case 11:
                selectCompany = data.getParcelableExtra("xx_key_intent");
                selectDpt = null;
                selectDuty = null;
                break;
            case 12:
                selectDpt = data.getParcelableExtra("xx_key_intent");
                break;
            case 13:
                selectDuty = data.getParcelableExtra("xx_key_intent");
                break;
            case 14:
                selectJob = data.getParcelableExtra("xx_key_intent");
                break;
        }
        updateView();
    }

    private void modifyUserInfo(Map<String, Object> params) {
        // On success the course and credential events are posted, then getUserInfo reloads the
        // profile, and only that second success closes the screen.
        show();
        UserApi.modifyUserInfo(params, new XCallBack(self()) {
            @Override
            public void success(String code, String msg, String o) {
                super.success(code, msg, o);
                ToastUtil.show("修改成功");
                // The training role is sent with every change, so courses and credentials reload.
                EventBus.getDefault().post(new CourseUpdateEvent(true));
                EventBus.getDefault().post(new AuthsUpdateEvent(true));
                UnitActivity.this.getUserInfo();
            }
        });
    }

    private void getUserInfo() {
        UserApi.info(this, new XCallBack<UserModel>(this) {
            @Override
            public void success(String code, String msg, UserModel userModel, String o) {
                super.success(code, msg, userModel, o);
                // RESULT_OK is set only after the fresh profile arrives, and finish is called only
                // from this success path.
                setResult(RESULT_OK);
                UnitActivity.this.finish();
            }
        });
    }
}
