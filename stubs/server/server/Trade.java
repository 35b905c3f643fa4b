// Stand-in for the app's backend: the trading side of the API (home, expert lists and details,
// follows, browsing traces, appraisals, schedules and bookable days, orders and their payment,
// statuses, cancel, remind, refund, confirm, metered call time, bounties and their answers).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import server.BackendServer.Fail;
import server.BackendServer.Handler;
import server.BackendServer.Reply;
import server.BackendServer.Req;
import server.State.Bounty;
import server.State.Butt;
import server.State.Order;
import server.State.Schedule;
import server.State.User;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Registers the trading endpoints into the route map; each handler reads a Req, often resolves the
 * caller through q.user(), changes the shared State (follows, traces, schedules, orders, bills,
 * messages, bounties and their butts) and returns a Reply, or throws Fail with the user-facing
 * message. Order statuses move with the clock only when tick runs, which own, taken, the order
 * list and home do before they read an order. Bookable starts come from open weekly schedules in
 * 30-minute steps, minus any time already held by an unpaid-but-live or paid order of the same
 * expert.
 */
public class Trade extends Api {
    static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    static final int SLOT_MINUTES = 30, PAY_MINUTES = 15, REFUND_SECONDS = 300;

    Trade(BackendServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Handler> r) {
        r.put("home/getHome", this::home);
        r.put("home/getList", q -> experts(q, q.num("industryId")));
        r.put("expert/getList", q -> experts(q, 0));
        r.put("expert/getInfo", this::expertInfo);
        r.put("expert/getAppraisal", this::appraisals);
        r.put("follow/follow", this::follow);
        r.put("follow/unFollow", this::unFollow);
        r.put("follow/getList", this::follows);
        r.put("trace/getList", this::traces);
        r.put("trace/delete", this::deleteTrace);
        r.put("share/expertShare", this::expertShare);
        r.put("expert/checkSchedule", this::checkSchedule);
        r.put("expert/getSchedule", this::schedules);
        r.put("expert/addSchedule", q -> saveSchedule(q, null));
        r.put("expert/updateSchedule", q -> saveSchedule(q, ownSchedule(q)));
        r.put("expert/setIsOpen", this::setOpen);
        r.put("expert/getDayInfo", this::dayInfo);
        r.put("pay/unifiedorder", this::order);
        r.put("pay/awaitPay", this::awaitPay);
        r.put("policymaking/getTabs", q -> Reply.ok("获取成功", Arrays.asList(m("key", "processing", "name", "进行中"),
                m("key", "notBegin", "name", "未开始"), m("key", "awaitAppraisal", "name", "已完成"),
                m("key", "canceled", "name", "已取消"), m("key", "awaitPay", "name", "待支付"))));
        r.put("policymaking/getList", this::orders);
        r.put("policymaking/cancel", this::cancel);
        r.put("policymaking/remind", this::remind);
        r.put("policymaking/applyRefund", this::refund);
        r.put("policymaking/confirmPay", this::confirm);
        r.put("expert/appraisal", this::appraise);
        r.put("expert/audioDuration", this::meter);
        r.put("bounty/getList", this::bounties);
        r.put("bounty/publish", this::publish);
        r.put("bounty/getSolvedCount", q -> Reply.ok("获取成功", String.valueOf(solvedCount())));
        r.put("bounty/butt", this::butt);
        r.put("bounty/unButt", this::unButt);
        r.put("my/getBounty", this::myBounties);
        r.put("my/getBountyReplyList", this::buttExperts);
    }

    // ---- experts ----

    User expert(int id) {
        User u = state.user(id);
        if (!State.expert(u)) throw new Fail("专家不存在");
        return u;
    }

    /** Clients helped: distinct clients of meetings held and not refunded. */
    int helped(User e) {
        Set<Integer> clients = new HashSet<>();
        for (Order o : state.orders) if (o.expertId == e.uId && Arrays.asList(41, 5, 8).contains(o.status)) clients.add(o.clientId);
        return clients.size();
    }

    int followers(User e) {
        int n = 0;
        for (State.Follow f : state.follows) if (f.fuId == e.uId) n++;
        return n;
    }

    Map<String, Object> expertRow(User u) {
        State.Application a = u.apply;
        return m("expertId", u.uId, "uId", u.uId, "name", u.name, "avatarUrl", server.url(u.avatarUrl),
                "be_good_at", a.be_good_at, "brief", a.brief, "a_piece", money(a.a_piece), "count", helped(u),
                "subIndustryNames", subNames(a.subIndustry), "tags", a.tags, "addTime", fmt(a.addTime));
    }

    Map<String, Object> attrs(User u) {
        return m("industry", Arrays.asList(String.valueOf(u.apply.sId)), "subIndustry", u.apply.subIndustry,
                "price", u.apply.a_piece, "jobTitle", Arrays.asList(String.valueOf(u.apply.jtId)), "experience", u.apply.experience);
    }

    Map<String, Object> industryMenu() {
        return menu("行业", "行业", "industry", codes(seed.getJSONArray("industries"), "value", "label"));
    }

    /** home/getList (industryId 0 = all, txtWhere = search) and expert/getList. */
    private Reply experts(Req q, int industryId) {
        String text = q.str("txtWhere").toLowerCase();
        Map<String, List<String>> filter = q.filter();
        List<User> rows = new ArrayList<>();
        for (User u : state.users) {
            if (!State.expert(u) || (industryId != 0 && u.apply.sId != industryId) || !matches(filter, attrs(u))) continue;
            String hay = (u.name + " " + u.apply.brief + " " + u.apply.be_good_at + " " + u.apply.tags + " " + subNames(u.apply.subIndustry)).toLowerCase();
            if (hay.contains(text)) rows.add(u);
        }
        rows.sort(Comparator.comparingInt(this::helped).reversed());
        sort(rows, q.str("addTimeOrder"), Comparator.comparingLong(u -> u.apply.addTime));
        sort(rows, q.str("countOrder"), Comparator.comparingDouble(u -> u.apply.a_piece));
        List<Object> out = new ArrayList<>();
        for (User u : q.page(rows)) out.add(expertRow(u));
        List<Object> menus = new ArrayList<>();
        JSONObject ind = industry(industryId);
        menus.add(ind != null ? menu("领域", "细分领域", "subIndustry", codes(ind.getJSONArray("children"), "value", "label")) : industryMenu());
        menus.addAll(seedMenus("expert"));
        return Reply.ok("获取成功", out).menus(menus);
    }

    private Reply expertInfo(Req q) {
        User e = expert(q.num("expertId"));
        State.Application a = e.apply;
        if (state.user(q.uid) != null && q.uid != e.uId) {
            State.Trace t = null;
            for (State.Trace x : state.traces) if (x.uId == q.uid && x.expertId == e.uId) t = x;
            if (t == null) {
                t = new State.Trace();
                t.utId = state.id();
                t.uId = q.uid;
                t.expertId = e.uId;
                state.traces.add(t);
            }
            t.time = now();
        }
        double stars = 0;
        int count = 0, booked = 0, following = 0, minutes = 0;
        for (State.Appraisal x : state.appraisals) if (x.expertId == e.uId) {
            stars += x.stars;
            count++;
        }
        for (Order o : state.orders) if (o.expertId == e.uId && o.status != 0 && o.status != 3) {
            booked++;
            minutes += (o.duration - o.lave) / 60;
        }
        for (State.Follow f : state.follows) if (f.uId == q.uid && f.fuId == e.uId) following = 1;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            int open = 0;
            for (Schedule s : state.schedules) if (s.uId == e.uId && s.status == 1 && s.whichDays.contains(String.valueOf(d.getDayOfWeek().getValue()))) open = 1;
            days.add(m("date", d.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "md", d.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "whichDay", d.getDayOfWeek().getValue(), "whichDayName", i == 0 ? "今天" : i == 1 ? "明天" : "周" + WEEK[d.getDayOfWeek().getValue() - 1],
                    "isSchedule", open, "isFullReservation", open == 1 && slots(e, d).isEmpty() ? 1 : 0));
        }
        JSONObject ind = industry(a.sId);
        return Reply.ok("获取成功", m("expertId", e.uId, "name", e.name, "avatarUrl", server.url(e.avatarUrl),
                "starts", count == 0 ? 0 : round(stars / count), "company", e.company, "industryName", ind == null ? "" : ind.getString("label"),
                "jobTitle", optionName("jobTitle", a.jtId), "a_piece", money(a.a_piece), "duration", minutes, "count", helped(e),
                "appraisalCount", count, "preordainCount", booked, "forwardCount", a.forwardCount, "followUpCount", followers(e),
                "isFollowUp", following, "isEnterpriseStr", "", "be_good_at", a.be_good_at, "brief", a.brief,
                "subIndustryNames", subNames(a.subIndustry), "tags", a.tags, "schedule", days, "idImgs", new ArrayList<>(),
                "honorCertificate", urls(a.honorCertificate), "shareUrl", server.url("h5/expert/" + e.uId)));
    }

    private Reply appraisals(Req q) {
        User e = expert(q.num("expertId"));
        List<Object> out = new ArrayList<>();
        for (State.Appraisal x : state.appraisals) {
            User c = state.user(x.uId);
            if (x.expertId == e.uId && c != null) {
                out.add(0, m("stars", x.stars, "appraisal", x.content, "name", c.name, "addTime", fmt(x.time), "avatarUrl", server.url(c.avatarUrl)));
            }
        }
        return Reply.ok("获取成功", q.page(out));
    }

    private Reply follow(Req q) {
        User u = q.user();
        User e = expert(q.num("fuId"));
        if (e.uId == u.uId) throw new Fail("不能关注自己");
        for (State.Follow f : state.follows) if (f.uId == u.uId && f.fuId == e.uId) throw new Fail("您已关注该专家");
        State.Follow f = new State.Follow();
        f.uId = u.uId;
        f.fuId = e.uId;
        f.time = now();
        state.follows.add(f);
        return Reply.ok("关注成功", String.valueOf(e.uId));
    }

    private Reply unFollow(Req q) {
        User u = q.user();
        int fuId = q.num("fuId");
        if (!state.follows.removeIf(f -> f.uId == u.uId && f.fuId == fuId)) throw new Fail("您未关注该专家");
        return Reply.ok("已取消关注", String.valueOf(fuId));
    }

    private Reply follows(Req q) {
        User u = q.user();
        List<Object> out = new ArrayList<>();
        for (State.Follow f : state.follows) {
            User e = state.user(f.fuId);
            if (f.uId != u.uId || !State.expert(e)) continue;
            Map<String, Object> row = expertRow(e);
            row.put("date", fmt(f.time, "yyyy-MM-dd"));
            out.add(0, row);
        }
        return Reply.ok("获取成功", q.page(out));
    }

    private Reply traces(Req q) {
        User u = q.user();
        Map<String, List<String>> filter = q.filter();
        List<State.Trace> rows = new ArrayList<>();
        for (State.Trace t : state.traces) {
            User e = state.user(t.expertId);
            if (t.uId == u.uId && State.expert(e) && matches(filter, attrs(e))) rows.add(0, t);
        }
        sort(rows, q.str("addTimeOrder"), Comparator.comparingLong(t -> t.time));
        List<Object> out = new ArrayList<>();
        for (State.Trace t : q.page(rows)) {
            Map<String, Object> row = expertRow(state.user(t.expertId));
            row.put("utId", t.utId);
            row.put("date", fmt(t.time));
            out.add(row);
        }
        List<Object> menus = new ArrayList<>();
        menus.add(industryMenu());
        return Reply.ok("获取成功", out).menus(menus);
    }

    private Reply deleteTrace(Req q) {
        User u = q.user();
        int utId = q.num("utId");
        if (!state.traces.removeIf(t -> t.uId == u.uId && t.utId == utId)) throw new Fail("足迹不存在");
        return Reply.ok("删除成功", String.valueOf(utId));
    }

    private Reply expertShare(Req q) {
        User e = expert(q.num("expertId"));
        e.apply.forwardCount++;
        State.Share s = new State.Share();
        s.uId = q.uid;
        s.expertId = e.uId;
        s.kind = "expert";
        s.time = now();
        state.shares.add(s);
        return Reply.ok("分享成功", "{}");
    }

    // ---- schedules and bookable slots ----

    private Reply checkSchedule(Req q) {
        User u = state.user(q.uid);
        if (!State.expert(u)) return Reply.ok("获取成功", "1");
        int n = 0;
        for (Schedule s : state.schedules) if (s.uId == u.uId) n++;
        return Reply.ok(n == 0 ? "您还没有设置日程" : "获取成功", String.valueOf(n));
    }

    private Reply schedules(Req q) {
        User u = q.user();
        List<Object> out = new ArrayList<>();
        for (Schedule s : state.schedules) {
            if (s.uId != u.uId) continue;
            List<String> labels = new ArrayList<>();
            for (String d : s.whichDays) labels.add("每周" + WEEK[Integer.parseInt(d) - 1]);
            out.add(m("ewsId", s.ewsId, "status", s.status, "title", s.title, "startTime", s.startTime, "endTime", s.endTime,
                    "period", hm(minutes(s.startTime)) + "-" + hm(minutes(s.endTime)), "whichDays", labels));
        }
        return Reply.ok("获取成功", out);
    }

    static int minutes(String hm) {
        if (hm == null || !hm.matches("\\d{1,2}:\\d{2}")) return -1;
        int h = Integer.parseInt(hm.split(":")[0]), m = Integer.parseInt(hm.split(":")[1]);
        return h < 24 && m < 60 ? h * 60 + m : -1;
    }

    static String hm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private Schedule ownSchedule(Req q) {
        Schedule s = state.schedule(q.num("ewsId"));
        if (s == null || s.uId != q.user().uId) throw new Fail("日程不存在");
        return s;
    }

    private Reply saveSchedule(Req q, Schedule s) {
        User u = q.user();
        if (!State.expert(u)) throw new Fail("认证专家才能设置日程");
        int start = minutes(q.str("startTime")), end = minutes(q.str("endTime"));
        if (start < 0 || end < 0) throw new Fail("请选择开始和结束时间");
        if (start >= end) throw new Fail("结束时间须晚于开始时间");
        List<String> days = q.list("whichDays");
        if (days.isEmpty()) throw new Fail("请选择重复日期");
        for (String d : days) if (!d.matches("[1-7]")) throw new Fail("重复日期不正确");
        boolean add = s == null;
        if (add) {
            s = new Schedule();
            s.ewsId = state.id();
            s.uId = u.uId;
            s.status = 1;
            state.schedules.add(s);
        }
        s.title = q.str("title");
        s.startTime = q.str("startTime");
        s.endTime = q.str("endTime");
        s.whichDays = new ArrayList<>(new TreeSet<>(days));
        return Reply.ok(add ? "添加成功" : "修改成功", String.valueOf(s.ewsId));
    }

    private Reply setOpen(Req q) {
        Schedule s = ownSchedule(q);
        int status = q.num("status");
        if (status != 0 && status != 1) throw new Fail("状态不正确");
        s.status = status;
        return Reply.ok(status == 1 ? "日程已开启" : "日程已关闭", String.valueOf(s.ewsId));
    }

    static long at(LocalDate d, int minutes) {
        return d.atStartOfDay(ZoneId.systemDefault()).plusMinutes(minutes).toInstant().toEpochMilli();
    }

    /** Whether an unpaid-but-live or paid order of the expert takes [from, to). */
    boolean taken(int expertId, long from, long to) {
        for (Order o : state.orders) {
            tick(o);
            if (o.expertId == expertId && (o.status == 0 || o.status == 1) && from < o.start + o.duration * 1000L && o.start < to) return true;
        }
        return false;
    }

    /** Free slot starts of an expert on a day: every 30 minutes of its open schedules, future, not taken. */
    List<Object> slots(User e, LocalDate d) {
        TreeMap<Integer, Schedule> starts = new TreeMap<>();
        for (Schedule s : state.schedules) {
            if (s.uId != e.uId || s.status != 1 || !s.whichDays.contains(String.valueOf(d.getDayOfWeek().getValue()))) continue;
            for (int t = minutes(s.startTime); t + 10 <= minutes(s.endTime); t += SLOT_MINUTES) {
                if (at(d, t) > now() && !taken(e.uId, at(d, t), at(d, t) + 10 * 60000L)) starts.putIfAbsent(t, s);
            }
        }
        List<Object> out = new ArrayList<>();
        int day = Integer.parseInt(d.format(DateTimeFormatter.BASIC_ISO_DATE));
        for (Map.Entry<Integer, Schedule> t : starts.entrySet()) {
            out.add(m("hour", hm(t.getKey()), "edsIds", Arrays.asList(t.getValue().ewsId, day, t.getKey())));
        }
        return out;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.replace('/', '-'));
        } catch (DateTimeParseException e) {
            throw new Fail("日期不正确");
        }
    }

    private Reply dayInfo(Req q) {
        User e = expert(q.num("expertId"));
        User me = state.user(q.uid);
        return Reply.ok("获取成功", m("name", e.name, "a_piece", money(e.apply.a_piece), "total_assets", me == null ? 0 : me.balance,
                "avatarUrl", server.url(e.avatarUrl), "period", slots(e, date(q.str("date")))));
    }

    // ---- orders ----

    /** Time moves orders on: unpaid past the deadline → 3; paid, slot over, no call running → 41. */
    void tick(Order o) {
        if (o.status == 0 && now() > o.payDeadline) o.status = 3;
        if (o.status == 1 && o.meterMark == 0 && (o.lave <= 0 || now() >= o.start + o.duration * 1000L)) {
            o.status = 41;
            o.ended = true;
        }
    }

    static String tab(Order o) {
        switch (o.status) {
            case 0:
                return "awaitPay";
            case 1:
                return now() < o.start ? "notBegin" : "processing";
            case 41:
            case 5:
            case 8:
                return "awaitAppraisal";
            case 7:
                return o.ended ? "awaitAppraisal" : "canceled";
            default:
                return "canceled";
        }
    }

    /** edsIds [ewsId, yyyyMMdd, start minute], duration (minutes), content, payType. */
    private Reply order(Req q) {
        User c = q.user();
        List<String> ids = q.list("edsIds");
        Schedule s = ids.size() == 3 ? state.schedule(Integer.parseInt(ids.get(0))) : null;
        if (s == null || s.status != 1 || !State.expert(state.user(s.uId))) throw new Fail("该时段不可预约");
        User e = state.user(s.uId);
        if (e.uId == c.uId) throw new Fail("不能预约自己");
        LocalDate d = date(ids.get(1).replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3"));
        int start = Integer.parseInt(ids.get(2)), minutes = q.num("duration");
        if (minutes < 10 || minutes % 10 != 0) throw new Fail("预约时长须为10分钟的整数倍");
        if (!s.whichDays.contains(String.valueOf(d.getDayOfWeek().getValue())) || start < minutes(s.startTime)) throw new Fail("该时段不可预约");
        if (start + minutes > minutes(s.endTime)) throw new Fail("所选时长超出专家可约时段(至" + s.endTime + ")");
        if (at(d, start) <= now()) throw new Fail("该时段已过");
        if (taken(e.uId, at(d, start), at(d, start + minutes))) throw new Fail("该时段已被预约");
        String payType = q.str("payType");
        if (!payType.equals("overPay") && !payType.equals("weChatPay")) throw new Fail("请选择支付方式");
        Order o = new Order();
        o.epId = state.id();
        o.clientId = c.uId;
        o.expertId = e.uId;
        o.scheduleId = s.ewsId;
        o.start = at(d, start);
        o.duration = o.lave = minutes * 60;
        o.fee = round(minutes / 10 * e.apply.a_piece);
        o.desc = q.str("content");
        o.payType = payType;
        o.addTime = now();
        o.payDeadline = o.addTime + PAY_MINUTES * 60000L;
        state.orders.add(o);
        return Reply.ok("订单已创建，请在" + PAY_MINUTES + "分钟内完成支付", wechat(o));
    }

    /** The WeChat app-pay request for an order (signed with the seed merchant key). Whatever the pay type, only
     *  WeChat's payment notice would mark an order paid, and none comes here: orders stay unpaid. */
    Map<String, Object> wechat(Order o) {
        JSONObject w = seed.getJSONObject("wechat");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", w.getString("appid"));
        p.put("partnerid", w.getString("partnerid"));
        o.prepayId = "wx" + fmt(now(), "yyyyMMddHHmmss") + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        p.put("prepayid", o.prepayId);
        p.put("noncestr", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
        p.put("timestamp", String.valueOf(now() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        String sign = Crypto.md5(sb + "key=" + w.getString("key")).toUpperCase();
        p.remove("package");
        Map<String, Object> out = m("sign", sign);
        out.putAll(p);
        return out;
    }

    Order own(Req q, boolean clientOnly) {
        User u = q.user();
        Order o = state.order(q.num("epId"));
        if (o == null || (o.clientId != u.uId && (clientOnly || o.expertId != u.uId))) throw new Fail("订单不存在");
        tick(o);
        return o;
    }

    private Reply awaitPay(Req q) {
        Order o = own(q, true);
        if (o.status != 0) throw new Fail(o.status == 3 ? "订单已取消" : "订单无需支付");
        return Reply.ok("请完成支付", wechat(o));
    }

    private Reply orders(Req q) {
        User u = q.user();
        String myApply = q.str("myApply"), tab = q.str("status");
        Map<String, List<String>> filter = q.filter();
        List<Order> rows = new ArrayList<>();
        for (Order o : state.orders) {
            tick(o);
            boolean client = o.clientId == u.uId, expert = o.expertId == u.uId && o.status != 0 && o.status != 3;
            if (myApply.equals("1") ? !client : myApply.equals("0") ? !expert : !client && !expert) continue;
            if (tab(o).equals(tab) && matches(filter, m("status", Arrays.asList(String.valueOf(o.status))))) rows.add(o);
        }
        if (tab.equals("processing") || tab.equals("notBegin")) rows.sort(Comparator.comparingLong(o -> o.start));
        else rows.sort(Comparator.comparingLong((Order o) -> o.addTime).reversed());
        sort(rows, q.str("addTimeOrder"), Comparator.comparingLong(o -> o.addTime));
        sort(rows, q.str("countOrder"), Comparator.comparingDouble(o -> o.fee));
        List<Object> out = new ArrayList<>();
        for (Order o : q.page(rows)) {
            User e = state.user(o.expertId), c = state.user(o.clientId);
            Map<String, Object> left = tab.equals("awaitPay") ? deadline(o.payDeadline) : tab.equals("notBegin") ? deadline(o.start)
                    : tab.equals("processing") ? m("days", 0, "hours", o.lave / 3600, "minutes", o.lave % 3600 / 60, "seconds", o.lave % 60)
                    : m("days", 0, "hours", 0, "minutes", 0, "seconds", 0);
            out.add(m("epId", o.epId, "expertId", o.expertId, "uId", o.clientId, "myApply", o.clientId == u.uId ? 1 : 0,
                    "status", o.status, "expertAvatarUrl", server.url(e.avatarUrl), "expertName", e.name, "name", c.name,
                    "brief", e.apply == null ? "" : e.apply.brief, "desc", o.desc,
                    "timeStr", fmt(o.start, "MM-dd HH:mm") + "-" + fmt(o.start + o.duration * 1000L, "HH:mm"), "total_fee", o.fee,
                    "subIndustryNames", e.apply == null ? new ArrayList<>() : subNames(e.apply.subIndustry),
                    "duration", o.duration, "lave_duration", o.lave, "deadlineObj", left));
        }
        return Reply.ok("获取成功", out).menus(seedMenus("order"));
    }

    void refundTo(Order o, int status, String why) {
        User c = state.user(o.clientId), e = state.user(o.expertId);
        o.status = status;
        o.meterMark = 0;
        state.bill(c, 2, "退款", o.fee, e.uId);
        state.message(c.uId, e.uId, "notice", "退款成功", "订单" + o.epId + "的" + money(o.fee) + "元已退回您的余额", "bill");
        state.message(e.uId, c.uId, "notice", why, c.name + "预约的" + fmt(o.start, "MM-dd HH:mm") + "的会议" + why, "notice");
    }

    private Reply cancel(Req q) {
        Order o = own(q, false);
        if (o.clientId != q.uid) throw new Fail("只有预约人可以取消订单");
        String tab = tab(o);
        if (tab.equals("awaitPay")) {
            o.status = 3;
        } else if (tab.equals("notBegin")) {
            refundTo(o, 31, "已取消，请您另作安排");
        } else {
            throw new Fail(tab.equals("processing") ? "会议已开始，请申请退款" : "当前订单不能取消");
        }
        return Reply.ok("订单已取消", String.valueOf(o.epId));
    }

    private Reply remind(Req q) {
        Order o = own(q, false);
        if (!tab(o).equals("notBegin")) throw new Fail("只能提醒未开始的会议");
        int to = o.clientId == q.uid ? o.expertId : o.clientId;
        state.message(to, q.uid, "notice", "会议提醒", "会议就要开始了,您准备好了吗(" + fmt(o.start, "MM-dd HH:mm") + ")", "notice");
        return Reply.ok("已提醒对方", String.valueOf(o.epId));
    }

    /** Refunded at once (there is no reviewer) while at most 300 s of the meeting were used. */
    private Reply refund(Req q) {
        Order o = own(q, true);
        if (!tab(o).equals("processing") && o.status != 41) throw new Fail("当前订单不能退款");
        if (o.duration - o.lave > REFUND_SECONDS) throw new Fail("会议已进行超过" + REFUND_SECONDS / 60 + "分钟，不能退款");
        o.refundReason = q.str("content");
        refundTo(o, 7, "已退款");
        return Reply.ok("退款成功，款项已退回余额", String.valueOf(o.epId));
    }

    private Reply confirm(Req q) {
        Order o = own(q, true);
        if (o.status != 41) throw new Fail("当前订单不能确认付款");
        User c = state.user(o.clientId), e = state.user(o.expertId);
        JSONObject rates = seed.getJSONObject("rates");
        o.status = 5;
        state.bill(e, 3, "咨询收入", round(o.fee * (1 - rates.getDoubleValue("platform"))), c.uId);
        state.message(e.uId, c.uId, "notice", "咨询收入", c.name + "已确认付款，收入已计入您的余额", "bill");
        User inviter = state.user(c.inviterId);
        if (inviter != null && round(o.fee * rates.getDoubleValue("invite")) > 0) {
            state.bill(inviter, 4, "邀请奖励", round(o.fee * rates.getDoubleValue("invite")), c.uId);
            state.message(inviter.uId, c.uId, "notice", "邀请奖励", "您邀请的" + c.name + "完成了一次咨询，奖励已计入余额", "rebate");
        }
        for (Bounty b : state.bounties) {
            for (Butt t : state.butts) {
                if (b.uId == c.uId && b.status == 1 && t.ubId == b.ubId && t.expertId == e.uId && t.time < o.addTime) b.status = 3;
            }
        }
        return Reply.ok("已确认付款", String.valueOf(o.epId));
    }

    private Reply appraise(Req q) {
        Order o = own(q, true);
        if (o.status != 5) throw new Fail("当前订单不能评价");
        double stars = q.dbl("stars", "评分");
        if (stars < 1 || stars > 5) throw new Fail("请选择1-5星");
        if (q.str("content").length() > 200) throw new Fail("评价不能超过200字");
        State.Appraisal a = new State.Appraisal();
        a.id = state.id();
        a.epId = o.epId;
        a.uId = o.clientId;
        a.expertId = o.expertId;
        a.stars = stars;
        a.content = q.str("content");
        a.time = now();
        state.appraisals.add(a);
        o.status = 8;
        return Reply.ok("评价成功", String.valueOf(a.id));
    }

    /**
     * Meeting time, by the server clock: startTime only = the call starts; startTime and endTime =
     * a heartbeat; endTime only = hang-up. Only a start opens the meter, so a heartbeat arriving after
     * the hang-up leaves it stopped. Each charges the time since the last report; the reply
     * is the seconds left. No time left, or no meeting in progress: a failure with RtnCode 0.
     */
    private Reply meter(Req q) {
        Order o = own(q, false);
        if (!tab(o).equals("processing")) throw new Fail("会议不在进行中");
        boolean begin = !q.str("startTime").isEmpty() && q.str("endTime").isEmpty(), end = q.str("startTime").isEmpty();
        if (o.meterMark != 0 && !begin) {
            long used = (now() - o.meterMark) / 1000;
            o.lave = (int) Math.max(0, o.lave - used);
            o.meterMark += used * 1000;
        }
        if (end) o.meterMark = 0;
        else if (begin) o.meterMark = now();
        if (o.lave <= 0) {
            o.meterMark = 0;
            tick(o);
            throw new Fail("会议时长已用完");
        }
        return Reply.ok(end ? "会议已挂断" : "计时中", String.valueOf(o.lave));
    }

    // ---- bounties ----

    static int status(Bounty b) {
        return b.status == 1 && now() > b.deadline ? 2 : b.status;
    }

    boolean butted(int ubId, int expertId) {
        for (Butt t : state.butts) if (t.ubId == ubId && t.expertId == expertId) return true;
        return false;
    }

    private Reply bounties(Req q) {
        Map<String, List<String>> filter = q.filter();
        List<Bounty> rows = new ArrayList<>();
        for (Bounty b : state.bounties) {
            if (matches(filter, m("type", Arrays.asList(String.valueOf(b.type)), "status", Arrays.asList(String.valueOf(status(b))),
                    "region", Arrays.asList(b.province)))) rows.add(0, b);
        }
        sort(rows, q.str("orderDeadline"), Comparator.comparingLong(b -> b.deadline));
        sort(rows, q.str("orderBounty"), Comparator.comparingDouble(b -> b.bounty));
        List<Object> out = new ArrayList<>();
        for (Bounty b : q.page(rows)) {
            User owner = state.user(b.uId);
            out.add(m("ubId", b.ubId, "avatarUrl", server.url(owner.avatarUrl), "title", b.title, "desc", b.desc, "bounty", b.bounty,
                    "name", owner.name, "typeStr", optionName("bountyType", b.type), "status", status(b),
                    "isButt", butted(b.ubId, q.uid) ? 1 : 0, "deadlineObj", deadline(b.deadline)));
        }
        List<Object> menus = new ArrayList<>();
        menus.add(menu("类型", "悬赏类型", "type", codes(option("bountyType"), "code", "name")));
        menus.addAll(seedMenus("bounty"));
        return Reply.ok("获取成功", out).menus(menus);
    }

    private Reply publish(Req q) {
        User u = q.user();
        if (optionName("bountyType", q.num("type")).isEmpty()) throw new Fail("请选择悬赏类型");
        if (q.str("title").isEmpty() || q.str("title").length() > 50) throw new Fail("请输入1-50字的标题");
        long deadline;
        try {
            deadline = Instant.from(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                    .parse(q.str("deadline"))).toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new Fail("请选择截止时间");
        }
        if (deadline <= now()) throw new Fail("截止时间须晚于现在");
        if (q.str("description").isEmpty()) throw new Fail("请输入悬赏描述");
        double amount = q.dbl("bounty", "悬赏金额");
        if (amount <= 0 || amount != round(amount)) throw new Fail("请输入正确的悬赏金额");
        List<String> city = q.list("city");
        Bounty b = new Bounty();
        b.ubId = state.id();
        b.uId = u.uId;
        b.type = q.num("type");
        b.title = q.str("title");
        b.desc = q.str("description");
        b.bounty = amount;
        b.deadline = deadline;
        b.province = city.size() > 0 && !"null".equals(city.get(0)) ? city.get(0) : "";
        b.city = city.size() > 1 && !"null".equals(city.get(1)) ? city.get(1) : "";
        b.status = 1;
        b.addTime = now();
        state.bounties.add(b);
        return Reply.ok("发布成功", String.valueOf(b.ubId));
    }

    int solvedCount() {
        Set<Integer> owners = new HashSet<>();
        for (Bounty b : state.bounties) if (b.status == 3) owners.add(b.uId);
        return owners.size();
    }

    private Bounty openBounty(Req q, User u) {
        if (!State.expert(u)) throw new Fail("认证专家才能抢单");
        Bounty b = state.bounty(q.num("ubId"));
        if (b == null) throw new Fail("悬赏不存在");
        if (b.uId == u.uId) throw new Fail("不能抢自己的悬赏");
        if (status(b) != 1) throw new Fail("悬赏已结束");
        return b;
    }

    private Reply butt(Req q) {
        User u = q.user();
        Bounty b = openBounty(q, u);
        if (butted(b.ubId, u.uId)) throw new Fail("您已抢过该悬赏");
        Butt t = new Butt();
        t.ubId = b.ubId;
        t.expertId = u.uId;
        t.time = now();
        state.butts.add(t);
        state.message(b.uId, u.uId, "bounty", b.title, u.name + "对您的悬赏有兴趣", "replyBounty");
        return Reply.ok("抢单成功", String.valueOf(b.ubId));
    }

    private Reply unButt(Req q) {
        User u = q.user();
        Bounty b = openBounty(q, u);
        if (!state.butts.removeIf(t -> t.ubId == b.ubId && t.expertId == u.uId)) throw new Fail("您未抢过该悬赏");
        state.message(b.uId, u.uId, "bounty", b.title, u.name + "对您的悬赏失去了兴趣", "replyBounty");
        return Reply.ok("已撤回", String.valueOf(b.ubId));
    }

    private Reply myBounties(Req q) {
        User u = q.user();
        List<Object> rows = new ArrayList<>();
        for (Bounty b : state.bounties) {
            if (b.uId != u.uId) continue;
            List<Object> list = new ArrayList<>();
            for (Butt t : state.butts) if (t.ubId == b.ubId) list.add(m("avatarUrl", server.url(state.user(t.expertId).avatarUrl)));
            rows.add(0, m("ubId", b.ubId, "avatarUrl", server.url(u.avatarUrl), "title", b.title, "desc", b.desc,
                    "addTime", fmt(b.addTime), "bounty", b.bounty, "list", list));
        }
        return Reply.ok("获取成功", q.page(rows));
    }

    private Reply buttExperts(Req q) {
        User u = q.user();
        Bounty b = state.bounty(q.num("ubId"));
        if (b == null || b.uId != u.uId) throw new Fail("悬赏不存在");
        List<Object> rows = new ArrayList<>();
        for (Butt t : state.butts) {
            User e = state.user(t.expertId);
            if (t.ubId != b.ubId || !State.expert(e)) continue;
            Map<String, Object> row = expertRow(e);
            row.put("addTime", fmt(t.time));
            rows.add(row);
        }
        return Reply.ok("获取成功", q.page(rows));
    }

    private Reply home(Req q) {
        JSONArray list = seed.getJSONObject("banners").getJSONArray("home");
        List<Object> banners = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) banners.add(absolute(list.getJSONObject(i), "ImgUrl", "Url"));
        List<Order> next = new ArrayList<>();
        for (Order o : state.orders) {
            tick(o);
            if (o.clientId == q.uid && o.status == 1) next.add(o);
        }
        next.sort(Comparator.comparingLong(o -> o.start));
        List<Object> booked = new ArrayList<>();
        for (Order o : next) {
            User e = state.user(o.expertId);
            booked.add(m("avatarUrl", server.url(e.avatarUrl), "name", e.name, "brief", e.apply == null ? "" : e.apply.brief,
                    "deadlineObj", deadline(o.start), "subIndustryNames", e.apply == null ? new ArrayList<>() : subNames(e.apply.subIndustry)));
        }
        return Reply.ok("获取成功", m("carousel", banners, "preordain", booked));
    }
}
