/*
 * Data holder for one expert's day. The expert's name, avatar and figures come with a list of
 * PeriodBean slots. Each slot holds an hour label, the ids behind it and a selected flag that
 * starts false.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** Booking info of one expert day (expert/getDayInfo) with its time slots. */
public class DayInfo {
    private String name;
    /**
     * Kept as a string as received and not parsed here.
     */
    private String a_piece;
    /**
     * A double, so fractional amounts are kept.
     */
    private double total_assets;
    private String avatarUrl;
    private List<PeriodBean> period;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getA_piece() { return a_piece; }
    public void setA_piece(String a_piece) { this.a_piece = a_piece; }
    public double getTotal_assets() { return total_assets; }
    public void setTotal_assets(double total_assets) { this.total_assets = total_assets; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public List<PeriodBean> getPeriod() { return period; }
    public void setPeriod(List<PeriodBean> period) { this.period = period; }

    public static class PeriodBean {
        private String hour;
        /**
         * One slot can carry several ids, held as boxed Integers.
         */
        private List<Integer> edsIds;
        /**
         * Starts false and changes only through setSelected.
         */
        private boolean selected;

        public String getHour() { return hour; }
        public void setHour(String hour) { this.hour = hour; }
        public List<Integer> getEdsIds() { return edsIds; }
        public void setEdsIds(List<Integer> edsIds) { this.edsIds = edsIds; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
