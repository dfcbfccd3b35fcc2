// Stands in for the app's backend: the OAuth token endpoint and every api-app/ endpoint the app calls
// (reference/api.md §3), answered from the in-memory State.
package server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.BackendServer.Req;
import server.State.*;

/**
 * Routes each endpoint name to a handler over the shared State and the Learning helper built on
 * it. A handler rejects a request by throwing Fail, which call turns into a {code, msg} envelope;
 * a successful reply is an ok envelope whose data, when present, sits under "data".
 */
class Api {
    /**
     * Ends a handler from any depth; call catches it and sends its code and message as the reply.
     * The code is kept as text, as the envelope carries it, and the one-argument form uses "400".
     */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this("400", msg);
        }
    }

    /**
     * Used for every createTime written here. Its zero-padded, fixed-width fields make plain
     * string order match time order, which the news sort depends on for times in this form.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Gson for replies: leaves out @Hidden fields. */
    static final Gson OUT = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(State.Hidden.class) != null;
        }

        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    /**
     * Shared with learning, which is built on the same State, so a change made by either is seen
     * by the other.
     */
    private final State s;
    private final Learning learning;
    /**
     * Source of the six-digit login codes.
     */
    private final Random random = new Random();

    Api(State s) {
        this.s = s;
        this.learning = new Learning(s);
    }

    /**
     * Builds the bare envelope; ok reuses it with code "200", so every reply carries code and msg
     * as strings.
     */
    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Success envelope; a null data is left out, never sent as null. */
    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = fail("200", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg) {
        return ok(msg, null);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static JsonObject j(Object o) {
        return OUT.toJsonTree(o).getAsJsonObject();
    }

    static <T> JsonArray arr(List<T> list, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : list) a.add(f.apply(t));
        return a;
    }

    /**
     * Returns a new list, so callers may sort or reverse it without touching the State list.
     */
    static <T> List<T> where(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** The user's own rows, newest first. */
    static <T> List<T> newest(List<T> list, Predicate<T> p) {
        // Rows are appended to the State lists as they are made, so reversing the filtered copy
        // puts the last one added first: rows added A, B, C come back C, B, A. The order follows
        // insertion, not createTime.
        List<T> l = where(list, p);
        Collections.reverse(l);
        return l;
    }

    /**
     * Null-safe equality in which null matches nothing, not even null, so a row with no userId
     * never belongs to anyone.
     */
    static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    static boolean empty(String a) {
        return a == null || a.isEmpty();
    }

    static BigDecimal money(String v) {
        try {
            // An absent or empty value counts as zero, and surrounding spaces are trimmed, so "
            // 12.50 " gives 12.50. Text that is not a number ends the request with a 400 Fail.
            return empty(v) ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额错误");
        }
    }

    /** Page object {total, size, pageNum, pageSize, list}; size is the number of rows in this page. */
    static JsonObject page(Req r, JsonArray all, boolean everything) {
        // pageNum and pageSize fall back to the defaults 1 and 20 given to r.num, and both are
        // raised to at least 1. With everything set, the whole array is one page and pageSize is
        // its length, or 1 when it is empty. Example: 45 rows with pageNum 3 and pageSize 20 copy
        // indexes 40 to 44, so total is 45 and size is 5; pageNum 4 gives an empty list with total
        // still 45.
        int pageNum = Math.max(1, r.num(1, "pageNum"));
        int pageSize = everything ? Math.max(1, all.size()) : Math.max(1, r.num(20, "pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("size", list.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.add("list", list);
        return ok("查询成功", o);
    }

    static JsonObject page(Req r, JsonArray all) {
        return page(r, all, false);
    }

    /** OAuth password grant; a wrong user or password gets HTTP 200 with no access_token. */
    JsonObject token(Req r) {
        // String.valueOf turns a missing username into the text "null" before the lookup. A
        // matching password yields a fresh random token, mapped to the user id in s.tokens, which
        // dispatch reads on later calls. The refresh token is random and is not stored, and
        // expires_in is a fixed number that dispatch does not check.
        User u = s.user(String.valueOf(r.get("username")));
        if (u == null || !eq(u.password, r.get("password"))) return fail("401", "用户名或密码错误");
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("expires_in", 43199);
        o.addProperty("scope", "server");
        return o;
    }

    JsonObject call(String api, Req r) {
        try {
            // Only Fail is turned into a reply here; any other exception raised by a handler
            // leaves this method.
            return dispatch(api, r);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    private JsonObject dispatch(String api, Req r) {
        // The first switch holds the endpoints that work without a login. Every other name must
        // pass the token check, so an unknown name sent without a valid token gets 401, and only a
        // logged-in caller reaches the final 404.
        switch (api) {
            case "user/getDynamicCode":
                return dynamicCode(r);
            case "user/getOrgList":
                return orgList(r);
            case "user/getOrgInfoByCode":
                return orgInfoByCode(r);
            case "user/register":
                return register(r);
            case "user/findPassword":
                return findPassword(r);
        }
        // A token maps to a user id. A missing token, an unknown token, or an id whose user is
        // gone all end in the same 401 Fail.
        String uid = r.token == null ? null : s.tokens.get(r.token);
        User u = uid == null ? null : State.find(s.users, x -> x.id.equals(uid));
        if (u == null) throw new Fail("401", "登录已失效，请重新登录");
        switch (api) {
            case "advertising/getAdvertisings": {
                // A missing adsense defaults to -1, which matches only ads stored with adsense -1.
                int adsense = r.num(-1, "adsense");
                return ok("查询成功", arr(where(s.ads, a -> a.adsense == adsense), Api::j));
            }
            case "ossUpload/uploadFile": {
                // The upload is looked up by its multipart field name; the reply's data is just
                // the stored file's url as a JSON string.
                Upload f = r.files.get("file");
                if (f == null) throw new Fail("请选择文件");
                return ok("上传成功", OUT.toJsonTree(f.url));
            }
            case "course/getCourses":
                return learning.courses(u, r);
            case "course/getUserCourses":
                // One row per purchase the user made, newest first, each showing that purchase's
                // course as learning renders it for this user.
                return page(r, arr(newest(s.purchases, p -> eq(p.userId, u.id)), p -> learning.course(learning.course(p.courseId), u)));
            case "course/payCourse":
                return learning.payCourse(u, r);
            case "course/saveTrainRecord":
                return learning.saveTrainRecord(u, r);
            case "course/getTrainRecordInfo": {
                Study st = learning.study(u, r.need("courseId", "缺少课程"));
                // With no study record the reply is a success with no data key, since ok leaves
                // out a null.
                return ok("查询成功", st == null ? null : j(st));
            }
            case "course/updateReadQuantity":
                learning.course(r.need("id", "缺少课程")).readQuantity++;
                return ok("操作成功");
            case "course/getTrainRecord":
                return page(r, arr(newest(s.studies, x -> eq(x.userId, u.id)), x -> {
                    JsonObject o = j(x);
                    o.add("trainCourse", learning.course(learning.course(x.courseId), u));
                    return o;
                }));
            case "exam/getExamResults":
                // Only records of kind exam that are marked submitted are listed; unsubmitted
                // records in the same list stay hidden.
                return page(r, arr(newest(s.records, x -> eq(x.userId, u.id) && x.kind.equals("exam") && x.submitted), Api::j));
            case "exam/getExamPrice":
            // Both endpoint names fall through to the same reply, the caller's job.
            case "train/getJobInfo":
                return ok("查询成功", j(learning.job(u)));
            case "exam/getExamUserInfo":
                return examUserInfo(u);
            case "exam/getExamQuestions":
                return learning.paper(u, "exam");
            case "exam/submitExamQuestions":
                return learning.submit(u, r, "exam");
            case "userExpense/getExpenses":
                return page(r, arr(newest(s.expenses, x -> eq(x.userId, u.id)), Api::j));
            case "news/getNews": {
                // isHot must be exactly "1". Then only hot items are kept and, with everything
                // set, all of them come back as one page; otherwise all news is paged normally.
                // Both cases are sorted by createTime, newest first.
                boolean hot = "1".equals(r.get("isHot"));
                List<News> l = where(s.news, n -> !hot || n.isHot == 1);
                l.sort((a, b) -> b.createTime.compareTo(a.createTime));
                return page(r, arr(l, Api::j), hot);
            }
            case "news/addViewTimes": {
                // A missing newsId is unequal to every id, so it ends in the not-found Fail.
                News n = State.find(s.news, x -> x.id.equals(r.get("newsId")));
                if (n == null) throw new Fail("资讯不存在");
                n.viewTimes++;
                return ok("操作成功");
            }
            case "notice/getNotices":
                return page(r, arr(notices(u), n -> {
                    JsonObject o = j(n);
                    // Read state is per user: the same notice shows hasRead 1 to a user who marked
                    // it and 0 to everyone else.
                    o.addProperty("hasRead", u.readNotices.contains(n.id) ? 1 : 0);
                    return o;
                }));
            case "notice/changeStatus": {
                String id = r.need("noticeId", "缺少通知");
                // Only a notice this user can still see can be marked, so another user's notice,
                // or one this user deleted, gives the not-found Fail.
                if (State.find(notices(u), n -> n.id.equals(id)) == null) throw new Fail("通知不存在");
                u.readNotices.add(id);
                return ok("操作成功");
            }
            case "notice/removeNotice":
                // Deleting hides a notice for this user only, by recording its id on the user. Ids
                // the user cannot see are skipped, and the reply is a success either way.
                for (String id : ids(r)) if (State.find(notices(u), n -> n.id.equals(id)) != null) u.deletedNotices.add(id);
                return ok("删除成功");
            case "questionCollect/getQuestionCollects":
                // Collected questions and wrong-answer questions share s.entries and are told
                // apart by kind.
                return page(r, arr(newest(s.entries, e -> eq(e.userId, u.id) && e.kind.equals("collect")), Api::j));
            case "questionCollect/removeQuestionCollect":
                return removeEntries(u, r, "collect");
            case "questionCollect/addQuestionCollect":
                return addEntry(u, r, "collect", "收藏成功");
            case "questionError/getQuestionErrors":
                return page(r, arr(newest(s.entries, e -> eq(e.userId, u.id) && e.kind.equals("error")), Api::j));
            case "questionError/removeQuestionError":
                return removeEntries(u, r, "error");
            case "questionError/addQuestionError":
                return addEntry(u, r, "error", "添加成功");
            case "userRecharge/getRecharges":
                return page(r, arr(newest(s.trades, t -> eq(t.userId, u.id)), Api::j));
            case "appRechargePackage/getList":
                return ok("查询成功", arr(s.packages, Api::j));
            case "userRecharge/saveRecharge":
                return learning.saveRecharge(u, r);
            case "userRecharge/saveRechargeEx":
                return learning.saveRechargeEx(u, r);
            case "userRecharge/info":
                return learning.tradeInfo(u, r);
            case "train/getTrainQuestions":
                return learning.paper(u, "train");
            case "train/submitTrainQuestions":
                return learning.submit(u, r, "train");
            case "train/getTrainResults":
                return page(r, arr(newest(s.records, x -> eq(x.userId, u.id) && x.kind.equals("train") && x.submitted), Api::j));
            case "user/getUserInfo":
                return ok("查询成功", j(u));
            case "userCert/getUserCerts":
                return page(r, arr(newest(s.certs, c -> eq(c.userId, u.id)), Api::j));
            case "user/modifyUserInfo":
                return modifyUserInfo(u, r);
            case "user/getDptList": {
                // The company is the request's, or else the user's; orgOf maps it to its
                // organisation, falling back to the user's. A department qualifies when it belongs
                // to that organisation and either names no company, so every company of the
                // organisation shares it, or names this one.
                String company = r.get("thirdPartyCompanyId") != null ? r.get("thirdPartyCompanyId") : u.thirdPartyCompanyId;
                return ok("查询成功", arr(where(s.departments, d -> eq(d.orgId, orgOf(company, u)) && (empty(d.thirdPartyCompanyId) || eq(d.thirdPartyCompanyId, company))), Api::j));
            }
            case "user/getDutyList": {
                String company = r.get("thirdPartyCompanyId") != null ? r.get("thirdPartyCompanyId") : u.thirdPartyCompanyId;
                return ok("查询成功", arr(where(s.duties, d -> eq(d.orgId, orgOf(company, u)) && (empty(d.thirdPartyCompanyId) || eq(d.thirdPartyCompanyId, company))), Api::j));
            }
            case "user/getJobList": {
                // Jobs of the organisation given in the request, or else of the user's own.
                String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
                return ok("查询成功", arr(where(s.jobs, x -> eq(x.orgId, org)), Api::j));
            }
            case "user/getThirdPartyCompanyList": {
                String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
                return ok("查询成功", arr(where(s.companies, x -> eq(x.orgId, org)), Api::j));
            }
            case "user/getJobCredentialsList":
                return ok("查询成功", OUT.toJsonTree(requiredTypes(u)));
            case "user/getRPToken": {
                // a user already verified gets no new token
                if (State.find(s.tickets, x -> eq(x.userId, u.id) && x.status == 1) != null) return ok("已认证", new JsonObject());
                // Otherwise each call adds another ticket with a new id and token, and earlier
                // tickets stay in s.tickets. Only status 1, tested above, counts as verified.
                Ticket t = new Ticket();
                t.ticketId = s.nextId();
                t.token = UUID.randomUUID().toString();
                t.userId = u.id;
                s.tickets.add(t);
                JsonObject o = new JsonObject();
                o.addProperty("token", t.token);
                o.addProperty("ticketId", t.ticketId);
                return ok("查询成功", o);
            }
            case "user/callbackRPInfo": {
                // The ticket must belong to the caller, so a ticketId from another user's ticket
                // is not found.
                Ticket t = State.find(s.tickets, x -> eq(x.userId, u.id) && x.ticketId.equals(r.get("ticketId")));
                if (t == null) throw new Fail("认证记录不存在");
                // no identity service here: the ticket is never passed
                t.status = 2;
                // Status 2 is not 1, so getRPToken keeps issuing new tickets to this user.
                return ok("实名认证未通过");
            }
            case "user/checkFaceImg": {
                // The exam record is checked before the photo, so a wrong examResultId is reported
                // even when a photo was sent. Each accepted photo's url is appended to the
                // record's snaps, so repeated calls add up.
                Result rec = State.find(s.records, x -> eq(x.userId, u.id) && x.id.equals(r.get("examResultId")));
                Upload f = r.files.get("faceImg");
                if (rec == null) throw new Fail("考试记录不存在");
                if (f == null) throw new Fail("请上传照片");
                rec.snaps.add(f.url);
                return ok("上传成功");
            }
            case "user/addDeviceToken":
                // A missing deviceToken is ignored, yet the reply is still a success.
                if (r.get("deviceToken") != null) u.deviceTokens.add(r.get("deviceToken"));
                return ok("操作成功");
            case "user/feedBack": {
                // Either content or imgList is enough. Both are stored as sent, and the one that
                // is absent is stored as null.
                if (r.get("content") == null && r.get("imgList") == null) throw new Fail("请输入反馈内容");
                Feedback f = new Feedback();
                f.id = s.nextId();
                f.userId = u.id;
                f.content = r.get("content");
                f.imgList = r.get("imgList");
                f.createTime = now();
                s.feedbacks.add(f);
                return ok("感谢您的反馈");
            }
            case "user/changePassword": {
                // A missing oldpwd never matches, since eq is false whenever its second argument
                // is null. The old password is checked before newpwd is required.
                if (!eq(u.password, r.get("oldpwd"))) throw new Fail("原密码错误");
                u.password = r.need("newpwd", "请输入新密码");
                return ok("修改成功");
            }
            case "user/getAppVersion": {
                // With no stored version the reply reports the app as up to date and carries no
                // data. Otherwise the version's force field is added as isForce after
                // serialisation.
                if (s.version == null) return ok("已是最新版本");
                JsonObject o = j(s.version);
                o.addProperty("isForce", s.version.force);
                return ok("查询成功", o);
            }
            case "userCredentials/getUserCredentials":
                return ok("查询成功", arr(where(s.credentials, c -> eq(c.userId, u.id)), Api::j));
            case "userCredentials/infoUserCredentials": {
                Credential c = State.find(s.credentials, x -> eq(x.userId, u.id) && x.id.equals(r.get("id")));
                if (c == null) throw new Fail("证件不存在");
                return ok("查询成功", j(c));
            }
            case "userCredentials/uploadCredentials":
                return uploadCredentials(u, r);
        }
        // Reached only by a logged-in caller with a name that neither switch knows.
        throw new Fail("404", "接口不存在");
    }

    // ---- user and organisation

    private JsonObject dynamicCode(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        // The mobile number must be 1 followed by exactly ten digits. The code is zero-padded to
        // six digits, so a nextInt of 4207 becomes "004207". It replaces any earlier code for that
        // number and is returned in the reply as data.
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(mobile, code);
        return ok("发送成功", OUT.toJsonTree(code));
    }

    private void checkCode(String mobile, Req r) {
        String code = r.need("dynamicCode", "请输入验证码");
        // A number with no code gives null, so the check fails. A wrong code leaves the stored one
        // in place; a right one is removed, so each code works only once.
        if (!code.equals(s.codes.get(mobile))) throw new Fail("验证码错误");
        s.codes.remove(mobile);
    }

    private JsonObject orgList(Req r) {
        // Case-insensitive substring match on orgName; with no orgName, the empty string matches
        // every organisation.
        String name = r.get("orgName") == null ? "" : r.get("orgName").toLowerCase();
        return ok("查询成功", arr(where(s.orgs, o -> o.orgName.toLowerCase().contains(name)), Api::j));
    }

    private JsonObject orgInfoByCode(Req r) {
        // An unknown or missing orgCode still gives a success: orgInfo is left out and both lists
        // come back empty, since their filters require org to be non-null.
        Org org = State.find(s.orgs, o -> o.orgCode.equals(r.get("orgCode")));
        JsonObject o = new JsonObject();
        if (org != null) o.add("orgInfo", j(org));
        o.add("orgJobList", arr(where(s.jobs, x -> org != null && eq(x.orgId, org.id)), Api::j));
        o.add("thirdPartyCompanyList", arr(where(s.companies, x -> org != null && eq(x.orgId, org.id)), Api::j));
        return ok("查询成功", o);
    }

    private JsonObject register(Req r) {
        // Every form check runs before checkCode, so a request rejected for a duplicate number or
        // a bad organisation, job or company keeps its code for a retry; only a complete, valid
        // form uses the code up. The job and the company must both belong to the chosen
        // organisation.
        String mobile = r.need("username", "请输入手机号");
        String password = r.need("password", "请输入密码");
        if (s.user(mobile) != null) throw new Fail("该手机号已注册");
        Org org = s.org(r.need("orgId", "请选择机构"));
        if (org == null) throw new Fail("机构不存在");
        Job job = s.job(r.need("jobId", "请选择培训角色"));
        if (job == null || !eq(job.orgId, org.id)) throw new Fail("培训角色不存在");
        String companyId = r.need("thirdPartyCompanyId", "请选择公司");
        if (State.find(s.companies, c -> c.id.equals(companyId) && eq(c.orgId, org.id)) == null) throw new Fail("公司不存在");
        checkCode(mobile, r);
        User u = new User();
        u.id = s.nextId();
        // The mobile number serves as username and starting nickname. The other profile text
        // starts empty, so replies carry "" rather than null.
        u.username = u.mobile = u.nickName = mobile;
        u.password = password;
        u.orgId = org.id;
        u.jobId = job.id;
        u.thirdPartyCompanyId = companyId;
        u.gander = u.realname = u.idCard = u.avatar = "";
        u.createTime = now();
        // refreshNames runs after the organisation, job and company ids are set and before the
        // user is added. Registering does not log in; the client must call the token endpoint
        // next.
        s.refreshNames(u);
        s.users.add(u);
        return ok("注册成功，请登录");
    }

    private JsonObject findPassword(Req r) {
        String mobile = r.need("username", "请输入手机号");
        User u = s.user(mobile);
        // An unregistered number is rejected before the code is checked, so its code is not
        // consumed.
        if (u == null) throw new Fail("该手机号未注册");
        String password = r.need("newPassword", "请输入新密码");
        checkCode(mobile, r);
        u.password = password;
        return ok("提交成功，请重新登录");
    }

    private JsonObject modifyUserInfo(User u, Req r) {
        Upload avatar = r.files.get("avatar");
        // Avatar, nickName and gander are written before the organisation checks below, so a Fail
        // from those checks still leaves these three changed.
        if (avatar != null) u.avatar = avatar.url;
        String v;
        if ((v = r.get("nickName")) != null) u.nickName = v;
        if ((v = r.get("gander")) != null) {
            if (!v.equals("男") && !v.equals("女")) throw new Fail("性别错误");
            u.gander = v;
        }
        // Every id that is given is checked against the target organisation (the request's orgId,
        // or else the current one) before any of them is stored. An id that is left out is not
        // checked.
        String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
        if (s.org(org) == null) throw new Fail("机构不存在");
        check(r.get("thirdPartyCompanyId"), id -> State.find(s.companies, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "公司不存在");
        check(r.get("dptId"), id -> State.find(s.departments, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "部门不存在");
        check(r.get("dutyId"), id -> State.find(s.duties, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "职位不存在");
        check(r.get("jobId"), id -> State.find(s.jobs, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "培训角色不存在");
        // Moving to another organisation clears the company, department, duty and job, and the
        // lines below then refill those the request names. Example: orgId B sent with only jobId
        // leaves company, department and duty null and sets the job, which has already been found
        // in B.
        if (!org.equals(u.orgId)) {
            u.orgId = org;
            u.thirdPartyCompanyId = u.dptId = u.dutyId = u.jobId = null;
        }
        if ((v = r.get("thirdPartyCompanyId")) != null) u.thirdPartyCompanyId = v;
        if ((v = r.get("dptId")) != null) u.dptId = v;
        if ((v = r.get("dutyId")) != null) u.dutyId = v;
        if ((v = r.get("jobId")) != null) u.jobId = v;
        s.refreshNames(u);
        return ok("修改成功");
    }

    /** The organisation of a company; the user's own when the company is unknown. */
    private String orgOf(String companyId, User u) {
        Company c = State.find(s.companies, x -> x.id.equals(companyId));
        return c == null ? u.orgId : c.orgId;
    }

    private static void check(String id, Predicate<String> exists, String msg) {
        // A null id means the field is not being changed, so it always passes.
        if (id != null && !exists.test(id)) throw new Fail(msg);
    }

    private List<String> requiredTypes(User u) {
        Job j = s.job(u.jobId);
        List<String> l = new ArrayList<>();
        // The job's credentials are a comma-separated list. Pieces are trimmed and empty ones
        // dropped, so "A, ,B" gives [A, B]; a missing job or list gives an empty list.
        if (j != null && j.credentials != null) for (String t : j.credentials.split(",")) if (!t.trim().isEmpty()) l.add(t.trim());
        return l;
    }

    private JsonObject examUserInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("jobName", u.jobName);
        o.addProperty("orgName", u.orgName);
        o.addProperty("thirdPartyCompanyName", u.thirdPartyCompanyName);
        // idCard and realname go out as "" when unset.
        o.addProperty("idCard", u.idCard == null ? "" : u.idCard);
        o.addProperty("realname", u.realname == null ? "" : u.realname);
        o.addProperty("dptName", u.dptName);
        o.addProperty("dutyName", u.dutyName);
        JsonArray creds = new JsonArray();
        // One entry per required type, in the job's order, carrying the id of the user's
        // credential of that type, or "" when none has been uploaded.
        for (String type : requiredTypes(u)) {
            Credential c = State.find(s.credentials, x -> eq(x.userId, u.id) && type.equals(x.type));
            JsonObject e = new JsonObject();
            e.addProperty("name", type);
            e.addProperty("value", c == null ? "" : c.id);
            creds.add(e);
        }
        o.add("credentials", creds);
        return ok("查询成功", o);
    }

    private JsonObject uploadCredentials(User u, Req r) {
        String type = r.need("type", "请选择证件类型");
        // The type must be one of s.credentialTypes, and img1 is required; img2 is optional.
        if (!s.credentialTypes.contains(type)) throw new Fail("证件类型错误");
        Upload img1 = r.files.get("img1"), img2 = r.files.get("img2");
        if (img1 == null) throw new Fail("请上传" + type + "照片");
        // A user holds at most one credential per type. An existing one is updated in place and
        // keeps its id; a new one is made only the first time.
        Credential c = State.find(s.credentials, x -> eq(x.userId, u.id) && type.equals(x.type));
        if (c == null) {
            c = new Credential();
            c.id = s.nextId();
            c.userId = u.id;
            c.type = type;
            s.credentials.add(c);
        }
        c.img1 = img1.url;
        // A resubmission without img2 clears the earlier second image, and createTime moves to
        // now.
        c.img2 = img2 == null ? null : img2.url;
        c.createTime = now();
        return ok("提交成功");
    }

    // ---- notices, question entries

    private List<Notice> notices(User u) {
        // Notices with no userId go to everyone, and the others only to the user they name. Those
        // this user deleted are left out, and the rest come newest first.
        return newest(s.notices, n -> (n.userId == null || n.userId.equals(u.id)) && !u.deletedNotices.contains(n.id));
    }

    private List<String> ids(Req r) {
        List<String> l = new ArrayList<>();
        // Three forms are accepted: an ids array in a JSON body, a form value holding JSON array
        // text, or a comma list such as "a, b", which gives [a, b]. If no ids are found, the
        // request ends in a Fail.
        if (r.json != null && r.json.has("ids") && r.json.get("ids").isJsonArray()) {
            for (JsonElement e : r.json.getAsJsonArray("ids")) l.add(e.getAsString());
        } else if (r.get("ids") != null) {
            String v = r.get("ids");
            if (v.startsWith("[")) for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) l.add(e.getAsString());
            else for (String id : v.split(",")) l.add(id.trim());
        }
        if (l.isEmpty()) throw new Fail("请选择要删除的内容");
        return l;
    }

    private JsonObject removeEntries(User u, Req r, String kind) {
        List<String> ids = ids(r);
        // Only the caller's entries of this kind are removed. Ids that match none are ignored, and
        // the reply is still a success.
        s.entries.removeIf(e -> eq(e.userId, u.id) && e.kind.equals(kind) && ids.contains(e.id));
        return ok("删除成功");
    }

    /** One entry per user and bank question; type and attachment come from the bank. */
    private JsonObject addEntry(User u, Req r, String kind, String msg) {
        String qid = r.need("questionId", "缺少题目");
        Question q = s.question(qid);
        if (q == null) throw new Fail("题目不存在");
        // Adding a question that is already in the list updates that entry instead of making a
        // second one: the bank fields are copied again, and myAnswer and createTime are replaced.
        // The entry keeps its place in s.entries, so newest still lists it where it was first
        // added.
        Entry e = State.find(s.entries, x -> eq(x.userId, u.id) && x.kind.equals(kind) && qid.equals(x.questionId));
        if (e == null) {
            e = new Entry();
            e.id = s.nextId();
            e.userId = u.id;
            e.kind = kind;
            e.questionId = qid;
            s.entries.add(e);
        }
        e.title = q.title;
        e.options = q.options;
        e.answer = q.answer;
        e.type = q.type;
        e.attachType = q.attachType;
        e.attach = q.attach;
        // A missing myAnswer is stored as ""; a given one is normalised by State.normAnswer.
        e.myAnswer = r.get("myAnswer") == null ? "" : State.normAnswer(r.get("myAnswer"));
        e.createTime = now();
        return ok(msg);
    }
}
