/*
 * Data holder for one bill row, with plain accessors and no derived values.
 */
package com.zaltevo.juecebao.bean;

/** One bill entry (bill list). */
public class Bill {
    /**
     * The amount is a double; no rounding or currency is applied here.
     */
    private double amount;
    /**
     * The type arrives as display text rather than as a code.
     */
    private String typeStr;
    private String payerName;
    /**
     * Time stays as the received string and is not parsed.
     */
    private String addTime;
    private String payerAvatarUrl;

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getTypeStr() { return typeStr; }
    public void setTypeStr(String typeStr) { this.typeStr = typeStr; }
    public String getPayerName() { return payerName; }
    public void setPayerName(String payerName) { this.payerName = payerName; }
    public String getAddTime() { return addTime; }
    public void setAddTime(String addTime) { this.addTime = addTime; }
    public String getPayerAvatarUrl() { return payerAvatarUrl; }
    public void setPayerAvatarUrl(String payerAvatarUrl) { this.payerAvatarUrl = payerAvatarUrl; }
}
