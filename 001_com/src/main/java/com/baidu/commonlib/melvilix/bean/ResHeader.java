/*
 * Server response header holding a status, descriptive text, quota and timing figures, a trace id
 * and a list of per-item failures. getNewResHeader builds a header that carries a single failure
 * code. The three failure helpers read only the first entry of that list, and they go through
 * getFailures, which creates the list when it is missing, so they never see null.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class ResHeader {

    public static final int DEFAULT_FAILURE = -1;
    public String desc;// 服务器端的描述信息
    public List<Failure> failures;// 失败id与对应的业务描述
    public Integer oprs;// 实际需要操作的条目数目
    public Integer oprtime;// 实际的操作耗时
    public Integer quota;// 当前登陆账号的额度总量
    public Integer rquota;// 当前登陆账号的剩余额度
    public int status;// 0代表成功，其他代表失败
    public String traceid;// 日志ID
    
    
    /**
     * Only the failure code is filled in; status stays 0 and the other object fields stay null.
     */
    public static ResHeader getNewResHeader(long failCode) {
        ResHeader header = new ResHeader();
        List<Failure> fs = new ArrayList<>();
        Failure fa = new Failure();
        fa.setCode(failCode);
        fs.add(fa);
        header.setFailures(fs);
        return header;
    }
    
    /**
     * An empty list gives defaultCode widened to long, so -1 stays -1. Otherwise it returns the
     * first failure's code and ignores the rest.
     */
    public long getFailureCode(int defaultCode){
        List<Failure> failures = getFailures();
        return failures.isEmpty() ? defaultCode : failures.get(0).getCode();
    }

    /**
     * Returns an empty string rather than null when there are no failures.
     */
    public String getFailureContent() {
        List<Failure> failures = getFailures();
        return failures.isEmpty() ? "" : failures.get(0).getContent();
    }
    
    public String getFailureDesc() {
        List<Failure> failures = getFailures();
        return failures.isEmpty() ? "" : failures.get(0).getMessage();
    }


    /**
     * Creates and keeps an empty list when the field is null, so after setFailures(null) the next
     * call gives an empty list again.
     */
    public List<Failure> getFailures() {
        if (failures == null) {
            failures = new ArrayList<Failure>();
        }
        return failures;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getOprs() {
        return oprs;
    }

    public Integer getOprtime() {
        return oprtime;
    }

    public Integer getQuota() {
        return quota;
    }

    public Integer getRquota() {
        return rquota;
    }

    public int getStatus() {
        return status;
    }

    public String getTraceid() {
        return traceid;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFailures(List<Failure> failures) {
        this.failures = failures;
    }

    public void setOprs(Integer oprs) {
        this.oprs = oprs;
    }

    public void setOprtime(Integer oprtime) {
        this.oprtime = oprtime;
    }

    public void setQuota(Integer quota) {
        this.quota = quota;
    }

    public void setRquota(Integer rquota) {
        this.rquota = rquota;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

}
