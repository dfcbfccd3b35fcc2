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
import com.google.gson.reflect.TypeToken;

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

class Api {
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

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final State s;
    private final String base;
    private final Random random = new Random();
    private final Gson out = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(State.Hidden.class) != null;
        }

        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    Api(State s, String base) {
        this.s = s;
        this.base = base;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Success envelope; a null data is left out, never sent as null. */
    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = fail("200", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(String msg) {
        return ok(msg, null);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonObject j(Object o) {
        return out.toJsonTree(o).getAsJsonObject();
    }

    private <T> JsonArray arr(List<T> list, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : list) a.add(f.apply(t));
        return a;
    }

    private static <T> List<T> where(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** The user's own rows, newest first. */
    private static <T> List<T> newest(List<T> list, Predicate<T> p) {
        List<T> l = where(list, p);
        Collections.reverse(l);
        return l;
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static boolean empty(String a) {
        return a == null || a.isEmpty();
    }

    private static BigDecimal money(String v) {
        try {
            return empty(v) ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("金额错误");
        }
    }

    /** Page object {total, size, pageNum, pageSize, list}; size is the number of rows in this page. */
    private JsonObject page(Req r, JsonArray all, boolean everything) {
        int pageNum = Math.max(1, r.num(1, "pageNum", "pageNo", "page", "current"));
        int pageSize = everything ? Math.max(1, all.size()) : Math.max(1, r.num(20, "pageSize", "pageCount", "size", "limit", "rows"));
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

    private JsonObject page(Req r, JsonArray all) {
        return page(r, all, false);
    }

    /** OAuth password grant; a wrong user or password gets HTTP 200 with no access_token. */
    JsonObject token(Req r) {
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
            return dispatch(api, r);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        }
    }

    private JsonObject dispatch(String api, Req r) {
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
        String uid = r.token == null ? null : s.tokens.get(r.token);
        User u = uid == null ? null : State.find(s.users, x -> x.id.equals(uid));
        if (u == null) throw new Fail("401", "登录已失效，请重新登录");
        switch (api) {
            case "advertising/getAdvertisings": {
                int adsense = r.num(-1, "adsense");
                return ok("查询成功", arr(where(s.ads, a -> a.adsense == adsense), this::j));
            }
            case "ossUpload/uploadFile": {
                Upload f = r.files.get("file");
                if (f == null) throw new Fail("请选择文件");
                return ok("上传成功", out.toJsonTree(f.url));
            }
            case "course/getCourses":
                return courses(u, r);
            case "course/getUserCourses":
                return page(r, arr(newest(s.purchases, p -> eq(p.userId, u.id)), p -> course(course(p.courseId), u)));
            case "course/payCourse":
                return payCourse(u, r);
            case "course/saveTrainRecord":
                return saveTrainRecord(u, r);
            case "course/getTrainRecordInfo": {
                Study st = study(u, r.need("courseId", "缺少课程"));
                return ok("查询成功", st == null ? null : j(st));
            }
            case "course/updateReadQuantity":
                course(r.need("id", "缺少课程")).readQuantity++;
                return ok("操作成功");
            case "course/getTrainRecord":
                return page(r, arr(newest(s.studies, x -> eq(x.userId, u.id)), x -> {
                    JsonObject o = j(x);
                    o.add("trainCourse", course(course(x.courseId), u));
                    return o;
                }));
            case "exam/getExamResults":
                return page(r, arr(newest(s.records, x -> eq(x.userId, u.id) && x.kind.equals("exam") && x.submitted), this::j));
            case "exam/getExamPrice":
            case "train/getJobInfo":
                return ok("查询成功", j(job(u)));
            case "exam/getExamUserInfo":
                return examUserInfo(u);
            case "exam/getExamQuestions":
                return paper(u, "exam");
            case "exam/submitExamQuestions":
                return submit(u, r, "exam");
            case "userExpense/getExpenses":
                return page(r, arr(newest(s.expenses, x -> eq(x.userId, u.id)), this::j));
            case "news/getNews": {
                boolean hot = "1".equals(r.get("isHot"));
                List<News> l = where(s.news, n -> !hot || n.isHot == 1);
                l.sort((a, b) -> b.createTime.compareTo(a.createTime));
                return page(r, arr(l, this::j), hot);
            }
            case "news/addViewTimes": {
                News n = State.find(s.news, x -> x.id.equals(r.get("newsId")));
                if (n == null) throw new Fail("资讯不存在");
                n.viewTimes++;
                return ok("操作成功");
            }
            case "notice/getNotices":
                return page(r, arr(notices(u), n -> {
                    JsonObject o = j(n);
                    o.addProperty("hasRead", u.readNotices.contains(n.id) ? 1 : 0);
                    return o;
                }));
            case "notice/changeStatus": {
                String id = r.need("noticeId", "缺少通知");
                if (State.find(notices(u), n -> n.id.equals(id)) == null) throw new Fail("通知不存在");
                u.readNotices.add(id);
                return ok("操作成功");
            }
            case "notice/removeNotice":
                for (String id : ids(r)) if (State.find(notices(u), n -> n.id.equals(id)) != null) u.deletedNotices.add(id);
                return ok("删除成功");
            case "questionCollect/getQuestionCollects":
                return page(r, arr(newest(s.entries, e -> eq(e.userId, u.id) && e.kind.equals("collect")), this::j));
            case "questionCollect/removeQuestionCollect":
                return removeEntries(u, r, "collect");
            case "questionCollect/addQuestionCollect":
                return addEntry(u, r, "collect", "收藏成功");
            case "questionError/getQuestionErrors":
                return page(r, arr(newest(s.entries, e -> eq(e.userId, u.id) && e.kind.equals("error")), this::j));
            case "questionError/removeQuestionError":
                return removeEntries(u, r, "error");
            case "questionError/addQuestionError":
                return addEntry(u, r, "error", "添加成功");
            case "userRecharge/getRecharges":
                return page(r, arr(newest(s.trades, t -> eq(t.userId, u.id)), this::j));
            case "appRechargePackage/getList":
                return ok("查询成功", arr(s.packages, this::j));
            case "userRecharge/saveRecharge":
                return saveRecharge(u, r);
            case "userRecharge/saveRechargeEx": {
                int method = r.num(0, "paymentMethod", "payType");
                Trade t = trade(u, money(r.need("payCoin", "缺少金额")), method, "在线支付", null);
                JsonObject o = new JsonObject();
                o.addProperty("tradeNo", t.tradeNo);
                o.addProperty("msg", method == 1 ? wechat(t).toString() : alipay(t));
                return ok("下单成功", o);
            }
            case "userRecharge/info": {
                Trade t = State.find(s.trades, x -> eq(x.userId, u.id) && x.tradeNo.equals(r.get("tradeNo")));
                if (t == null) throw new Fail("订单不存在");
                JsonObject o = new JsonObject();
                o.addProperty("tradeNo", t.tradeNo);
                o.addProperty("payCoin", t.payCoin);
                o.addProperty("status", t.status);
                return ok(t.status == 1 ? "已支付" : "未支付", o);
            }
            case "train/getTrainQuestions":
                return paper(u, "train");
            case "train/submitTrainQuestions":
                return submit(u, r, "train");
            case "train/getTrainResults":
                return page(r, arr(newest(s.records, x -> eq(x.userId, u.id) && x.kind.equals("train") && x.submitted), this::j));
            case "user/getUserInfo":
                return ok("查询成功", j(u));
            case "userCert/getUserCerts":
                return page(r, arr(newest(s.certs, c -> eq(c.userId, u.id)), this::j));
            case "user/modifyUserInfo":
                return modifyUserInfo(u, r);
            case "user/getDptList": {
                String company = r.get("thirdPartyCompanyId") != null ? r.get("thirdPartyCompanyId") : u.thirdPartyCompanyId;
                return ok("查询成功", arr(where(s.departments, d -> eq(d.orgId, u.orgId) && (empty(d.thirdPartyCompanyId) || eq(d.thirdPartyCompanyId, company))), this::j));
            }
            case "user/getDutyList": {
                String company = r.get("thirdPartyCompanyId") != null ? r.get("thirdPartyCompanyId") : u.thirdPartyCompanyId;
                return ok("查询成功", arr(where(s.duties, d -> eq(d.orgId, u.orgId) && (empty(d.thirdPartyCompanyId) || eq(d.thirdPartyCompanyId, company))), this::j));
            }
            case "user/getJobList": {
                String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
                return ok("查询成功", arr(where(s.jobs, x -> eq(x.orgId, org)), this::j));
            }
            case "user/getThirdPartyCompanyList": {
                String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
                return ok("查询成功", arr(where(s.companies, x -> eq(x.orgId, org)), this::j));
            }
            case "user/getJobCredentialsList":
                return ok("查询成功", out.toJsonTree(requiredTypes(u)));
            case "user/getRPToken": {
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
                Ticket t = State.find(s.tickets, x -> eq(x.userId, u.id) && x.ticketId.equals(r.get("ticketId")));
                if (t == null) throw new Fail("认证记录不存在");
                // no identity service here: the ticket is never passed
                t.status = 2;
                return ok("实名认证未通过");
            }
            case "user/checkFaceImg": {
                Result rec = State.find(s.records, x -> eq(x.userId, u.id) && x.id.equals(r.get("examResultId")));
                Upload f = r.files.get("faceImg");
                if (rec == null) throw new Fail("考试记录不存在");
                if (f == null) throw new Fail("请上传照片");
                rec.snaps.add(f.url);
                return ok("上传成功");
            }
            case "user/addDeviceToken":
                if (r.get("deviceToken") != null) u.deviceTokens.add(r.get("deviceToken"));
                return ok("操作成功");
            case "user/feedBack": {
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
                if (!eq(u.password, r.get("oldpwd"))) throw new Fail("原密码错误");
                u.password = r.need("newpwd", "请输入新密码");
                return ok("修改成功");
            }
            case "user/getAppVersion": {
                if (s.version == null) return ok("已是最新版本");
                JsonObject o = j(s.version);
                o.addProperty("isForce", s.version.force);
                return ok("查询成功", o);
            }
            case "userCredentials/getUserCredentials":
                return ok("查询成功", arr(where(s.credentials, c -> eq(c.userId, u.id)), this::j));
            case "userCredentials/infoUserCredentials": {
                Credential c = State.find(s.credentials, x -> eq(x.userId, u.id) && x.id.equals(r.get("id")));
                if (c == null) throw new Fail("证件不存在");
                return ok("查询成功", j(c));
            }
            case "userCredentials/uploadCredentials":
                return uploadCredentials(u, r);
        }
        throw new Fail("404", "接口不存在");
    }

    // ---- user and organisation

    private JsonObject dynamicCode(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(mobile, code);
        return ok("发送成功", out.toJsonTree(code));
    }

    private void checkCode(String mobile, Req r) {
        String code = r.need("dynamicCode", "请输入验证码");
        if (!code.equals(s.codes.get(mobile))) throw new Fail("验证码错误");
        s.codes.remove(mobile);
    }

    private JsonObject orgList(Req r) {
        String name = r.get("orgName") == null ? "" : r.get("orgName").toLowerCase();
        return ok("查询成功", arr(where(s.orgs, o -> o.orgName.toLowerCase().contains(name)), this::j));
    }

    private JsonObject orgInfoByCode(Req r) {
        Org org = State.find(s.orgs, o -> o.orgCode.equals(r.get("orgCode")));
        JsonObject o = new JsonObject();
        if (org != null) o.add("orgInfo", j(org));
        o.add("orgJobList", arr(where(s.jobs, x -> org != null && eq(x.orgId, org.id)), this::j));
        o.add("thirdPartyCompanyList", arr(where(s.companies, x -> org != null && eq(x.orgId, org.id)), this::j));
        return ok("查询成功", o);
    }

    private JsonObject register(Req r) {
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
        u.username = u.mobile = u.nickName = mobile;
        u.password = password;
        u.orgId = org.id;
        u.jobId = job.id;
        u.thirdPartyCompanyId = companyId;
        u.gander = u.realname = u.idCard = u.avatar = "";
        u.createTime = now();
        s.refreshNames(u);
        s.users.add(u);
        return ok("注册成功，请登录");
    }

    private JsonObject findPassword(Req r) {
        String mobile = r.need("username", "请输入手机号");
        User u = s.user(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        String password = r.need("newPassword", "请输入新密码");
        checkCode(mobile, r);
        u.password = password;
        return ok("提交成功，请重新登录");
    }

    private JsonObject modifyUserInfo(User u, Req r) {
        Upload avatar = r.files.get("avatar");
        if (avatar != null) u.avatar = avatar.url;
        String v;
        if ((v = r.get("nickName")) != null) u.nickName = v;
        if ((v = r.get("gander")) != null) {
            if (!v.equals("男") && !v.equals("女")) throw new Fail("性别错误");
            u.gander = v;
        }
        String org = r.get("orgId") != null ? r.get("orgId") : u.orgId;
        if (s.org(org) == null) throw new Fail("机构不存在");
        check(r.get("thirdPartyCompanyId"), id -> State.find(s.companies, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "公司不存在");
        check(r.get("dptId"), id -> State.find(s.departments, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "部门不存在");
        check(r.get("dutyId"), id -> State.find(s.duties, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "职位不存在");
        check(r.get("jobId"), id -> State.find(s.jobs, x -> x.id.equals(id) && eq(x.orgId, org)) != null, "培训角色不存在");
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

    private static void check(String id, Predicate<String> exists, String msg) {
        if (id != null && !exists.test(id)) throw new Fail(msg);
    }

    private Job job(User u) {
        Job j = s.job(u.jobId);
        if (j == null) throw new Fail("请先选择培训角色");
        return j;
    }

    private List<String> requiredTypes(User u) {
        Job j = s.job(u.jobId);
        List<String> l = new ArrayList<>();
        if (j != null && j.credentials != null) for (String t : j.credentials.split(",")) if (!t.trim().isEmpty()) l.add(t.trim());
        return l;
    }

    private JsonObject examUserInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("jobName", u.jobName);
        o.addProperty("orgName", u.orgName);
        o.addProperty("thirdPartyCompanyName", u.thirdPartyCompanyName);
        o.addProperty("idCard", u.idCard == null ? "" : u.idCard);
        o.addProperty("realname", u.realname == null ? "" : u.realname);
        o.addProperty("dptName", u.dptName);
        o.addProperty("dutyName", u.dutyName);
        JsonArray creds = new JsonArray();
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
        if (!s.credentialTypes.contains(type)) throw new Fail("证件类型错误");
        Upload img1 = r.files.get("img1"), img2 = r.files.get("img2");
        if (img1 == null) throw new Fail("请上传" + type + "照片");
        Credential c = State.find(s.credentials, x -> eq(x.userId, u.id) && type.equals(x.type));
        if (c == null) {
            c = new Credential();
            c.id = s.nextId();
            c.userId = u.id;
            c.type = type;
            s.credentials.add(c);
        }
        c.img1 = img1.url;
        c.img2 = img2 == null ? null : img2.url;
        c.createTime = now();
        return ok("提交成功");
    }

    // ---- courses

    private Course course(String id) {
        Course c = State.find(s.courses, x -> x.id.equals(id));
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    private Study study(User u, String courseId) {
        return State.find(s.studies, x -> eq(x.userId, u.id) && eq(x.courseId, courseId));
    }

    private Purchase purchase(User u, String courseId) {
        return State.find(s.purchases, x -> eq(x.userId, u.id) && eq(x.courseId, courseId));
    }

    /** A course with the user's pay/finish state. */
    private JsonObject course(Course c, User u) {
        JsonObject o = j(c);
        Purchase p = purchase(u, c.id);
        Study st = study(u, c.id);
        o.addProperty("pay", p != null);
        if (p != null) o.addProperty("payTime", p.payTime);
        o.addProperty("finish", st != null && st.isFinish == 1);
        if (st != null) {
            o.addProperty("trainRecordId", st.id);
            o.addProperty("finishDuration", st.duration);
        }
        return o;
    }

    private JsonObject courses(User u, Req r) {
        Integer type = r.get("type") == null ? null : r.num(0, "type");
        List<Course> l = where(s.courses, c -> eq(c.orgId, u.orgId) && (empty(c.jobId) || eq(c.jobId, u.jobId))
                && (type == null || c.type == type));
        l.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return page(r, arr(l, c -> course(c, u)));
    }

    /** Bought from the coin balance; refused when it is short. Buying again changes nothing. */
    private JsonObject payCourse(User u, Req r) {
        Course c = course(r.need("courseId", "缺少课程"));
        if (purchase(u, c.id) != null) return ok("购买成功");
        BigDecimal price = money(c.price);
        charge(u, price, "购买课程：" + c.title);
        Purchase p = new Purchase();
        p.id = s.nextId();
        p.userId = u.id;
        p.courseId = c.id;
        p.payCoin = price.toPlainString();
        p.payTime = now();
        s.purchases.add(p);
        c.payQuantity++;
        return ok("购买成功");
    }

    private void charge(User u, BigDecimal amount, String title) {
        if (amount.signum() <= 0) return;
        if (u.coin.compareTo(amount) < 0) throw new Fail("余额不足，请先充值");
        u.coin = u.coin.subtract(amount);
        Expense e = new Expense();
        e.id = s.nextId();
        e.userId = u.id;
        e.title = title;
        e.payCoin = amount.toPlainString();
        e.createTime = now();
        s.expenses.add(e);
    }

    /** Adds the minutes to the user's record of the course; finished once they reach its duration. */
    private JsonObject saveTrainRecord(User u, Req r) {
        Course c = course(r.need("courseId", "缺少课程"));
        int minutes = r.num(0, "duration");
        if (minutes < 0) throw new Fail("学习时长错误");
        if (money(c.price).signum() > 0 && purchase(u, c.id) == null) throw new Fail("请先购买课程");
        Study st = study(u, c.id);
        if (st == null) {
            st = new Study();
            st.id = s.nextId();
            st.userId = u.id;
            st.courseId = c.id;
            st.createTime = now();
            s.studies.add(st);
        }
        st.duration += minutes;
        if (st.duration >= c.duration) st.isFinish = 1;
        return ok("保存成功");
    }

    // ---- notices, question entries

    private List<Notice> notices(User u) {
        return newest(s.notices, n -> (n.userId == null || n.userId.equals(u.id)) && !u.deletedNotices.contains(n.id));
    }

    private List<String> ids(Req r) {
        List<String> l = new ArrayList<>();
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
        s.entries.removeIf(e -> eq(e.userId, u.id) && e.kind.equals(kind) && ids.contains(e.id));
        return ok("删除成功");
    }

    /** One entry per user and bank question; type and attachment come from the bank. */
    private JsonObject addEntry(User u, Req r, String kind, String msg) {
        String qid = r.need("questionId", "缺少题目");
        Question q = s.question(qid);
        if (q == null) throw new Fail("题目不存在");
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
        e.myAnswer = r.get("myAnswer") == null ? "" : State.normAnswer(r.get("myAnswer"));
        e.createTime = now();
        return ok(msg);
    }

    // ---- papers

    /** Draws a paper from the bank of the user's training role, charging the fee, and keeps a pending result. */
    private JsonObject paper(User u, String kind) {
        Job job = job(u);
        List<Question> bank = where(s.questions, q -> eq(q.orgId, job.orgId) && (empty(q.jobId) || eq(q.jobId, job.id)));
        if (bank.isEmpty()) throw new Fail("题库暂无试题");
        Collections.shuffle(bank, random);
        if (job.paperSize > 0 && bank.size() > job.paperSize) bank = bank.subList(0, job.paperSize);
        boolean exam = kind.equals("exam");
        charge(u, money(exam ? job.price : job.examCoin), (exam ? "考试费用：" : "模拟考试费用：") + job.jobName);
        Result rec = new Result();
        rec.id = s.nextId();
        rec.userId = u.id;
        rec.userAccount = u.username;
        rec.jobId = job.id;
        rec.jobName = job.jobName;
        rec.kind = kind;
        rec.createTime = now();
        JsonArray qs = new JsonArray();
        for (Question q : bank) {
            rec.paper.add(q.id);
            JsonObject o = j(q);
            o.remove("answer");
            qs.add(o);
        }
        s.records.add(rec);
        JsonObject o = new JsonObject();
        o.addProperty(exam ? "examResultId" : "trainResultId", rec.id);
        o.add(exam ? "examQuestions" : "trainQuestions", qs);
        if (exam) o.addProperty("isSnap", job.isSnap);
        return ok("查询成功", o);
    }

    /** Scores the answers against the bank, keeps the record and, for a passed exam, issues a certificate. */
    private JsonObject submit(User u, Req r, String kind) {
        boolean exam = kind.equals("exam");
        String id = r.need(exam ? "examResultId" : "trainResultId", "缺少考试记录");
        Result rec = State.find(s.records, x -> x.id.equals(id) && eq(x.userId, u.id) && x.kind.equals(kind));
        if (rec == null) throw new Fail("考试记录不存在");
        if (rec.submitted) throw new Fail("试卷已提交");
        List<String> answers;
        try {
            answers = r.get("answers") == null ? null : new Gson().fromJson(r.get("answers"), new TypeToken<List<String>>() {}.getType());
        } catch (RuntimeException e) {
            throw new Fail("答案格式错误");
        }
        if (answers == null) answers = new ArrayList<>();
        JsonArray qs = new JsonArray();
        List<String> mine = new ArrayList<>();
        int score = 0;
        for (int i = 0; i < rec.paper.size(); i++) {
            Question q = s.question(rec.paper.get(i));
            String a = i < answers.size() ? State.normAnswer(answers.get(i)) : "";
            mine.add(a);
            if (!a.isEmpty() && a.equals(q.answer)) score += q.score;
            qs.add(j(q));
        }
        Job job = s.job(rec.jobId);
        rec.isCheat = exam ? r.num(0, "isCheat") : 0;
        rec.isPass = score >= (job == null ? 0 : job.passScore) && rec.isCheat == 0 ? 1 : 0;
        rec.questions = qs.toString();
        rec.answers = out.toJson(mine);
        rec.score = String.valueOf(score);
        rec.submitTime = now();
        rec.submitted = true;
        Upload sign = r.files.get("signImg");
        if (sign != null) rec.signImg = sign.url;
        if (exam && rec.isPass == 1) certificate(u, rec, job);
        JsonObject o = new JsonObject();
        o.addProperty("id", rec.id);
        o.addProperty("score", score);
        o.addProperty("isPass", rec.isPass);
        return ok(rec.isPass == 1 ? "考试通过" : "考试未通过", o);
    }

    private void certificate(User u, Result rec, Job job) {
        Cert c = new Cert();
        c.id = s.nextId();
        c.userId = u.id;
        c.examResultId = rec.id;
        c.certName = job == null || empty(job.certName) ? rec.jobName + "培训合格证" : job.certName;
        LocalDateTime t = LocalDateTime.now();
        c.createDate = t.format(TIME);
        c.endDate = t.plusDays(job == null || job.validDay <= 0 ? 365 : job.validDay).format(TIME);
        c.realname = u.realname;
        c.mobile = u.mobile;
        c.signImg = rec.signImg;
        c.companyName = u.orgName;
        c.orgName = u.orgName;
        c.thirdPartyCompanyName = u.thirdPartyCompanyName;
        c.dptName = u.dptName;
        c.dutyName = u.dutyName;
        JsonArray snaps = new JsonArray();
        for (String url : rec.snaps) {
            JsonObject o = new JsonObject();
            o.addProperty("snap", url);
            snaps.add(o);
        }
        c.snapList = snaps.toString();
        c.credentialsList = arr(where(s.credentials, x -> eq(x.userId, u.id)), this::j).toString();
        s.certs.add(c);
    }

    // ---- orders (no payment provider: every order stays unpaid)

    private Trade trade(User u, BigDecimal amount, int method, String title, Integer packageId) {
        if (amount.signum() <= 0) throw new Fail("金额错误");
        Trade t = new Trade();
        t.id = s.nextId();
        t.tradeNo = "T" + System.currentTimeMillis() + t.id;
        t.userId = u.id;
        t.title = title;
        t.payCoin = amount.toPlainString();
        t.paymentMethod = method;
        t.rechargePackageId = packageId;
        t.status = 0;
        t.createTime = now();
        s.trades.add(t);
        return t;
    }

    private JsonObject saveRecharge(User u, Req r) {
        int method = r.num(0, "payType", "paymentMethod");
        int pid = r.num(-1, "rechargePackageId");
        Pack p = State.find(s.packages, x -> x.id == pid);
        if (p == null) throw new Fail("充值套餐不存在");
        Trade t = trade(u, money(p.price), method, "充值：" + p.title, p.id);
        return ok("下单成功", method == 1 ? wechat(t) : out.toJsonTree(alipay(t)));
    }

    /** Order string handed to the billing stand-in. */
    private static String alipay(Trade t) {
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + t.tradeNo + "&total_amount=" + t.payCoin;
    }

    private static JsonObject wechat(Trade t) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", "stand-in");
        o.addProperty("partnerid", "stand-in");
        o.addProperty("prepayid", "prepay" + t.tradeNo);
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("sign", "unsigned");
        return o;
    }
}
