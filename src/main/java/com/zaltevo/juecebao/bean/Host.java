/*
 * Holds seven independent String values, each behind a plain getter and setter, and prints all
 * seven in toString. Each value stays null until its setter is called.
 */
package com.zaltevo.juecebao.bean;

public class Host {
    private String H5;
    private String Api;
    private String Rebaterules;
    private String Licensepact;
    private String Privacy;
    private String Expertpact;
    private String NewUserGuide;

    public String getNewUserGuide() {
        return NewUserGuide;
    }

    /**
     * Parameters are lowercase while fields are capitalized, so the setters assign without this.
     * If a parameter were renamed to match its field, the assignment would store the parameter
     * into itself.
     */
    public void setNewUserGuide(String newUserGuide) {
        NewUserGuide = newUserGuide;
    }

    public String getRebaterules() {
        return Rebaterules;
    }

    public void setRebaterules(String rebaterules) {
        Rebaterules = rebaterules;
    }

    public String getLicensepact() {
        return Licensepact;
    }

    public void setLicensepact(String licensepact) {
        Licensepact = licensepact;
    }

    public String getPrivacy() {
        return Privacy;
    }

    public void setPrivacy(String privacy) {
        Privacy = privacy;
    }

    public String getExpertpact() {
        return Expertpact;
    }

    public void setExpertpact(String expertpact) {
        Expertpact = expertpact;
    }

    public String getH5() {
        return H5;
    }

    public void setH5(String h5) {
        H5 = h5;
    }

    public String getApi() {
        return Api;
    }

    public void setApi(String api) {
        Api = api;
    }

    @Override
    public String toString() {
        // A field that was never set prints as H5='null', because string concatenation turns a
        // null reference into the text null.
        return "Host{" +
                "H5='" + H5 + '\'' +
                ", Api='" + Api + '\'' +
                ", Rebaterules='" + Rebaterules + '\'' +
                ", Licensepact='" + Licensepact + '\'' +
                ", Privacy='" + Privacy + '\'' +
                ", Expertpact='" + Expertpact + '\'' +
                ", NewUserGuide='" + NewUserGuide + '\'' +
                '}';
    }
}
