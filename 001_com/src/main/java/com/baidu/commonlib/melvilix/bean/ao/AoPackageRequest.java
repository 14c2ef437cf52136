/*
 * Package request carrying a command string, a condition map, a reqid string and pkgids as a List
 * of Integer, where AOPackagesRequest uses an int array. Every field starts null, and the list and
 * map are held by reference.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;
import java.util.Map;

public class AoPackageRequest {
    private String command;
    private Map<String, String> condition;
    private List<Integer> pkgids;
    private String reqid;

    public AoPackageRequest() {
    }

    public String getCommand() {
        return this.command;
    }

    public Map<String, String> getCondition() {
        return this.condition;
    }

    public List<Integer> getPkgids() {
        return this.pkgids;
    }

    public String getReqid() {
        return this.reqid;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCondition(Map<String, String> condition) {
        this.condition = condition;
    }

    public void setPkgids(List<Integer> pkgids) {
        this.pkgids = pkgids;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

}
