/*
 * Plain holder for a server reply, with a success flag, a numeric return code, a return message, a
 * content string and a menus string. Each value is exposed through a getter and a setter that
 * store and return it unchanged, with no checks. A field that is never set keeps Java's default:
 * false, 0 or null.
 */
package com.zaltevo.juecebao.control.http;

public class HttpEntity {

    private String Menus;
    private boolean Succeed;

    public String getMenus() {
        return Menus;
    }

    public void setMenus(String menus) {
        Menus = menus;
    }

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean succeed) {
        Succeed = succeed;
    }

    private int RtnCode;

    private String Content;

    public int getRtnCode() {
        return RtnCode;
    }

    public void setRtnCode(int rtnCode) {
        RtnCode = rtnCode;
    }

    public String getContent() {

        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRtnMsg() {
        return RtnMsg;
    }

    public void setRtnMsg(String rtnMsg) {
        RtnMsg = rtnMsg;
    }

    private String RtnMsg;
}
