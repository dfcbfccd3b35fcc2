/*
 * Registers a new account, which needs a phone number, dynamic code, password, organisation,
 * training role and company, plus an accepted agreement. The organisation is found by name in
 * getOrgList() and chosen in a picker that returns with code 11. Role and company each reload the
 * organisation by code and open a picker that returns code 10; choiceType tells onResultOk() which
 * list the chosen position indexes. The choices are held in fields, drawn by updateView(), and
 * sent together by register().
 */
package com.zentenia.ist.activity.set;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.util.ResourceUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.util.Tool;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.OrgCompanyModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.OrgModel;
import com.zentenia.ist.net.api.UserApi;
import com.zentenia.ist.net.response.GetOrgInfoByCodeResponse;
import com.zentenia.ist.view.TimeButton;

import java.util.ArrayList;

public class RegisterActivity extends XActivity {
    @BindView(R.id.usernameEt)
    EditText usernameEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.codeBtn)
    TimeButton codeBtn;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.jobTv)
    TextView jobTv;
    @BindView(R.id.orgNameEt)
    EditText orgNameEt;
    @BindView(R.id.protocolCb)
    CheckBox protocolCb;

    /**
     * Set by the organisation picker and replaced by each getOrgInfoByCode() reply; the role and
     * company buttons only prompt while it is null.
     */
    private OrgModel orgModel;
    /**
     * selectJob and selectCompany come from jobList and companyList; null means nothing is chosen
     * yet, and the hint text is shown.
     */
    private OrgJobModel selectJob;
    private OrgCompanyModel selectCompany;
    private int choiceType;//0：单选job；1：单选Company
    /**
     * Both lists are replaced on every getOrgInfoByCode() reply and indexed by onResultOk() with
     * the picked position.
     */
    private ArrayList<OrgJobModel> jobList;
    private ArrayList<OrgCompanyModel> companyList;

    @Override
    public int create() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("注册");
    }

    @OnClick(R.id.codeBtn)
    void onCodeClick() {
        String username = usernameEt.getText().toString().trim();
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(username), "请输入手机号")) {
            getDynamicCode(username);
        }
    }

    private void getDynamicCode(String username) {
        show();
        UserApi.getDynamicCode(username, new XCallBack<String>(this) {
            @Override
            public void success(String code, String msg, String response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // As on the reset screen, the countdown starts only on success, and the returned
                // code is written into the code field.
                codeBtn.start();
                ToastUtil.show("验证码已发送，请注意查收");
                codeEt.setText(response);
            }
        });
    }

    @OnClick(R.id.sumbitBtn)
    void onSubmitClick() {
        String username = usernameEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String orgName = orgNameEt.getText().toString().trim();
        // The checks run top to bottom and && stops at the first false result, so one missing item
        // is reported per click. For example, with phone, code and password filled but no
        // organisation name, only the name prompt appears, and role, company and agreement are not
        // checked yet.
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(username), "请输入手机号") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(code), "请输入验证码") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(password), "请输入密码") &&
                GlobalUtil.formCheck(this, TextUtils.isEmpty(orgName), "请输入机构名称") &&
                GlobalUtil.formCheck(this, selectJob == null, "请选择培训角色") &&
                GlobalUtil.formCheck(this, selectCompany == null, "请选择公司") &&
                GlobalUtil.formCheck(this, !protocolCb.isChecked(), "请先同意《用户使用协议》")) {
            register(username, password, code);
        }
    }

    @OnClick(R.id.searchOrgBtn)
    void onSearchOrgClick() {
        // A search needs only a non-empty name; getOrgList() fetches the matches and shows them.
        String orgName = orgNameEt.getText().toString().trim();
        if (GlobalUtil.formCheck(this, TextUtils.isEmpty(orgName), "请输入机构名称")) {
            getOrgList(orgName);
        }
    }

    @OnClick(R.id.protocolBtn)
    void onProtocolClick() {
        GlobalUtil.protocolActivity(self());
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 10:
                // Request code 10 is shared by both pickers. choiceType, set in onJobClick() or
                // onCompanyClick(), picks the list: choiceType 1 with position 2 selects
                // companyList.get(2). A missing extra gives position 0.
                int position = data.getIntExtra("xx_key_position", 0);
                if (choiceType == 0) {
                    selectJob = jobList.get(position);
                } else if (choiceType == 1) {
                    selectCompany = companyList.get(position);
                }
                updateView();
                break;
            case 11:
                // Code 11 carries the chosen OrgModel itself; its name replaces the typed search
                // text, with the cursor placed at its end.
                orgModel = data.getParcelableExtra("xx_key_intent");
                orgNameEt.setText(orgModel.getOrgName());
                orgNameEt.setSelection(orgNameEt.length());
                // A role and a company belong to the organisation they were picked from.
                selectJob = null;
                selectCompany = null;
                updateView();
                break;
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // A chosen item is drawn in a fixed dark colour, while an empty choice shows placeholder
        // text in the hint colour.
        if (selectJob == null) {
            jobTv.setText("选择培训角色");
            jobTv.setTextColor(ResourceUtil.getColor(R.color.colorHint));
        } else {
            jobTv.setText(selectJob.getJobName());
            jobTv.setTextColor(Color.parseColor("#2C303B"));
        }
        if (selectCompany == null) {
            companyTv.setText("选择公司");
            companyTv.setTextColor(ResourceUtil.getColor(R.color.colorHint));
        } else {
            companyTv.setText(selectCompany.getCompanyName());
            companyTv.setTextColor(Color.parseColor("#2C303B"));
        }
    }

    @OnClick(R.id.jobBtn)
    void onJobClick() {
        // Both picker buttons need an organisation first, and they set choiceType before the
        // request so that the reply and the later result use the same list.
        if (GlobalUtil.formCheck(this, orgModel == null, "请选择机构")) {
            choiceType = 0;
            getOrgInfoByCode(orgModel.getOrgCode());
        }
    }

    @OnClick(R.id.companyBtn)
    void onCompanyClick() {
        if (GlobalUtil.formCheck(this, orgModel == null, "请选择机构")) {
            choiceType = 1;
            getOrgInfoByCode(orgModel.getOrgCode());
        }
    }

    private void getOrgList(String orgName) {
        UserApi.getOrgList(orgName, new XCallBack<ArrayList<OrgModel>>(self(), true) {
            @Override
            public void success(String code, String msg, ArrayList<OrgModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                RegisterActivity.this.dismiss();
                // A null or empty list gets a tip dialog instead of a picker; otherwise the picker
                // opens with code 11, which onResultOk() handles.
                if (response == null || response.isEmpty()) {
                    DialogManager.buildTip(RegisterActivity.this.self()).setMessage("未查询到机构").show();
                } else {
                    Tool.showPicker(RegisterActivity.this.self(), response, 11);
                }
            }
        });
    }

    private void getOrgInfoByCode(String orgCode) {
        show();
        UserApi.getOrgInfoByCode(orgCode, new XCallBack<GetOrgInfoByCodeResponse>(this) {
            @Override
            public void success(String code, String msg, GetOrgInfoByCodeResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                String tips = null;
                // Each reply overwrites orgModel and both lists, so the picker shown and the later
                // onResultOk() lookup read the same lists.
                orgModel = response.getOrgInfo();
                jobList = response.getOrgJobList();
                companyList = response.getThirdPartyCompanyList();
                // A null organisation is checked before choiceType; only when an organisation is
                // present is the role or company list examined. Any tip set along the way is shown
                // once at the end.
                if (orgModel == null) {
                    tips = "未查询到机构";
                } else if (choiceType == 0) {
                    if (jobList.isEmpty()) {
                        tips = "无可用培训角色";
                    } else {
                        Tool.showPicker(RegisterActivity.this.self(), jobList, 10);
                    }
                } else if (choiceType == 1) {
                    if (companyList.isEmpty()) {
                        tips = "无可用公司";
                    } else {
                        Tool.showPicker(RegisterActivity.this.self(), companyList, 10);
                    }
                }
                // tips stays null when a picker opened, so no dialog appears then.
                if (!TextUtils.isEmpty(tips)) {
                    DialogManager.buildTip(RegisterActivity.this.self()).setMessage(tips).show();
                }
            }
        });
    }

    private void register(String username, String password, String dynamicCode) {
        show();
        // The request sends orgModel, selectJob and selectCompany as objects and leaves out the
        // text in orgNameEt, so editing that field after choosing an organisation does not change
        // what is registered.
        UserApi.register(username, password, dynamicCode, orgModel, selectJob, selectCompany, new XCallBack(this) {
            @Override
            public void success(String code, String msg, String originalResponse) {
                super.success(code, msg, originalResponse);
                // Registering does not sign in: the screen closes with a prompt to log in.
                ToastUtil.show("注册成功，请登录");
                RegisterActivity.this.finish();
            }
        });
    }
}
