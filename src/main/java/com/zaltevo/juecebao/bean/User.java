/*
 * Serializable profile of the user: a numeric id, display fields, approval and gender as int
 * codes, and an invite code, with getters and setters only.
 */
package com.zaltevo.juecebao.bean;

/** The logged-in user, cached in ACache and AppConfig. */
public class User implements java.io.Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping fields can make copies stored earlier fail to read back. The accessors are
     * spelled getuId/setuId.
     */
    private int uId;
    private String name;
    private String avatarUrl;
    private int isApprove;
    private int gender;
    private String company;
    private String province;
    private String city;
    /**
     * Unlike UserInfo, this class also carries uId and inviteCode.
     */
    private String inviteCode;

    public int getuId() { return uId; }
    public void setuId(int uId) { this.uId = uId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getIsApprove() { return isApprove; }
    public void setIsApprove(int isApprove) { this.isApprove = isApprove; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
}
