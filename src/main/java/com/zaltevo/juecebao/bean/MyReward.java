/*
 * Data holder for one bounty the user posted. It has an id, a title, text, a time, the bounty
 * amount and a list of ListBean entries, each holding only an avatar URL. Both levels are
 * Serializable, so a MyReward can be written with its list as long as the list implementation is
 * too.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** A bounty posted by the current user, with the avatars of who answered. */
public class MyReward implements java.io.Serializable {
    private int ubId;
    private String avatarUrl;
    private String title;
    private String desc;
    private String addTime;
    /**
     * The amount is a double; no rounding is done here.
     */
    private double bounty;
    /**
     * May be null when absent; check it before reading avatars.
     */
    private List<ListBean> list;

    public int getUbId() { return ubId; }
    public void setUbId(int ubId) { this.ubId = ubId; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public double getBounty() { return bounty; }
    public void setBounty(double bounty) { this.bounty = bounty; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Wraps a single avatar URL, so the list has one entry per avatar.
     */
    public static class ListBean implements java.io.Serializable {
        private String avatarUrl;

        public String getAvatarUrl() { return avatarUrl; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    }
}
