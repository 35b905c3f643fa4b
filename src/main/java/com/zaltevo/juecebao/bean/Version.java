/*
 * Holds app version details as seven String fields behind plain getters and setters. toString
 * prints six of them. VersionCode is a String like the rest, so comparing two codes compares text
 * unless the caller parses them: "10" sorts before "9".
 */
package com.zaltevo.juecebao.bean;

public class Version {

    private String VersionCode;//app版本号
    private String AppName;
    private String PlatForm;
    /**
     * The field shares its name with the class. Inside the class, the simple name Version in an
     * expression refers to this field.
     */
    private String Version;
    private String VersionType;
    private String Performances;
    private String AppPath;

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(String PlatForm) {
        this.PlatForm = PlatForm;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getVersionType() {
        return VersionType;
    }

    public void setVersionType(String VersionType) {
        this.VersionType = VersionType;
    }

    public String getPerformances() {
        return Performances;
    }

    public void setPerformances(String Performances) {
        this.Performances = Performances;
    }

    public String getAppPath() {
        return AppPath;
    }

    public void setAppPath(String AppPath) {
        this.AppPath = AppPath;
    }

    @Override
    public String toString() {
        // VersionCode is left out of this string, so a printed Version does not show it.
        return "Version{" +
                "AppName='" + AppName + '\'' +
                ", PlatForm='" + PlatForm + '\'' +
                ", Version='" + Version + '\'' +
                ", VersionType='" + VersionType + '\'' +
                ", Performances='" + Performances + '\'' +
                ", AppPath='" + AppPath + '\'' +
                '}';
    }
}
