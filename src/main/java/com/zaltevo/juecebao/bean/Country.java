/*
 * Two-level choice model: a Country holds its name and a list of nested Country.City entries, and
 * each level carries its own selected flag that starts false. Names are fixed at construction;
 * only the city list and the flags can change.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** A country with its cities for the house filter (built locally). */
public class Country {
    private String countryName;
    private List<City> cityList;
    private boolean select;

    public Country(String countryName) { this.countryName = countryName; }

    public String getCountryName() { return countryName; }
    /**
     * Null until setCityList is called.
     */
    public List<City> getCityList() { return cityList; }
    public void setCityList(List<City> cityList) { this.cityList = cityList; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    /**
     * Separate from bean.City; this one has only a name and a flag.
     */
    public static class City {
        private String cityName;
        private boolean select;

        public City(String cityName) { this.cityName = cityName; }

        public String getCityName() { return cityName; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
