// Stand-in for the app's backend: the account side of the API (app config, SMS, register, login,
// profile, expert application, options, IM user info, messages, invites, bank cards, withdrawals,
// bills, uploads, feedback) and the helpers that Trade shares.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import server.BackendServer.Fail;
import server.BackendServer.Handler;
import server.BackendServer.Part;
import server.BackendServer.Reply;
import server.BackendServer.Req;
import server.State.Application;
import server.State.Bill;
import server.State.Card;
import server.State.Message;
import server.State.Order;
import server.State.User;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Api {
    static final SecureRandom RANDOM = new SecureRandom();
    final BackendServer server;
    final State state;
    final JSONObject seed;

    Api(BackendServer server) {
        this.server = server;
        this.state = server.state;
        this.seed = server.seed;
    }

    void register(Map<String, Handler> r) {
        r.put("app/getApiUrl", this::apiUrl);
        r.put("app/apiVersionCheck", q -> Reply.ok("获取成功", absolute(seed.getJSONObject("version"), "AppPath")));
        r.put("app/getAdvertising", this::advertising);
        r.put("app/getCarouselt", this::banners);
        r.put("app/feedback", this::feedback);
        r.put("user/getSmsCode", this::smsCode);
        r.put("user/registered", this::registered);
        r.put("user/login", this::login);
        r.put("user/resetPwd", this::resetPwd);
        r.put("user/logout", q -> {
            q.user().token = "";  // the IM token ends with the session; the next login gets a new one
            return Reply.ok("已退出登录", "{}");
        });
        r.put("user/getUserInfo", this::imUser);
        r.put("rongcloud/getUserInfo", this::imUser);
        r.put("rongcloud/getToken", this::token);
        r.put("user/getCustomerServiceInfo", this::customerService);
        r.put("my/my", this::mine);
        r.put("my/getInfo", q -> Reply.ok("获取成功", userJson(q.user())));
        r.put("my/update", this::update);
        r.put("my/authenticate", this::authenticate);
        r.put("my/getAuthenticate", this::getAuthenticate);
        r.put("options/getOptions", this::options);
        r.put("expert/getIndustryMenus", q -> Reply.ok("获取成功", industryMenus()));
        r.put("message/getBounty", q -> messages(q, "bounty"));
        r.put("message/getNotice", q -> messages(q, "notice"));
        r.put("message/getCount", this::unread);
        r.put("message/setRead", this::setRead);
        r.put("share/getInviteImg", q -> Reply.ok("获取成功", server.url("img/" + seed.getString("invitePosterColor")
                + ".png?w=540&h=960&t=" + q.user().inviteCode)));
        r.put("share/inviteShare", this::inviteShare);
        r.put("my/getInvitationUsers", q -> Reply.ok("获取成功", q.page(invitedUsers(q.user()))));
        r.put("my/getInvitationRecord", q -> Reply.ok("获取成功", m("List", invitedUsers(q.user()))));
        r.put("my/getInvitationConsumption", this::invitedConsumption);
        r.put("my/getBankCard", this::cards);
        r.put("my/addBankCard", this::addCard);
        r.put("pay/payBank", this::withdraw);
        r.put("my/getBill", this::bills);
        r.put("api/uploadImages", this::upload);
    }

    // ---- helpers shared with Trade ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long time, String pattern) {
        return time == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String fmt(long time) {
        return fmt(time, "yyyy-MM-dd HH:mm");
    }

    /** 50.0 → "50", 12.5 → "12.5". */
    static String money(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** The time left until a moment, split up: {days, hours, minutes, seconds}. */
    static Map<String, Object> deadline(long until) {
        long s = Math.max(0, (until - now()) / 1000);
        return m("days", s / 86400, "hours", s % 86400 / 3600, "minutes", s % 3600 / 60, "seconds", s % 60);
    }

    /** The rows sorted by key, "asc"/"desc"; any other value leaves their order. */
    static <T> void sort(List<T> rows, String dir, Comparator<T> key) {
        if ("asc".equals(dir)) rows.sort(key);
        else if ("desc".equals(dir)) rows.sort(key.reversed());
    }

    /**
     * Whether a row matches the Parameter filter. Keys "x_suffix" join key "x" (the industry menus
     * send one key per industry); a row attribute is a list of codes, or a number matched against
     * ranges "lo-hi" / "lo-". Keys the row does not have are ignored.
     */
    static boolean matches(Map<String, List<String>> filter, Map<String, Object> attrs) {
        Map<String, Set<String>> merged = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : filter.entrySet()) {
            String key = e.getKey().contains("_") ? e.getKey().substring(0, e.getKey().indexOf('_')) : e.getKey();
            merged.computeIfAbsent(key, k -> new HashSet<>()).addAll(e.getValue());
        }
        for (Map.Entry<String, Set<String>> e : merged.entrySet()) {
            Object v = attrs.get(e.getKey());
            if (v == null) continue;
            boolean any = false;
            for (String code : e.getValue()) {
                if (v instanceof Number) {
                    String[] lohi = (code + " ").split("-");
                    double x = ((Number) v).doubleValue();
                    try {
                        any |= lohi.length == 2 && x >= Double.parseDouble(lohi[0].trim())
                                && (lohi[1].trim().isEmpty() || x < Double.parseDouble(lohi[1].trim()));
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    any |= ((List<?>) v).contains(code);
                }
            }
            if (!any) return false;
        }
        return true;
    }

    Map<String, Object> userJson(User u) {
        return m("uId", u.uId, "name", u.name, "avatarUrl", server.url(u.avatarUrl), "isApprove", u.isApprove,
                "gender", u.gender, "company", u.company, "province", u.province, "city", u.city, "inviteCode", u.inviteCode);
    }

    JSONObject absolute(JSONObject o, String... keys) {
        JSONObject c = (JSONObject) o.clone();
        for (String k : keys) if (c.containsKey(k)) c.put(k, server.url(c.getString(k)));
        return c;
    }

    /** The seed option list (gender, bountyType, jobTitle, experience, bank). */
    JSONArray option(String name) {
        JSONArray a = seed.getJSONObject("options").getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    String optionName(String name, int code) {
        for (int i = 0; i < option(name).size(); i++) {
            if (option(name).getJSONObject(i).getIntValue("code") == code) return option(name).getJSONObject(i).getString("name");
        }
        return "";
    }

    JSONObject industry(int value) {
        JSONArray all = seed.getJSONArray("industries");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("value").equals(String.valueOf(value))) return all.getJSONObject(i);
        }
        return null;
    }

    static JSONObject child(JSONObject industry, String code) {
        JSONArray ch = industry.getJSONArray("children");
        for (int k = 0; k < ch.size(); k++) if (ch.getJSONObject(k).getString("value").equals(code)) return ch.getJSONObject(k);
        return null;
    }

    /** The label of a sub-industry code, or null. */
    String subName(String code) {
        JSONArray all = seed.getJSONArray("industries");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = child(all.getJSONObject(i), code);
            if (c != null) return c.getString("label");
        }
        return null;
    }

    List<String> subNames(List<String> codes) {
        List<String> out = new ArrayList<>();
        for (String c : codes) if (subName(c) != null) out.add(subName(c));
        return out;
    }

    List<Object> industryMenus() {
        List<Object> out = new ArrayList<>();
        JSONArray all = seed.getJSONArray("industries");
        for (int i = 0; i < all.size(); i++) {
            JSONObject ind = all.getJSONObject(i);
            out.add(m("title", ind.getString("label"), "parameterName", "subIndustry_" + ind.getString("value"),
                    "items", codes(ind.getJSONArray("children"), "value", "label")));
        }
        return out;
    }

    static List<Object> codes(JSONArray items, String code, String name) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            out.add(m("code", items.getJSONObject(i).getString(code), "name", items.getJSONObject(i).getString(name)));
        }
        return out;
    }

    static Map<String, Object> menu(String name, String title, String parameterName, List<Object> items) {
        return m("name", name, "items", Arrays.asList(m("title", title, "parameterName", parameterName, "items", items)));
    }

    /** The seed menus of a list ("expert", "bounty", "order", "bill"). */
    List<Object> seedMenus(String key) {
        return new ArrayList<>(seed.getJSONObject("menus").getJSONArray(key));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean mobileOk(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** Consumes the live SMS code of the mobile when it matches. */
    boolean useCode(String mobile, String code) {
        for (State.Sms s : new ArrayList<>(state.sms)) {
            if (s.expires < now()) state.sms.remove(s);
            else if (s.mobile.equals(mobile) && s.code.equals(code) && !code.isEmpty()) {
                state.sms.remove(s);
                return true;
            }
        }
        return false;
    }

    /** A stored password from the app's AESEncryptor text, checked for length. */
    static String password(String cipher) {
        String plain = Crypto.decrypt(cipher);
        if (plain == null) throw new Fail("密码格式错误");
        if (plain.length() < 6 || plain.length() > 20) throw new Fail("密码长度为6-20位");
        return Crypto.encrypt(plain);
    }

    User newUser(String mobile, String inviteCode) {
        User u = new User();
        u.uId = state.id();
        u.mobile = mobile;
        u.name = mobile;
        u.avatarUrl = seed.getString("defaultAvatar");
        u.addTime = now();
        do {
            u.inviteCode = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (byInviteCode(u.inviteCode) != null);
        User inviter = byInviteCode(inviteCode);
        if (inviter != null) {
            u.inviterId = inviter.uId;
            state.message(inviter.uId, u.uId, "notice", "邀请成功", "您邀请的用户" + mask(mobile) + "已注册", "invitationUsers");
        }
        state.users.add(u);
        return u;
    }

    User byInviteCode(String code) {
        for (User u : state.users) if (!code.isEmpty() && u.inviteCode.equals(code)) return u;
        return null;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    double sumBills(User u, int type) {
        double sum = 0;
        for (Bill b : state.bills) if (b.uId == u.uId && b.type == type) sum += b.amount;
        return round(sum);
    }

    // ---- app ----

    private Reply apiUrl(Req q) {
        JSONObject pages = seed.getJSONObject("hostPages");
        Map<String, Object> host = m("H5", server.baseUrl(), "Api", server.baseUrl());
        for (String k : pages.keySet()) host.put(k, server.url(pages.getString(k)));
        return Reply.ok("获取成功", host);
    }

    private Reply advertising(Req q) {
        JSONObject ad = seed.getJSONObject("ad");
        if (ad == null) throw new Fail("暂无广告");
        return Reply.ok("获取成功", absolute(ad, "ImgUrl", "Url"));
    }

    private Reply banners(Req q) {
        JSONArray list = seed.getJSONObject("banners").getJSONArray(q.str("module"));
        List<Object> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) out.add(absolute(list.getJSONObject(i), "ImgUrl", "Url"));
        return Reply.ok("获取成功", out);
    }

    private Reply feedback(Req q) {
        User u = q.user();
        String text = q.str("content");
        if (text.isEmpty()) throw new Fail("请输入反馈内容");
        if (text.length() > 500) throw new Fail("反馈内容不能超过500字");
        State.Feedback f = new State.Feedback();
        f.uId = u.uId;
        f.content = text;
        f.time = now();
        state.feedback.add(f);
        return Reply.ok("感谢您的反馈", "{}");
    }

    // ---- account ----

    private Reply smsCode(Req q) {
        String mobile = q.str("mobile");
        if (!mobileOk(mobile)) throw new Fail("请输入正确的手机号");
        State.Sms s = new State.Sms();
        s.mobile = mobile;
        s.code = String.format("%06d", RANDOM.nextInt(1000000));
        s.expires = now() + 5 * 60 * 1000;
        state.sms.removeIf(x -> x.mobile.equals(mobile));
        state.sms.add(s);
        System.out.println("[SMS] " + mobile + ": 您的验证码是 " + s.code + "，5分钟内有效");
        return Reply.ok("验证码已发送", String.valueOf((s.expires - now()) / 1000));
    }

    private Reply registered(Req q) {
        String mobile = q.str("mobile");
        if (!mobileOk(mobile)) throw new Fail("请输入正确的手机号");
        if (!q.str("pwd").equals(q.str("confirmPwd"))) throw new Fail("两次输入的密码不一致");
        String pwd = password(q.str("pwd"));
        if (state.byMobile(mobile) != null) throw new Fail("该手机号已注册");
        if (!useCode(mobile, q.str("code"))) throw new Fail("验证码错误或已过期");
        User u = newUser(mobile, q.str("inviteCode"));
        u.pwd = pwd;
        return Reply.ok("注册成功", String.valueOf(u.uId));
    }

    /**
     * Two forms: QuickLoginActivity sends userId + code (an SMS code or the plain password);
     * LoginActivity sends mobile + type (1 password, AESEncryptor text in password; 2 SMS code in
     * smsNum). An SMS login of an unknown phone creates its account.
     */
    private Reply login(Req q) {
        String mobile = q.params.containsKey("mobile") ? q.str("mobile") : q.str("userId");
        if (!mobileOk(mobile)) throw new Fail("请输入正确的手机号");
        User u = state.byMobile(mobile);
        String type = q.str("type");
        if (type.equals("1")) {
            if (u == null) throw new Fail("该手机号未注册");
            if (u.pwd.isEmpty() || !u.pwd.equals(q.str("password"))) throw new Fail("密码错误");
        } else {
            String code = type.equals("2") ? q.str("smsNum") : q.str("code");
            boolean byPwd = !type.equals("2") && u != null && !u.pwd.isEmpty() && u.pwd.equals(Crypto.encrypt(code));
            if (!byPwd && !useCode(mobile, code)) {
                throw new Fail(type.equals("2") ? "验证码错误或已过期" : "验证码或密码错误");
            }
            if (u == null) u = newUser(mobile, q.str("inviteCode"));
        }
        return Reply.ok("登录成功", userJson(u));
    }

    private Reply resetPwd(Req q) {
        String mobile = q.str("mobile");
        User u = state.byMobile(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        String pwd = password(q.str("password"));
        if (!useCode(mobile, q.str("smsNum"))) throw new Fail("验证码错误或已过期");
        u.pwd = pwd;
        return Reply.ok("密码已重置", "{}");
    }

    private Reply imUser(Req q) {
        User u = state.user(q.num("userId"));
        if (u == null) throw new Fail("用户不存在");
        return Reply.ok("获取成功", m("uId", String.valueOf(u.uId), "name", u.name, "avatarUrl", server.url(u.avatarUrl)));
    }

    private Reply token(Req q) {
        User u = q.user();
        if (u.token.isEmpty()) u.token = "im-" + u.uId + "-" + Long.toHexString(RANDOM.nextLong());
        return Reply.ok("获取成功", m("token", u.token));
    }

    private Reply customerService(Req q) {
        User s = state.user(seed.getIntValue("serviceId"));
        if (s == null) throw new Fail("暂无客服");
        return Reply.ok("获取成功", m("serviceId", String.valueOf(s.uId), "serviceName", s.name,
                "serviceAvatar", server.url(s.avatarUrl)));
    }

    // ---- profile and expert application ----

    private Reply mine(Req q) {
        User u = q.user();
        int follows = 0, traces = 0;
        for (State.Follow f : state.follows) if (f.uId == u.uId) follows++;
        for (State.Trace t : state.traces) if (t.uId == u.uId) traces++;
        String apply = u.apply == null ? "未申请" : u.apply.status == 3 ? "已认证" : u.apply.status == 2 ? "未通过" : "审核中";
        return Reply.ok("获取成功", m("followCount", follows, "traceCount", traces, "totalAssets", u.balance,
                "advisoryEarnings", sumBills(u, 3), "brokerageEarnings", sumBills(u, 4),
                "funList", Arrays.asList(Arrays.asList(m("name", "申请为专家", "state", apply)))));
    }

    private Reply update(Req q) {
        User u = q.user();
        String name = q.str("name");
        if (name.isEmpty() || name.length() > 20) throw new Fail("请输入1-20字的昵称");
        if (u.isApprove == 1 && !name.equals(u.name)) throw new Fail("认证专家不能修改姓名");
        int gender = q.num("gender");
        if (gender < 0 || gender > 2) throw new Fail("性别不正确");
        List<String> city = q.list("city");
        u.name = name;
        if (!q.str("avatarUrl").isEmpty()) u.avatarUrl = q.str("avatarUrl");
        if (q.params.containsKey("company")) u.company = q.str("company");
        u.gender = gender;
        u.province = city.size() > 0 && !"null".equals(city.get(0)) ? city.get(0) : "";
        u.city = city.size() > 1 && !"null".equals(city.get(1)) ? city.get(1) : "";
        return Reply.ok("保存成功", userJson(u));
    }

    /**
     * Stores the application and reviews it at once (there is no reviewer): accepted when every
     * rule of review() holds, refused (status 2, with the reason) otherwise.
     */
    private Reply authenticate(Req q) {
        User u = q.user();
        Application a = u.apply != null ? u.apply : new Application();
        a.sId = q.num("sId");
        a.jtId = q.num("jtId");
        a.tags = new ArrayList<>();
        for (String t : q.list("tags")) if (!t.trim().isEmpty()) a.tags.add(t.trim());
        a.a_piece = q.str("a_piece").isEmpty() ? 0 : q.dbl("a_piece", "价格");
        a.idName = q.str("idName");
        a.idImgs = q.list("idImgs");
        a.honorCertificate = q.list("honorCertificate");
        a.be_good_at = q.str("be_good_at");
        a.brief = q.str("brief");
        a.experience = q.list("experience");
        a.subIndustry = q.list("subIndustry");
        if (a.eaId == 0) a.eaId = state.id();
        String refusal = review(a);
        boolean wasExpert = State.expert(u);
        a.status = refusal == null ? 3 : 2;
        a.statusStr = refusal == null ? "已通过" : "未通过：" + refusal;
        if (refusal == null && !wasExpert) a.addTime = now();
        u.apply = a;
        u.isApprove = refusal == null ? 1 : 0;
        if (refusal != null) {
            state.message(u.uId, 0, "notice", "专家认证未通过", a.statusStr, "expertRefusal");
            throw new Fail("审核未通过：" + refusal);
        }
        state.message(u.uId, 0, "notice", "专家认证已通过", "恭喜您成为平台专家，快去设置您的日程吧", "expertPast");
        return Reply.ok("认证已通过", String.valueOf(a.eaId));
    }

    /** The reason to refuse an application, or null when it is accepted. */
    private String review(Application a) {
        JSONObject ind = industry(a.sId);
        JSONObject rules = seed.getJSONObject("review");
        if (ind == null) return "请选择行业";
        if (a.subIndustry.isEmpty()) return "请选择细分领域";
        for (String c : a.subIndustry) {
            if (child(ind, c) == null) return "细分领域不属于所选行业";
        }
        if (a.a_piece < rules.getDoubleValue("minPrice") || a.a_piece > rules.getDoubleValue("maxPrice")) {
            return "价格须在" + money(rules.getDoubleValue("minPrice")) + "-" + money(rules.getDoubleValue("maxPrice")) + "元/10分钟之间";
        }
        if (a.idName.length() < 2) return "请填写真实姓名";
        if (a.idImgs.isEmpty()) return "请上传身份证照片";
        if (a.jtId > 0 && optionName("jobTitle", a.jtId).isEmpty()) return "职称不正确";
        if (a.jtId > 0 && a.honorCertificate.isEmpty()) return "请上传荣誉证书照片";
        for (String e : a.experience) if (optionName("experience", toInt(e)).isEmpty()) return "从业经验不正确";
        if (a.be_good_at.isEmpty()) return "请填写擅长领域";
        if (a.brief.isEmpty()) return "请填写个人简介";
        return null;
    }

    private Reply getAuthenticate(Req q) {
        User u = q.user();
        Application a = u.apply;
        if (a == null) throw new Fail("您还没有提交认证资料");
        JSONObject ind = industry(a.sId);
        List<String> expStr = new ArrayList<>();
        for (String e : a.experience) expStr.add(optionName("experience", toInt(e)));
        return Reply.ok("获取成功", m("eaId", a.eaId, "uId", u.uId, "sId", a.sId, "industryName", ind == null ? "" : ind.getString("label"),
                "jtId", a.jtId, "jobTitle", optionName("jobTitle", a.jtId), "a_piece", a.a_piece, "idName", a.idName,
                "gender", u.gender, "be_good_at", a.be_good_at, "brief", a.brief, "status", a.status, "statusStr", a.statusStr,
                "remark", a.statusStr, "subIndustryName", subNames(a.subIndustry), "subIndustry", a.subIndustry, "tags", a.tags,
                "idImgs", urls(a.idImgs), "honorCertificate", urls(a.honorCertificate), "experience", a.experience,
                "experienceStr", expStr));
    }

    List<String> urls(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) out.add(server.url(p));
        return out;
    }

    private Reply options(Req q) {
        String name = q.str("optionName");
        if (name.equals("industry")) return Reply.ok("获取成功", seed.getJSONArray("industries"));
        if (name.equals("city")) return Reply.ok("获取成功", seed.getJSONArray("cities"));
        if (!seed.getJSONObject("options").containsKey(name)) throw new Fail("没有这个选项: " + name);
        return Reply.ok("获取成功", option(name));
    }

    // ---- messages ----

    private Reply messages(Req q, String kind) {
        User u = q.user();
        List<Message> mine = new ArrayList<>();
        for (Message msg : state.messages) if (msg.uId == u.uId && msg.kind.equals(kind)) mine.add(0, msg);
        List<Object> out = new ArrayList<>();
        for (Message msg : q.page(mine)) {
            User from = state.user(msg.fromId);
            msg.read = true;
            out.add(m("uId", msg.fromId, "avatarUrl", server.url(from != null ? from.avatarUrl : seed.getString("noticeAvatar")),
                    "title", msg.title, "brief", msg.brief, "date", fmt(msg.time), "time", fmt(msg.time, "HH:mm"), "extra", msg.extra));
        }
        return Reply.ok("获取成功", out);
    }

    private static String category(Message msg) {
        if (msg.kind.equals("bounty")) return "replyBounty";
        return msg.extra.equals("rebate") || msg.extra.equals("invitationUsers") ? "rebate" : "notice";
    }

    private Reply unread(Req q) {
        User u = q.user();
        Map<String, Object> count = m("notice", 0, "rebate", 0, "replyBounty", 0);
        for (Message msg : state.messages) {
            if (msg.uId == u.uId && !msg.read) count.put(category(msg), (Integer) count.get(category(msg)) + 1);
        }
        return Reply.ok("获取成功", count);
    }

    /** type notice | rebate | replyBounty marks that category read; no type marks all. */
    private Reply setRead(Req q) {
        User u = q.user();
        String type = q.str("type");
        for (Message msg : state.messages) {
            if (msg.uId == u.uId && (type.isEmpty() || category(msg).equals(type))) msg.read = true;
        }
        return Reply.ok("已读", "{}");
    }

    // ---- invites ----

    private Reply inviteShare(Req q) {
        User u = q.user();
        State.Share s = new State.Share();
        s.uId = u.uId;
        s.expertId = q.num("expertId");
        s.kind = "invite";
        s.time = now();
        state.shares.add(s);
        return Reply.ok("分享成功", "{}");
    }

    private List<Object> invitedUsers(User me) {
        List<Object> out = new ArrayList<>();
        for (User u : state.users) {
            if (u.inviterId == me.uId) {
                out.add(0, m("name", u.name, "addTime", fmt(u.addTime), "avatarUrl", server.url(u.avatarUrl), "isApprove", u.isApprove));
            }
        }
        return out;
    }

    private Reply invitedConsumption(Req q) {
        User me = q.user();
        List<Object> out = new ArrayList<>();
        for (Order o : state.orders) {
            User c = state.user(o.clientId), e = state.user(o.expertId);
            if (c == null || e == null || c.inviterId != me.uId || !Arrays.asList(1, 41, 5, 8).contains(o.status)) continue;
            out.add(0, m("name", c.name, "expertName", e.name, "addTime", fmt(o.addTime), "meetingTime", fmt(o.start),
                    "total_fee", o.fee, "isApprove", c.isApprove, "avatarUrl", server.url(c.avatarUrl)));
        }
        return Reply.ok("获取成功", q.page(out));
    }

    // ---- bank cards, withdrawals, bills ----

    private Reply cards(Req q) {
        User u = q.user();
        List<Object> out = new ArrayList<>();
        for (Card c : state.cards) if (c.uId == u.uId) out.add(m("id", c.id, "bankName", c.bankName, "cardID", c.cardID));
        return Reply.ok("获取成功", out);
    }

    private Reply addCard(Req q) {
        User u = q.user();
        String idCard = q.str("idCard"), name = q.str("cardName"), number = q.str("cardID").replace(" ", "");
        if (!idCard.matches("\\d{17}[0-9Xx]|\\d{15}")) throw new Fail("请输入正确的身份证号");
        if (name.isEmpty()) throw new Fail("请输入持卡人姓名");
        if (!number.matches("\\d{12,19}")) throw new Fail("请输入正确的银行卡号");
        String bank = optionName("bank", q.num("bankCode"));
        if (bank.isEmpty()) throw new Fail("请选择开户银行");
        for (Card c : state.cards) if (c.uId == u.uId && c.cardID.equals(number)) throw new Fail("该银行卡已添加");
        Card c = new Card();
        c.id = state.id();
        c.uId = u.uId;
        c.bankCode = q.num("bankCode");
        c.bankName = bank;
        c.cardID = number;
        c.cardName = name;
        c.idCard = idCard;
        c.addTime = now();
        state.cards.add(c);
        return Reply.ok("添加成功", String.valueOf(c.id));
    }

    /** data: Base64 of the app's AESEncryptor cipher of {"amount":"..","ubcId":n}. */
    private Reply withdraw(Req q) {
        User u = q.user();
        String json = Crypto.decrypt(q.str("data"));
        if (json == null) throw new Fail("数据解析失败");
        JSONObject data = JSON.parseObject(json);
        Card card = null;
        for (Card c : state.cards) if (c.uId == u.uId && c.id == data.getIntValue("ubcId")) card = c;
        if (card == null) throw new Fail("请选择银行卡");
        double amount;
        try {
            amount = Double.parseDouble(data.getString("amount"));
        } catch (RuntimeException e) {
            throw new Fail("请输入正确的金额");
        }
        if (amount <= 0 || amount != round(amount)) throw new Fail("请输入正确的金额");
        if (amount > u.balance) throw new Fail("余额不足");
        Bill b = state.bill(u, 5, "提现", -amount, 0);
        b.note = card.bankName + "(" + card.cardID.substring(card.cardID.length() - 4) + ")";
        state.message(u.uId, 0, "notice", "提现申请已提交", "您提现的" + money(amount) + "元将转入" + b.note, "bill");
        return Reply.ok("提现申请已提交", "{}");
    }

    private Reply bills(Req q) {
        User u = q.user();
        String month = q.str("Years");
        Map<String, List<String>> filter = q.filter();
        List<Object> out = new ArrayList<>();
        for (Bill b : state.bills) {
            if (b.uId != u.uId || (!month.isEmpty() && !fmt(b.time, "yyyy-MM").equals(month))) continue;
            if (!matches(filter, m("type", Arrays.asList(String.valueOf(b.type))))) continue;
            User payer = state.user(b.payerId);
            out.add(0, m("amount", b.amount, "typeStr", b.typeStr, "payerName", payer != null ? payer.name : b.note,
                    "addTime", fmt(b.time), "payerAvatarUrl", server.url(payer != null ? payer.avatarUrl : seed.getString("noticeAvatar"))));
        }
        return Reply.ok("获取成功", q.page(out)).menus(seedMenus("bill"));
    }

    private Reply upload(Req q) throws Exception {
        q.user();
        if (q.parts.isEmpty()) throw new Fail("请选择图片");
        List<Object> out = new ArrayList<>();
        for (Part p : q.parts) {
            String url = server.store(p);
            out.add(m("path", url, "url", url));
        }
        return Reply.ok("上传成功", out);
    }
}
