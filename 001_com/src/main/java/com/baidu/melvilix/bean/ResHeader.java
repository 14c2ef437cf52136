/*
 * Mirrors the header of a server reply: status tells success, and the failures list names what
 * went wrong; the fields are public, so they can also be read or written directly.
 */
package com.baidu.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 响应头 {"status":0,"desc":"","failures":[..],"oprs":..,"oprtime":..,"quota":..,"rquota":..}
 */
public class ResHeader {

    public String desc;// 服务器端的描述信息
    public List<Failure> failures;// 失败id与对应的业务描述
    public Integer oprs;// 实际需要操作的条目数目
    public Integer oprtime;// 实际的操作耗时
    public Integer quota;// 当前登陆账号的额度总量
    public Integer rquota;// 当前登陆账号的剩余额度
    public int status;// 0代表成功，其他代表失败

    /**
     * 第一个失败项的错误码，没有失败项时返回 defaultCode
     */
    public int getFailureCode(int defaultCode) {
        // Going through getFailures means a null list counts as empty, so defaultCode comes back;
        // e.g. failures with codes 901 then 902 give 901.
        List<Failure> failures = getFailures();
        return failures.isEmpty() ? defaultCode : failures.get(0).getCode();
    }

    /**
     * 从不返回null
     */
    public List<Failure> getFailures() {
        // A null list is replaced by an empty one stored in the field, so later calls and direct
        // reads of the field see that same list.
        if (failures == null) {
            failures = new ArrayList<Failure>();
        }
        return failures;
    }

    public void setFailures(List<Failure> failures) {
        this.failures = failures;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getOprs() {
        return oprs;
    }

    public void setOprs(Integer oprs) {
        this.oprs = oprs;
    }

    public Integer getOprtime() {
        return oprtime;
    }

    public void setOprtime(Integer oprtime) {
        this.oprtime = oprtime;
    }

    public Integer getQuota() {
        return quota;
    }

    public void setQuota(Integer quota) {
        this.quota = quota;
    }

    public Integer getRquota() {
        return rquota;
    }

    public void setRquota(Integer rquota) {
        this.rquota = rquota;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
