/*
 * Gathers the account calls: dynamic codes, OAuth password login, profile fetch and edit,
 * organisation, department, duty, job and third-party company lookups, identity verification,
 * device token reporting, feedback, password changes and app version checks. Only login, info and
 * addDeviceToken touch XAppData. Login clears the stored token before its request, info reads the
 * stored username and saves the returned UserModel, and addDeviceToken reads the stored device
 * token. In the filtered lookups, a null or empty id leaves out the filter parameter entirely.
 * Every method builds a new XNetServer, so a header added for one request stays on that instance.
 */
package com.zentenia.ist.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zentenia.ist.app.XApp;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;
import com.zentenia.ist.model.OrgCompanyModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.model.OrgModel;
import com.zentenia.ist.model.UserModel;
import com.zentenia.ist.net.response.GetOrgInfoByCodeResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserApi {

    /**
     * GET with the mobile number as its only parameter; the response goes straight to callBack.
     */
    public static void getDynamicCode(String mobile, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);

        new XNetServer().get("api-app/user/getDynamicCode", params, callBack);
    }

    /**
     * Posts an OAuth2 password-grant token request to auth/oauth/token. The response goes to
     * callBack unchanged, and nothing here stores the new token.
     */
    public static void login(String username, String password, XCallBack callBack) {
        // This runs before the request is built, so the stored token is null from here on until
        // something sets it again, even if the login fails.
        XAppData.getInstance().setToken(null);
        Map<String, Object> params = new HashMap<>();
        // grant_type password is the OAuth2 resource-owner password grant, which expects username
        // and password in the same form body.
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);

        // OAuth 客户端凭据，用于 Basic 认证头
        String str = "app:CLIENT_SECRET";
        // NO_WRAP adds no line break, which OkHttp would refuse in a header value.
        byte[] b64Msg = Base64.encode(str.getBytes(), Base64.NO_WRAP);

        XNetServer xNet = new XNetServer();

        // The Basic header is added to this XNetServer instance only, and it must be in place
        // before post() is called.
        Map<String, Object> header = new HashMap<>();
        header.put("Authorization", "Basic " + new String(b64Msg));
        xNet.addHeader(header);

        xNet.post("auth/oauth/token", params, callBack);
    }

    /**
     * Fetches the profile for the username held in XAppData, so a username must already be stored.
     * The wrapper callback forwards start, complete, error and raw success to callBack unchanged.
     */
    public static void info(final Context context, final XCallBack<UserModel> callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("username", XAppData.getInstance().getUsername());

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getUserInfo", params, new XCallBack<UserModel>(context) {
            @Override
            public void start() {
                callBack.start();
            }

            @Override
            public void complete() {
                callBack.complete();
            }

            @Override
            public void error(String code, String msg) {
                callBack.error(code, msg);
            }

            @Override
            public void success(String code, String msg, String response) {
                callBack.success(code, msg, response);
            }

            @Override
            public void success(String code, String msg, UserModel response, String jsonRes) {
                // The typed result is saved into XAppData before callBack runs, so the caller and
                // any reader of XAppData see the same new user.
                XAppData.setUser(response);

                callBack.success(code, msg, response, jsonRes);
            }
        });
    }

    // 获取组织
    public static void getOrgInfoByCode(String orgCode, XCallBack<GetOrgInfoByCodeResponse> callBack) {
        Map<String, Object> params = new HashMap<>();
        // The org code is sent as given, and the typed response goes straight to the caller's
        // callback.
        params.put("orgCode", orgCode);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getOrgInfoByCode", params, callBack);
    }

    // 注册
    public static void register(String username, String password, String dynamicCode, OrgModel company, OrgJobModel job, OrgCompanyModel thirdPartyCompany, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // company supplies both orgId and companyId, and thirdPartyCompany supplies thirdPartyCompanyId; a null
        // company, job or thirdPartyCompany throws NullPointerException here.
        params.put("orgId", company.getId());
        params.put("jobId", job.getId());
        params.put("companyId", company.getCompanyId());
        params.put("dynamicCode", dynamicCode);
        params.put("thirdPartyCompanyId", thirdPartyCompany.getId());

        XNetServer xNet = new XNetServer();
        xNet.post("api-app/user/register", params, callBack);
    }

    public static void getUserCerts(int pageNo, XCallBack callBack) {

        // An empty params map is passed, so only the page number shapes the request.
        Map<String, Object> params = new HashMap<>();

        XNetServer xNet = new XNetServer();
        xNet.list(pageNo, "api-app/userCert/getUserCerts", params, callBack);
    }

    /**
     * 修改用户信息
     */
    public static void modifyUserInfo(String key, Object pic, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // This is a one-field edit. With key k and value v, the map sent is {k=v}, and any type of
        // value is accepted.
        params.put(key, pic);

        modifyUserInfo(params, callBack);
    }

    public static void modifyUserInfo(Map<String, Object> params, XCallBack callBack) {

        XNetServer xNet = new XNetServer();
        // Single-field and multi-field edits both go through uploads() on this endpoint, with
        // params sent as the caller built them.
        xNet.uploads("api-app/user/modifyUserInfo", params, callBack);
    }

    /**
     * 获取组织列表
     */
    public static void getOrgList(String orgName, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgName", orgName);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getOrgList", params, callBack);
    }

    /**
     * 获取部门列表
     */
    public static void getDptList(String companyId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty companyId leaves params empty, so the list is requested without the
        // thirdPartyCompanyId filter.
        if (!TextUtils.isEmpty(companyId))
            params.put("thirdPartyCompanyId", companyId);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getDptList", params, callBack);
    }

    /**
     * 获取部门列表
     */
    public static void getDptList(XCallBack callBack) {
        // Delegates with null, which always takes the unfiltered path.
        getDptList(null, callBack);
    }

    /**
     * 获取职务列表
     */
    public static void getDutyList(String companyId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Same rule as getDptList: the filter key is thirdPartyCompanyId, and it is sent only for
        // a non-empty id.
        if (!TextUtils.isEmpty(companyId))
            params.put("thirdPartyCompanyId", companyId);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getDutyList", params, callBack);
    }

    /**
     * 获取职务列表
     */
    public static void getDutyList(XCallBack callBack) {
        getDutyList(null, callBack);
    }

    public static void getJobList(String companyId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the department and duty lists, the id here is sent under orgId, and
        // getJobList("", cb) sends no parameters at all.
        if (!TextUtils.isEmpty(companyId))
            params.put("orgId", companyId);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getJobList", params, callBack);
    }

    public static void getJobList(XCallBack callBack) {
        getJobList(null, callBack);
    }

    /**
     * 获取三产列表
     */
    public static void getThirdPartyCompanyList(XCallBack callBack) {
        getThirdPartyCompanyList(null, callBack);
    }

    /**
     * 获取三产列表
     */
    public static void getThirdPartyCompanyList(String companyId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Also filters by orgId, and only when companyId is non-empty; the no-argument overload
        // passes null and so requests the full list.
        if (!TextUtils.isEmpty(companyId))
            params.put("orgId", companyId);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getThirdPartyCompanyList", params, callBack);
    }

    /**
     * 获取岗资质列表
     */
    public static void getJobCredentialsList(XCallBack callBack) {
        XNetServer xNet = new XNetServer();
        // Uses the GET overload with no params.
        xNet.get("api-app/user/getJobCredentialsList", callBack);
    }

    /**
     * 获取实名认证结果
     */
    public static void callbackRPInfo(String ticketId, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // Sends the ticket id as given and passes the verification result straight to callBack.
        params.put("ticketId", ticketId);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/callbackRPInfo", params, callBack);
    }

    /**
     * 图片检测
     */
    public static void checkFaceImg(String examResultId, File faceFile, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("examResultId", examResultId);
        // The face image goes as a File with examResultId, so the request is sent through
        // uploads().
        params.put("faceImg", faceFile);

        XNetServer xNet = new XNetServer();
        xNet.uploads("api-app/user/checkFaceImg", params, callBack);
    }

    /**
     * 获取实名认证token
     */
    public static void getRPToken(XCallBack callBack) {
        XNetServer xNet = new XNetServer();
        // Uses the post overload with no params.
        xNet.post("api-app/user/getRPToken", callBack);
    }

    /**
     * 上报推送设备token
     */
    public static void addDeviceToken(Context context) {

        String token = XAppData.getDeviceToken();
        // With no stored device token, the method returns without sending any request.
        if (!TextUtils.isEmpty(token)) {
            Map<String, Object> params = new HashMap<>();
            // deviceType is a fixed 0, sent alongside the stored token.
            params.put("deviceType", 0);
            params.put("deviceToken", token);

            XNetServer xNet = new XNetServer();
            // All three overrides are empty, so success, error and completion are ignored, and the
            // base XCallBack handling for them does not run.
            xNet.post("api-app/user/addDeviceToken", params, new XCallBack(context) {

                @Override
                public void success(String code, String msg, String response) {
                }

                @Override
                public void error(String code, String msg) {
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    /**
     * 意见反馈
     */
    public static void feedBack(Map<String, Object> params, XCallBack callBack) {

        XNetServer xNet = new XNetServer();
        // params is passed through as the caller built it; nothing here adds or checks fields.
        xNet.post("api-app/user/feedBack", params, callBack);
    }

    /**
     * 修改密码
     */
    public static void changePassword(String oldpwd, String newpwd, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // Both passwords go as plain form values under oldpwd and newpwd.
        params.put("oldpwd", oldpwd);
        params.put("newpwd", newpwd);

        XNetServer xNet = new XNetServer();
        xNet.post("api-app/user/changePassword", params, callBack);
    }

    /**
     * 找回密码
     */
    public static void findPassword(String username, String dynamicCode, String newPassword, XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // Resets the password using the dynamic code instead of the old password, so no login
        // token is needed in the parameters.
        params.put("username", username);
        params.put("dynamicCode", dynamicCode);
        params.put("newPassword", newPassword);

        XNetServer xNet = new XNetServer();
        xNet.post("api-app/user/findPassword", params, callBack);
    }

    /**
     * Android 获取新版本
     */
    public static void getAppVersion(XCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        // appId is this app's package name read from XApp.context, which must be initialised
        // before the call; appPlatform is a fixed 0.
        params.put("appId", XApp.context.getApplicationInfo().packageName);
        params.put("appPlatform", 0);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/user/getAppVersion", params, callBack);
    }
}
