/*
 * Data holder for the mine tab. It carries two counts, three money figures and funList. funList is
 * a list of rows, and each row is itself a list of FunListBean entries that hold a name and a
 * state string.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

/** Figures and function list of the mine tab (my/my). */
public class MineInfo {
    private int followCount;
    private int traceCount;
    /**
     * Money values are doubles. No rounding or sum is done here, so total assets is stored and not
     * derived from the two earnings.
     */
    private double totalAssets;
    private double advisoryEarnings;
    private double brokerageEarnings;
    /**
     * Nested list: funList.get(0).get(1) is the second entry of the first row, and either level
     * may be null when absent.
     */
    private List<List<FunListBean>> funList;

    public int getFollowCount() { return followCount; }
    public void setFollowCount(int followCount) { this.followCount = followCount; }
    public int getTraceCount() { return traceCount; }
    public void setTraceCount(int traceCount) { this.traceCount = traceCount; }
    public double getTotalAssets() { return totalAssets; }
    public void setTotalAssets(double totalAssets) { this.totalAssets = totalAssets; }
    public double getAdvisoryEarnings() { return advisoryEarnings; }
    public void setAdvisoryEarnings(double advisoryEarnings) { this.advisoryEarnings = advisoryEarnings; }
    public double getBrokerageEarnings() { return brokerageEarnings; }
    public void setBrokerageEarnings(double brokerageEarnings) { this.brokerageEarnings = brokerageEarnings; }
    public List<List<FunListBean>> getFunList() { return funList; }
    public void setFunList(List<List<FunListBean>> funList) { this.funList = funList; }

    public static class FunListBean {
        private String name;
        /**
         * The state is a string, not a boolean or an enum.
         */
        private String state;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
    }
}
