/*
 * Carries the current user's profile fields with plain getters and setters. Unlike User, it has no
 * id or invite code and is not Serializable, so ACache.put will not accept it.
 */
package com.zaltevo.juecebao.bean;

/** Profile of the current user (my/getInfo). */
public class UserInfo {
    private String name;
    private String avatarUrl;
    /**
     * isApprove and gender are int codes whose values are not defined here.
     */
    private int isApprove;
    private String province;
    private String city;
    private int gender;
    private String company;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getIsApprove() { return isApprove; }
    public void setIsApprove(int isApprove) { this.isApprove = isApprove; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
}
