// Stand-in for the app's backend: its stored state (users, experts, schedules, orders, bounties,
// money, messages), plain public records that fastjson saves to and loads from a file.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class State {
    public int nextId = 1000;
    public List<User> users = new ArrayList<>();
    public List<Sms> sms = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Trace> traces = new ArrayList<>();
    public List<Appraisal> appraisals = new ArrayList<>();
    public List<Schedule> schedules = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Bounty> bounties = new ArrayList<>();
    public List<Butt> butts = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();

    /** A user; an expert is a user whose application has status 3 (isApprove 1). */
    public static class User {
        public int uId, gender, isApprove, inviterId;
        public String mobile = "", pwd = "", name = "", avatarUrl = "", company = "", province = "", city = "";
        public String inviteCode = "", token = "";
        public long addTime;
        public double balance;
        public Application apply;
    }

    /** my/authenticate data; status 1 审核中, 2 未通过, 3 已通过. */
    public static class Application {
        public int eaId, sId, jtId, status, forwardCount;
        public String statusStr = "", idName = "", be_good_at = "", brief = "";
        public double a_piece;
        public List<String> subIndustry = new ArrayList<>(), tags = new ArrayList<>(), idImgs = new ArrayList<>();
        public List<String> honorCertificate = new ArrayList<>(), experience = new ArrayList<>();
        public long addTime;
    }

    public static class Sms {
        public String mobile, code;
        public long expires;
    }

    public static class Follow {
        public int uId, fuId;
        public long time;
    }

    public static class Trace {
        public int utId, uId, expertId;
        public long time;
    }

    public static class Appraisal {
        public int id, epId, uId, expertId;
        public double stars;
        public String content;
        public long time;
    }

    /** Weekly hours of an expert; whichDays are codes "1" (Monday) .. "7" (Sunday). */
    public static class Schedule {
        public int ewsId, uId, status;
        public String title = "", startTime, endTime;
        public List<String> whichDays = new ArrayList<>();
    }

    /**
     * A booking. status: 0 awaiting payment, 1 paid (not begun / processing by time), 3 unpaid and
     * cancelled, 31 cancelled and refunded, 41 ended awaiting the client's confirmation, 5 awaiting
     * appraisal, 7 refunded, 8 done. duration and lave are seconds; times are epoch millis.
     */
    public static class Order {
        public int epId, clientId, expertId, status, duration, lave, scheduleId;
        public long addTime, start, payDeadline, meterMark;
        public double fee;
        public String desc = "", payType = "", prepayId = "", refundReason = "";
        public boolean ended;
    }

    /** A bounty; status 1 open, 3 solved (2, ended, is derived from the deadline). */
    public static class Bounty {
        public int ubId, uId, type, status;
        public String title, desc, province = "", city = "";
        public double bounty;
        public long addTime, deadline;
    }

    public static class Butt {
        public int ubId, expertId;
        public long time;
    }

    /** kind "bounty" (message/getBounty) or "notice" (message/getNotice, routed by extra). */
    public static class Message {
        public int id, uId, fromId;
        public String kind, title, brief, extra;
        public long time;
        public boolean read;
    }

    public static class Card {
        public int id, uId, bankCode;
        public String bankName, cardID, cardName, idCard;
        public long addTime;
    }

    /** A ledger line of a user's balance; type 1 支付, 2 退款, 3 咨询收入, 4 邀请奖励, 5 提现. */
    public static class Bill {
        public int id, uId, type, payerId;
        public double amount;
        public String typeStr, note = "";
        public long time;
    }

    public static class Share {
        public int uId, expertId;
        public String kind;
        public long time;
    }

    public static class Feedback {
        public int uId;
        public String content;
        public long time;
    }

    public int id() {
        return ++nextId;
    }

    public User user(int uId) {
        for (User u : users) if (u.uId == uId) return u;
        return null;
    }

    public User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public Order order(int epId) {
        for (Order o : orders) if (o.epId == epId) return o;
        return null;
    }

    public Bounty bounty(int ubId) {
        for (Bounty b : bounties) if (b.ubId == ubId) return b;
        return null;
    }

    public Schedule schedule(int ewsId) {
        for (Schedule s : schedules) if (s.ewsId == ewsId) return s;
        return null;
    }

    public static boolean expert(User u) {
        return u != null && u.isApprove == 1 && u.apply != null && u.apply.status == 3;
    }

    public Bill bill(User u, int type, String typeStr, double amount, int payerId) {
        Bill b = new Bill();
        b.id = id();
        b.uId = u.uId;
        b.type = type;
        b.typeStr = typeStr;
        b.amount = amount;
        b.payerId = payerId;
        b.time = System.currentTimeMillis();
        u.balance = Math.round((u.balance + amount) * 100) / 100.0;
        bills.add(b);
        return b;
    }

    public void message(int uId, int fromId, String kind, String title, String brief, String extra) {
        Message m = new Message();
        m.id = id();
        m.uId = uId;
        m.fromId = fromId;
        m.kind = kind;
        m.title = title;
        m.brief = brief;
        m.extra = extra;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    /** A fresh state from the seed: its users, with their applications and schedules. */
    public static State fromSeed(JSONObject seed) {
        State s = new State();
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject j = users.getJSONObject(i);
            User u = j.toJavaObject(User.class);
            u.pwd = j.containsKey("password") ? Crypto.encrypt(j.getString("password")) : "";
            u.addTime = System.currentTimeMillis();
            if (u.apply != null) {
                u.apply.eaId = s.id();
                u.apply.addTime = u.addTime;
            }
            JSONArray hours = j.getJSONArray("schedules");
            for (int k = 0; hours != null && k < hours.size(); k++) {
                Schedule sc = hours.getJSONObject(k).toJavaObject(Schedule.class);
                sc.ewsId = s.id();
                sc.uId = u.uId;
                sc.status = 1;
                s.schedules.add(sc);
            }
            s.users.add(u);
        }
        return s;
    }
}
