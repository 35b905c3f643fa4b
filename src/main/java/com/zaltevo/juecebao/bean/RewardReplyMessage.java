/*
 * Plain data holder for one reply or notice row: seven fields, each with a getter and setter and
 * no logic, so whatever is stored is returned unchanged.
 */
package com.zaltevo.juecebao.bean;

/** A bounty reply / notice message. */
public class RewardReplyMessage {
    /**
     * The accessors are spelled getUId/setUId, so tools that derive property names from getters
     * and setters see that spelling.
     */
    private int UId;
    private String avatarUrl;
    private String title;
    private String brief;
    /**
     * Date and time are kept as separate strings, stored as given; nothing here parses or combines
     * them.
     */
    private String date;
    private String time;
    private String extra;

    public int getUId() { return UId; }
    public void setUId(int UId) { this.UId = UId; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
