/*
 * Wraps one list of InvitedUser entries in a field named List, read and written through getList
 * and setList.
 */
package com.zaltevo.juecebao.bean;

import java.util.List;

public class InviteRecord {

    private List<InvitedUser> List;

    public java.util.List<InvitedUser> getList() {
        return List;
    }

    public void setList(java.util.List<InvitedUser> list) {
        List = list;
    }
}
