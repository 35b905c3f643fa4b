/*
 * Two lists make up the tab data: carousel holds Banner items, and preordain holds PreordainBean
 * entries. Each entry has an avatar, a name, a brief, industry names and a countdown split into
 * days, hours and minutes. PreordainBean and its deadline are Serializable as well. Writing a
 * whole Home also needs Banner to be Serializable.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** Home tab data: banners and the booked experts. */
public class Home implements java.io.Serializable {
    /**
     * Null until set.
     */
    private List<Banner> carousel;
    private List<PreordainBean> preordain;

    public List<Banner> getCarousel() { return carousel; }
    public void setCarousel(List<Banner> carousel) { this.carousel = carousel; }
    public List<PreordainBean> getPreordain() { return preordain; }
    public void setPreordain(List<PreordainBean> preordain) { this.preordain = preordain; }

    public static class PreordainBean implements java.io.Serializable {
        private String avatarUrl;
        private String name;
        private String brief;
        /**
         * May be null; it has the same List<String> shape that TagsAdapter takes.
         */
        private List<String> subIndustryNames;
        /**
         * Null until set, so readers must check it before reading days, hours or minutes.
         */
        private DeadlineObjBean deadlineObj;

        public String getAvatarUrl() { return avatarUrl; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getBrief() { return brief; }
        public void setBrief(String brief) { this.brief = brief; }
        public List<String> getSubIndustryNames() { return subIndustryNames; }
        public void setSubIndustryNames(List<String> subIndustryNames) { this.subIndustryNames = subIndustryNames; }
        public DeadlineObjBean getDeadlineObj() { return deadlineObj; }
        public void setDeadlineObj(DeadlineObjBean deadlineObj) { this.deadlineObj = deadlineObj; }

        /**
         * The counts are separate fields, with no seconds: 2 days 3 hours 15 minutes arrives as
         * days 2, hours 3 and minutes 15, which is 2*1440+3*60+15 = 3075 minutes in all.
         */
        public static class DeadlineObjBean implements java.io.Serializable {
            private int days;
            private int hours;
            private int minutes;

            public int getDays() { return days; }
            public void setDays(int days) { this.days = days; }
            public int getHours() { return hours; }
            public void setHours(int hours) { this.hours = hours; }
            public int getMinutes() { return minutes; }
            public void setMinutes(int minutes) { this.minutes = minutes; }
        }
    }
}
