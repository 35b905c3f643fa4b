package com.zaltevo.juecebao.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed in an Intent or Bundle. Field names are capitalised, so mapping
 * by name depends on keeping that exact case.
 */
public class Banner implements Serializable {

    /**
     * Stored as a String, so it is compared as text rather than as a number.
     */
    private String AppType;
    private String Brief;
    private String BriefEn;
    private String ImgUrl;
    private String Name;
    private String NameEn;
    /**
     * PackageName and Url are plain strings with no validation here; either may be null.
     */
    private String PackageName;
    private String Url;

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String AppType) {
        this.AppType = AppType;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String Brief) {
        this.Brief = Brief;
    }

    public String getBriefEn() {
        return BriefEn;
    }

    public void setBriefEn(String BriefEn) {
        this.BriefEn = BriefEn;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String NameEn) {
        this.NameEn = NameEn;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
