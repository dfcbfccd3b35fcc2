// Stands in for the app's backend: courses, study records, papers and their scoring, certificates, and
// the coin balance with its orders (no payment provider here: orders stay unpaid).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import server.BackendServer.Req;
import server.State.*;

import static server.Api.*;

class Learning {
    private final State s;
    private final Random random = new Random();

    Learning(State s) {
        this.s = s;
    }

    // ---- courses

    Course course(String id) {
        Course c = State.find(s.courses, x -> x.id.equals(id));
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    Study study(User u, String courseId) {
        return State.find(s.studies, x -> eq(x.userId, u.id) && eq(x.courseId, courseId));
    }

    private Purchase purchase(User u, String courseId) {
        return State.find(s.purchases, x -> eq(x.userId, u.id) && eq(x.courseId, courseId));
    }

    /** A course with the user's pay/finish state. */
    JsonObject course(Course c, User u) {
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

    /** Courses of the user's organisation and training role, newest first, optionally of one type. */
    JsonObject courses(User u, Req r) {
        Integer type = r.get("type") == null ? null : r.num(0, "type");
        List<Course> l = where(s.courses, c -> eq(c.orgId, u.orgId) && (empty(c.jobId) || eq(c.jobId, u.jobId))
                && (type == null || c.type == type));
        l.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return page(r, arr(l, c -> course(c, u)));
    }

    /** Bought from the coin balance; refused when it is short. Buying again changes nothing. */
    JsonObject payCourse(User u, Req r) {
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
    JsonObject saveTrainRecord(User u, Req r) {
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

    // ---- papers

    Job job(User u) {
        Job j = s.job(u.jobId);
        if (j == null) throw new Fail("请先选择培训角色");
        return j;
    }

    /** Draws a paper from the bank of the user's training role, charging its fee, and keeps a pending result. */
    JsonObject paper(User u, String kind) {
        Job job = job(u);
        List<Question> bank = where(s.questions, q -> eq(q.orgId, job.orgId) && (empty(q.jobId) || eq(q.jobId, job.id)));
        boolean exam = kind.equals("exam");
        if (bank.isEmpty()) {  // an empty paper, nothing charged or kept
            JsonObject o = new JsonObject();
            o.add(exam ? "examQuestions" : "trainQuestions", new JsonArray());
            return ok("题库暂无试题", o);
        }
        Collections.shuffle(bank, random);
        if (job.paperSize > 0 && bank.size() > job.paperSize) bank = bank.subList(0, job.paperSize);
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
    JsonObject submit(User u, Req r, String kind) {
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
        rec.answers = OUT.toJson(mine);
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
        c.credentialsList = arr(where(s.credentials, x -> eq(x.userId, u.id)), Api::j).toString();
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

    /** Recharge by package: an Alipay order string, or the WeChat pay request. */
    JsonObject saveRecharge(User u, Req r) {
        int method = r.num(0, "payType", "paymentMethod");
        int pid = r.num(-1, "rechargePackageId");
        Pack p = State.find(s.packages, x -> x.id == pid);
        if (p == null) throw new Fail("充值套餐不存在");
        Trade t = trade(u, money(p.price), method, "充值：" + p.title, p.id);
        return ok("下单成功", method == 1 ? wechat(t) : OUT.toJsonTree(alipay(t)));
    }

    /** An order for an amount (course price or fee): {tradeNo, msg}. */
    JsonObject saveRechargeEx(User u, Req r) {
        int method = r.num(0, "paymentMethod", "payType");
        Trade t = trade(u, money(r.need("payCoin", "缺少金额")), method, "在线支付", null);
        JsonObject o = new JsonObject();
        o.addProperty("tradeNo", t.tradeNo);
        o.addProperty("msg", method == 1 ? wechat(t).toString() : alipay(t));
        return ok("下单成功", o);
    }

    JsonObject tradeInfo(User u, Req r) {
        Trade t = State.find(s.trades, x -> eq(x.userId, u.id) && x.tradeNo.equals(r.get("tradeNo")));
        if (t == null) throw new Fail("订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("tradeNo", t.tradeNo);
        o.addProperty("payCoin", t.payCoin);
        o.addProperty("status", t.status);
        return ok(t.status == 1 ? "已支付" : "未支付", o);
    }

    /** Order string handed to the billing stand-in. */
    private static String alipay(Trade t) {
        // Alipay's app payment expects an order string carrying a signature, with the amount and
        // order number inside a biz_content parameter. This string has neither, so Alipay's SDK
        // cannot pay with it.
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + t.tradeNo + "&total_amount=" + t.payCoin;
    }

    /**
     * The request has the fields that WeChat's app pay call reads, but its sign is fixed text
     * instead of a signature computed over these fields with a merchant key, so WeChat's SDK
     * cannot complete a payment with it. That fits the order staying unpaid.
     */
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
