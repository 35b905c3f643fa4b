/*
 * Carries ubcId and an amount string for a withdrawal. The only constructor requires both, so
 * there is no no-argument constructor.
 */
package com.zaltevo.juecebao.bean;

public class Withdrawal {
    private int ubcId;//绑定的银行卡id

    public Withdrawal(int ubcId, String amount) {
        this.ubcId = ubcId;
        this.amount = amount;
    }

    private String amount;//提现金额

    public int getUbcId() {
        return ubcId;
    }

    public void setUbcId(int ubcId) {
        this.ubcId = ubcId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
