/*
 * Data holder for one invited user. It has the user's name, join time and avatar, plus the expert,
 * meeting time and fee of that user's consumption, all with plain accessors.
 */
package com.zaltevo.juecebao.bean;

/** A user invited by the current user, with the consumption fields. */
public class InvitedUser {
    private String name;
    private String addTime;
    private String avatarUrl;
    /**
     * An integer rather than a boolean; it stays 0 when absent.
     */
    private int isApprove;
    private String expertName;
    /**
     * Time stays as the received string and is not parsed.
     */
    private String meetingTime;
    /**
     * The fee is a double; no rounding is done here.
     */
    private double total_fee;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getIsApprove() { return isApprove; }
    public void setIsApprove(int isApprove) { this.isApprove = isApprove; }
    public String getExpertName() { return expertName; }
    public void setExpertName(String expertName) { this.expertName = expertName; }
    public String getMeetingTime() { return meetingTime; }
    public void setMeetingTime(String meetingTime) { this.meetingTime = meetingTime; }
    public double getTotal_fee() { return total_fee; }
    public void setTotal_fee(double total_fee) { this.total_fee = total_fee; }
}
