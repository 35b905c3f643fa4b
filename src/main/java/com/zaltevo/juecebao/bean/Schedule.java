/*
 * Holds one schedule entry: an id, a status code, a title, start and end times and a period as
 * unparsed strings, plus the list of days it applies to. It implements Serializable, so an
 * instance can go through Java serialization whole, provided the list it holds is itself
 * serializable.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** A schedule of the current expert. */
public class Schedule implements java.io.Serializable {
    private int ewsId;
    /**
     * status is a bare int code; no values for it are defined here.
     */
    private int status;
    private String title;
    private String startTime;
    private String endTime;
    private String period;
    /**
     * Kept by reference: setWhichDays stores the caller's list and getWhichDays returns that same
     * object, so changes made through either side are shared.
     */
    private List<String> whichDays;

    public int getEwsId() { return ewsId; }
    public void setEwsId(int ewsId) { this.ewsId = ewsId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
    public List<String> getWhichDays() { return whichDays; }
    public void setWhichDays(List<String> whichDays) { this.whichDays = whichDays; }
}
