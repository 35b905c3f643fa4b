/*
 * Data holder for one bounty row, with plain accessors. It carries the poster's avatar and name, a
 * title, text, an amount, a type string and two integer codes. A countdown split into days, hours
 * and minutes completes it.
 */
package com.zaltevo.juecebao.bean;

/** A bounty of the bounty list. */
public class Reward {
    private int ubId;
    private String avatarUrl;
    private String title;
    private String desc;
    /**
     * The amount is a double; no rounding is done here.
     */
    private double bounty;
    private String name;
    private String typeStr;
    /**
     * Both are integer codes that stay 0 when absent, so 0 cannot tell a missing value from a real
     * 0.
     */
    private int status;
    private int isButt;
    /**
     * Null until set; check it before reading its fields.
     */
    private DeadlineObjBean deadlineObj;

    public int getUbId() { return ubId; }
    public void setUbId(int ubId) { this.ubId = ubId; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public double getBounty() { return bounty; }
    public void setBounty(double bounty) { this.bounty = bounty; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTypeStr() { return typeStr; }
    public void setTypeStr(String typeStr) { this.typeStr = typeStr; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIsButt() { return isButt; }
    public void setIsButt(int isButt) { this.isButt = isButt; }
    public DeadlineObjBean getDeadlineObj() { return deadlineObj; }
    public void setDeadlineObj(DeadlineObjBean deadlineObj) { this.deadlineObj = deadlineObj; }

    /**
     * Its own nested type, separate from Home's: it has the same days, hours and minutes but is
     * not Serializable. 1 day 0 hours 30 minutes is 1*1440+30 = 1470 minutes.
     */
    public static class DeadlineObjBean {
        private int days;
        private int hours;
        private int minutes;

        public int getDays() { return days; }
        public void setDays(int days) { this.days = days; }
        public int getHours() { return hours; }
        public void setHours(int hours) { this.hours = hours; }
        public int getMinutes() { return minutes; }
        public void setMinutes(int minutes) { this.minutes = minutes; }
    }
}
