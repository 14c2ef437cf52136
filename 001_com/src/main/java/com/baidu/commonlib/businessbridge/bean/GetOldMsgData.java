/*
 * Holds one batch of older messages together with the site and user ids it belongs to. The
 * messages sit in a map from a Long key to OldMsgInfo entries, and the accessors have no checks.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.util.HashMap;

public class GetOldMsgData {

    /**
     * The map stays null until setMsg_list is called. Nothing here ties a map key to the messid of
     * the entry stored under it.
     */
    private HashMap<Long, OldMsgInfo> msg_list;
    private long site_id;
    private long user_id;

    public HashMap<Long, OldMsgInfo> getMsg_list() {
        return msg_list;
    }

    public long getSite_id() {
        return site_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setMsg_list(HashMap<Long, OldMsgInfo> msg_list) {
        this.msg_list = msg_list;
    }

    public void setSite_id(long site_id) {
        this.site_id = site_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
