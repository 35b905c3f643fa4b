/*
 * Holds one card's id, bank name and card number through plain getters and setters.
 */
package com.zaltevo.juecebao.bean;

/** A bound bank card (bank card list). */
public class BankCard {
    private int id;
    private String bankName;
    /**
     * Kept as a string, so leading zeros survive.
     */
    private String cardID;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardID() { return cardID; }
    public void setCardID(String cardID) { this.cardID = cardID; }
}
