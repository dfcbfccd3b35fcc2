// Stands in for the app's backend: the in-memory state of the replacement server, seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class State {
    /** Fields never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Hidden {
    }

    public static class Org {
        public String id, companyId, orgCode, orgName, industryId, principal, email, mobile, validityDays, createDate, activateDate;
        public int totalQuestions, nowQuestions, totalUsers, nowUsers, totalExamTimes, nowExamTimes, totalCourseCount, nowCourseCount, status;
    }

    /** Training role (OrgJobModel); passScore, paperSize, isSnap and certName are the server's own. */
    public static class Job {
        public String id, jobId, orgId, jobName, examCoin, price, credentials, certName;
        public long examTime, examTimes;
        public int validDay, jobTrainTime, isPay, passScore, paperSize, isSnap;
    }

    public static class Company {
        public String id, orgId, companyName;
    }

    public static class Dpt {
        public String id, orgId, thirdPartyCompanyId, dptPid, dptName;
        public int sort;
    }

    public static class Duty {
        public String id, orgId, thirdPartyCompanyId, dutyName;
    }

    public static class User {
        public String id, username, mobile, nickName, avatar, gander, realname, idCard, orgId, companyId, orgName,
                thirdPartyCompanyId, thirdPartyCompanyName, dptId, dptName, dutyId, dutyName, jobId, jobName, createTime;
        @Hidden
        public String password;
        public BigDecimal coin = BigDecimal.ZERO;
        @Hidden
        public Set<String> readNotices = new HashSet<>(), deletedNotices = new HashSet<>(), deviceTokens = new HashSet<>();
    }

    public static class Course {
        public String id, companyId, orgId, jobId, title, createTime, cover, videoUrl, price, content;
        public int readQuantity, type, duration, isBoutique, isHot, payQuantity;
    }

    public static class Purchase {
        public String id, userId, courseId, payCoin, payTime;
    }

    /** Study record (CourseStudyModel); duration is in minutes. */
    public static class Study {
        public String id, userId, courseId, createTime;
        public int duration, isFinish;
    }

    public static class News {
        public String id, companyId, orgId, title, img, createTime, endTime, content;
        public int type, isHot, isValid, status, contentType, viewTimes;
    }

    /** userId null: a notice for every user. */
    public static class Notice {
        public String id, userId, title, content, img, createTime;
        public int type, noticeType;
    }

    public static class Ad {
        public String id, title, adImg, adContent;
        public int adsense, adType;
    }

    public static class Question {
        public String id, companyId, orgId, jobId, options, title, answer, attach;
        public int type, level, score, attachType;
    }

    /** Error-book ("error") or collection ("collect") entry of a user. */
    public static class Entry {
        public String id, userId, questionId, title, options, answer, myAnswer, attach, createTime;
        public int type, attachType;
        @Hidden
        public String kind;
    }

    public static class Pack {
        public int id;
        public String title, coin, price;
    }

    /** Recharge or fee order; no payment provider exists here, so status stays 0 (unpaid). */
    public static class Trade {
        public String id, tradeNo, userId, title, payCoin, createTime;
        public Integer rechargePackageId;
        public int paymentMethod, status;
    }

    public static class Expense {
        public String id, userId, title, payCoin, createTime;
    }

    /** Practice ("train") or exam ("exam") result (ExamRecordModel). */
    public static class Result {
        public String id, userId, userAccount, jobId, jobName, score, submitTime, questions, answers, signImg, createTime;
        public int isPass, isCheat;
        @Hidden
        public String kind;
        @Hidden
        public boolean submitted;
        @Hidden
        public List<String> paper = new ArrayList<>(), snaps = new ArrayList<>();
    }

    public static class Cert {
        public String id, userId, examResultId, certName, createDate, endDate, realname, mobile, signImg, companyName, orgName,
                thirdPartyCompanyName, dptName, dutyName, snapList, credentialsList;
    }

    public static class Credential {
        public String id, userId, type, img1, img2, createTime;
        public int status;
    }

    public static class Feedback {
        public String id, userId, content, imgList, createTime;
    }

    /** Real-person verification ticket; the identity service is absent, so status ends as 2 (not passed). */
    public static class Ticket {
        public String ticketId, token, userId;
        public int status;
    }

    public static class Upload {
        public String name, contentType, url;
        @Hidden
        public byte[] bytes;
    }

    public static class Version {
        public String version, url;
        public boolean force;
    }

    // seeded
    public List<Org> orgs = new ArrayList<>();
    public List<Job> jobs = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<Dpt> departments = new ArrayList<>();
    public List<Duty> duties = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Pack> packages = new ArrayList<>();
    public List<String> credentialTypes = new ArrayList<>();
    /** Current app version; null means no update. */
    public Version version;

    // made at run time
    public Map<String, String> codes = new HashMap<>();
    public Map<String, String> tokens = new HashMap<>();
    public List<Purchase> purchases = new ArrayList<>();
    public List<Study> studies = new ArrayList<>();
    public List<Entry> entries = new ArrayList<>();
    public List<Trade> trades = new ArrayList<>();
    public List<Expense> expenses = new ArrayList<>();
    public List<Result> records = new ArrayList<>();
    public List<Cert> certs = new ArrayList<>();
    public List<Credential> credentials = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Ticket> tickets = new ArrayList<>();
    /** Stored files by the last path segment of their URL. */
    public Map<String, Upload> uploads = new HashMap<>();
    public long seq = 1000;

    /** Reads the seed; "${base}" in it becomes the server's base URL. */
    static State load(Path seed, String base) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("${base}", base);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        // The seed writes options and img as arrays; the app reads them as JSON held in a string.
        stringify(root.getAsJsonArray("questions"), "options");
        stringify(root.getAsJsonArray("news"), "img");
        State s = new Gson().fromJson(root, State.class);
        for (Question q : s.questions) q.answer = normAnswer(q.answer);
        for (User u : s.users) s.refreshNames(u);
        return s;
    }

    private static void stringify(JsonArray list, String key) {
        if (list == null) return;
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonPrimitive()) e.getAsJsonObject().add(key, new JsonPrimitive(v.toString()));
        }
    }

    /** Option keys sorted and joined by commas: " C,A" gives "A,C". */
    static String normAnswer(String a) {
        if (a == null) return "";
        List<String> keys = new ArrayList<>();
        for (String k : a.split(",")) if (!k.trim().isEmpty()) keys.add(k.trim());
        keys.sort(null);
        return String.join(",", keys);
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    public User user(String username) {
        return find(users, u -> u.username.equals(username));
    }

    public Org org(String id) {
        return find(orgs, o -> o.id.equals(id));
    }

    public Job job(String id) {
        return find(jobs, j -> j.id.equals(id));
    }

    public Question question(String id) {
        return find(questions, q -> q.id.equals(id));
    }

    /** Sets the user's *Name fields from the ids. */
    public void refreshNames(User u) {
        Org o = org(u.orgId);
        Company c = find(companies, x -> x.id.equals(u.thirdPartyCompanyId));
        Dpt d = find(departments, x -> x.id.equals(u.dptId));
        Duty t = find(duties, x -> x.id.equals(u.dutyId));
        Job j = job(u.jobId);
        u.orgName = o == null ? "" : o.orgName;
        u.companyId = o == null ? u.companyId : o.companyId;
        u.thirdPartyCompanyName = c == null ? "" : c.companyName;
        u.dptName = d == null ? "" : d.dptName;
        u.dutyName = t == null ? "" : t.dutyName;
        u.jobName = j == null ? "" : j.jobName;
    }
}
