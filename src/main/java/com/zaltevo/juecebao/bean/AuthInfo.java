/*
 * Holds a record of fields as private properties, each read and written only through its own
 * getter and setter. No method validates, converts or links values. A code and its text
 * counterpart, such as status and statusStr or experience and experienceStr, change only when each
 * is set on its own. Unset int and double fields read as 0, and unset String and List fields read
 * as null.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

public class AuthInfo {

    private int uId;
    private int sId;
    private String industryName;
    private int jtId;
    private String jobTitle;
    private double a_piece;
    /**
     * a_piece is a double here, while ExpertDetail keeps a field of the same name as a String.
     * Moving a value between the two needs a parse or format step.
     */
    private int duration;
    private String idName;
    private int gender;
    private String be_good_at;
    private String brief;
    /**
     * gender, isEnterprise and status are int codes that nothing in this class interprets.
     */
    private int isEnterprise;
    private String remark;
    private int status;
    private String statusStr;
    /**
     * subIndustryName and subIndustry are separate lists, and nothing here keeps their sizes or
     * order aligned.
     */
    private List<String> subIndustryName;
    private List<String> subIndustry;
    private List<String> tags;
    private List<String> idImgs;
    private List<String> honorCertificate;
    private List<String> experience;
    private List<String> experienceStr;
    private int eaId;

    /**
     * The stored list reference is returned itself, so a caller that modifies it changes this
     * object's state.
     */
    public List<String> getExperience() {
        return experience;
    }

    /**
     * The caller's list is kept as passed, so later changes the caller makes to it appear here
     * too.
     */
    public void setExperience(List<String> experience) {
        this.experience = experience;
    }

    public List<String> getExperienceStr() {
        return experienceStr;
    }

    public void setExperienceStr(List<String> experienceStr) {
        this.experienceStr = experienceStr;
    }

    public List<String> getSubIndustryName() {
        return subIndustryName;
    }

    public void setSubIndustryName(List<String> subIndustryName) {
        this.subIndustryName = subIndustryName;
    }

    public List<String> getSubIndustry() {
        return subIndustry;
    }

    public void setSubIndustry(List<String> subIndustry) {
        this.subIndustry = subIndustry;
    }

    public int getEaId() {
        return eaId;
    }

    public void setEaId(int eaId) {
        this.eaId = eaId;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getJtId() {
        return jtId;
    }

    public void setJtId(int jtId) {
        this.jtId = jtId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public double getA_piece() {
        return a_piece;
    }

    public void setA_piece(double a_piece) {
        this.a_piece = a_piece;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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

    public int getIsEnterprise() {
        return isEnterprise;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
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
}
