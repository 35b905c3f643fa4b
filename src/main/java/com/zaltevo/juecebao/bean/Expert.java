/*
 * Data holder with plain accessors and no logic. A field missing from the data stays at 0 or null,
 * so readers must check the string and list fields before use.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** An expert row of the expert, follow, trace, search and bidder lists. */
public class Expert {
    private int expertId;
    /**
     * The lowercase spelling gives the accessor names getuId and setuId, unlike getUId in
     * DecisionOrder.
     */
    private int uId;
    private int utId;
    private String name;
    private String avatarUrl;
    private String brief;
    private String be_good_at;
    /**
     * Kept as a string and not parsed.
     */
    private String a_piece;
    /**
     * Plain int that defaults to 0 when absent.
     */
    private int count;
    /**
     * Either list may be null. Both are List<String>, the type TagsAdapter takes, and that
     * constructor accepts null, so a list can be passed to it directly.
     */
    private List<String> subIndustryNames;
    private List<String> tags;
    /**
     * Two separate time strings, neither parsed here.
     */
    private String date;
    private String addTime;

    public int getExpertId() { return expertId; }
    public void setExpertId(int expertId) { this.expertId = expertId; }
    public int getuId() { return uId; }
    public void setuId(int uId) { this.uId = uId; }
    public int getUtId() { return utId; }
    public void setUtId(int utId) { this.utId = utId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getBe_good_at() { return be_good_at; }
    public void setBe_good_at(String be_good_at) { this.be_good_at = be_good_at; }
    public String getA_piece() { return a_piece; }
    public void setA_piece(String a_piece) { this.a_piece = a_piece; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<String> getSubIndustryNames() { return subIndustryNames; }
    public void setSubIndustryNames(List<String> subIndustryNames) { this.subIndustryNames = subIndustryNames; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
}
