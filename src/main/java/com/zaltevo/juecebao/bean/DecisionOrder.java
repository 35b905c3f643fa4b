/*
 * Data holder for one order, with plain accessors. Three ids tie it to the project, the expert and
 * the user. status and myApply are integer codes. deadlineObj splits the remaining time into
 * hours, minutes and seconds. Every field has a default, so an instance built without data can
 * still be read.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** An order (policymaking/getList); an empty one is also posted on EventBus to refresh the order lists. */
public class DecisionOrder {
    private int epId;
    private int expertId;
    /**
     * The field's spelling gives the accessor names getUId and setUId, unlike getuId in Expert.
     */
    private int UId;
    private int myApply;
    /**
     * Integer code that stays 0 when never set.
     */
    private int status;
    private String expertAvatarUrl;
    private String expertName;
    private String name;
    private String brief;
    private String desc;
    /**
     * Time arrives as display text and is not parsed.
     */
    private String timeStr;
    /**
     * The fee is a double; no rounding is done here.
     */
    private double total_fee;
    private List<String> subIndustryNames;
    private int duration;
    /**
     * Both are plain ints kept side by side; nothing here derives one from the other.
     */
    private int lave_duration;
    /**
     * Null until set, so readers of hours, minutes or seconds must check it first.
     */
    private DeadlineObjBean deadlineObj;

    public int getEpId() { return epId; }
    public void setEpId(int epId) { this.epId = epId; }
    public int getExpertId() { return expertId; }
    public void setExpertId(int expertId) { this.expertId = expertId; }
    public int getUId() { return UId; }
    public void setUId(int UId) { this.UId = UId; }
    public int getMyApply() { return myApply; }
    public void setMyApply(int myApply) { this.myApply = myApply; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getExpertAvatarUrl() { return expertAvatarUrl; }
    public void setExpertAvatarUrl(String expertAvatarUrl) { this.expertAvatarUrl = expertAvatarUrl; }
    public String getExpertName() { return expertName; }
    public void setExpertName(String expertName) { this.expertName = expertName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTimeStr() { return timeStr; }
    public void setTimeStr(String timeStr) { this.timeStr = timeStr; }
    public double getTotal_fee() { return total_fee; }
    public void setTotal_fee(double total_fee) { this.total_fee = total_fee; }
    public List<String> getSubIndustryNames() { return subIndustryNames; }
    public void setSubIndustryNames(List<String> subIndustryNames) { this.subIndustryNames = subIndustryNames; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getLave_duration() { return lave_duration; }
    public void setLave_duration(int lave_duration) { this.lave_duration = lave_duration; }
    public DeadlineObjBean getDeadlineObj() { return deadlineObj; }
    public void setDeadlineObj(DeadlineObjBean deadlineObj) { this.deadlineObj = deadlineObj; }

    /**
     * The counts are separate fields, not one total: 1 h 5 min 30 s arrives as hours 1, minutes 5
     * and seconds 30, which is 1*3600+5*60+30 = 3930 seconds in all.
     */
    public static class DeadlineObjBean {
        private int hours;
        private int minutes;
        private int seconds;

        public int getHours() { return hours; }
        public void setHours(int hours) { this.hours = hours; }
        public int getMinutes() { return minutes; }
        public void setMinutes(int minutes) { this.minutes = minutes; }
        public int getSeconds() { return seconds; }
        public void setSeconds(int seconds) { this.seconds = seconds; }
    }
}
