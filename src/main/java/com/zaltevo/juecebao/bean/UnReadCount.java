/*
 * Holds three separate int counts, each 0 until set, with no total. A caller that needs the sum
 * must add notice, rebate and replyBounty itself.
 */
package com.zaltevo.juecebao.bean;

public class UnReadCount {

    private int notice;    // 系统消息
    private int rebate;    // 返点消息
    private int replyBounty;//抢单回复消息

    public int getReplyBounty() {
        return replyBounty;
    }

    public void setReplyBounty(int replyBounty) {
        this.replyBounty = replyBounty;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }
}
