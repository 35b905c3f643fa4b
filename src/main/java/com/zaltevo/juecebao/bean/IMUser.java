/*
 * Holds only the token string, with a plain getter and setter.
 */
package com.zaltevo.juecebao.bean;

/** IM token reply. */
public class IMUser {
    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
