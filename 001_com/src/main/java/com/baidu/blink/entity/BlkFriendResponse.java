/*
 * Serializable holder of the company list's two lists, agents and visitors; FriendLogic posts one
 * to the UI, and toString prints visitors first, then agents, through each list's own toString.
 */
package com.baidu.blink.entity;

import java.io.Serializable;
import java.util.List;

/** The visitors and agents of the company list. */
public class BlkFriendResponse implements Serializable {
    private List<BlkCsr> csrs;
    private List<BlkVisitor> visitors;

    public List<BlkCsr> getCsrs() {
        return csrs;
    }

    public void setCsrs(List<BlkCsr> csrs) {
        this.csrs = csrs;
    }

    public List<BlkVisitor> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<BlkVisitor> visitors) {
        this.visitors = visitors;
    }

    @Override
    public String toString() {
        return "visitors=" + visitors + " csrs=" + csrs;
    }
}
