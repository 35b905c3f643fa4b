/*
 * Plain data holder with one getter and setter per field and no logic.
 */
package com.zaltevo.juecebao.bean;

/** One appraisal of an expert (expert/getAppraisal). */
public class Appraisal {
    /**
     * The star rating is a double, so fractional values such as 4.5 are kept.
     */
    private double stars;
    private String appraisal;
    private String name;
    /**
     * Time stays as the received string and is not parsed.
     */
    private String addTime;
    private String avatarUrl;

    public double getStars() { return stars; }
    public void setStars(double stars) { this.stars = stars; }
    public String getAppraisal() { return appraisal; }
    public void setAppraisal(String appraisal) { this.appraisal = appraisal; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
