/*
 * Holds one expert's detail as flat properties plus a schedule list of nested ScheduleBean
 * entries, one per day. Every member is a private field behind a getter and setter pair that
 * stores or returns the value as is. There is no validation and no derived value. Counts and flags
 * are ints that read as 0 until set, and strings and lists read as null.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

public class ExpertDetail {

    private String shareUrl;
    private int followUpCount;
    /**
     * isFollowUp is a flag kept apart from followUpCount. Setting one does not update the other,
     * so a change in follow state must adjust both.
     */
    private int isFollowUp;
    private int expertId;
    private String name;
    private String avatarUrl;
    /**
     * starts holds a double, so a value such as 4.5 is kept exactly rather than rounded.
     */
    private double starts;
    private String company;
    private String industryName;
    private String jobTitle;
    /**
     * a_piece is a String here but a double in AuthInfo, so copying between the two needs a parse
     * or format.
     */
    private String a_piece;
    private int duration;
    private int count;
    private int appraisalCount;
    private int preordainCount;
    private int forwardCount;//分享总数
    /**
     * Only display text is held for the enterprise state; this class has no numeric counterpart.
     */
    private String isEnterpriseStr;
    private String be_good_at;
    private String brief;
    private List<String> subIndustryNames;
    private List<String> tags;
    private List<ScheduleBean> schedule;
    private List<String> idImgs;
    private List<String> honorCertificate;

    /**
     * List getters return the stored reference itself, so changes a caller makes to it are visible
     * in this object.
     */
    public List<String> getSubIndustryNames() {
        return subIndustryNames;
    }

    public void setSubIndustryNames(List<String> subIndustryNames) {
        this.subIndustryNames = subIndustryNames;
    }

    public List<String> getIdImgs() {
        return idImgs;
    }

    public void setIdImgs(List<String> idImgs) {
        this.idImgs = idImgs;
    }

    public List<String> getHonorCertificate() {
        return honorCertificate;
    }

    public void setHonorCertificate(List<String> honorCertificate) {
        this.honorCertificate = honorCertificate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getFollowUpCount() {
        return followUpCount;
    }

    public void setFollowUpCount(int followUpCount) {
        this.followUpCount = followUpCount;
    }

    public int getIsFollowUp() {
        return isFollowUp;
    }

    public void setIsFollowUp(int isFollowUp) {
        this.isFollowUp = isFollowUp;
    }

    public int getExpertId() {
        return expertId;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public double getStarts() {
        return starts;
    }

    public void setStarts(double starts) {
        this.starts = starts;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getA_piece() {
        return a_piece;
    }

    public void setA_piece(String a_piece) {
        this.a_piece = a_piece;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAppraisalCount() {
        return appraisalCount;
    }

    public void setAppraisalCount(int appraisalCount) {
        this.appraisalCount = appraisalCount;
    }

    public int getPreordainCount() {
        return preordainCount;
    }

    public void setPreordainCount(int preordainCount) {
        this.preordainCount = preordainCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public String getIsEnterpriseStr() {
        return isEnterpriseStr;
    }

    public void setIsEnterpriseStr(String isEnterpriseStr) {
        this.isEnterpriseStr = isEnterpriseStr;
    }

    public String getBe_good_at() {
        return be_good_at;
    }

    public void setBe_good_at(String be_good_at) {
        this.be_good_at = be_good_at;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The schedule list is null until setSchedule is called, so code that iterates over it must
     * check first.
     */
    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    /**
     * One day's schedule entry. date and md are both plain strings with no parsing. whichDay and
     * whichDayName are set independently, so nothing keeps the number and its name in agreement.
     */
    public static class ScheduleBean {

        private String date;
        private String md;
        private int isSchedule;//1->有排期
        /**
         * This flag is separate from isSchedule, and no setter checks that a full day also has
         * isSchedule set.
         */
        private int isFullReservation;//是否有排期且约满了
        private int whichDay;//周几
        private String whichDayName;//周几的名称

        public String getWhichDayName() {
            return whichDayName;
        }

        public void setWhichDayName(String whichDayName) {
            this.whichDayName = whichDayName;
        }

        public int getWhichDay() {
            return whichDay;
        }

        public void setWhichDay(int whichDay) {
            this.whichDay = whichDay;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMd() {
            return md;
        }

        public void setMd(String md) {
            this.md = md;
        }

        public int getIsSchedule() {
            return isSchedule;
        }

        public void setIsSchedule(int isSchedule) {
            this.isSchedule = isSchedule;
        }

        public int getIsFullReservation() {
            return isFullReservation;
        }

        public void setIsFullReservation(int isFullReservation) {
            this.isFullReservation = isFullReservation;
        }
    }
}
