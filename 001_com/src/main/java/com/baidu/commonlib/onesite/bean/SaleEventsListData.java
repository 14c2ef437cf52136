/*
 * Groups marketing events into four lists (new, ongoing, finished, expired), along with a
 * description and a timestamp. Entries arrive without their status set. setStatus stamps each
 * entry's status from the list that holds it, so it has to run before any code reads
 * SaleEventsData.status. getTimeStamp returns 0 in place of a missing timestamp.
 */
package com.baidu.commonlib.onesite.bean;

import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class SaleEventsListData {

    private String desc;
    private Long timeStamp;
    private List<SaleEventsData> news; // 新发放
    private List<SaleEventsData> onGoing; // 进行中
    private List<SaleEventsData> finished; // 已结束
    private List<SaleEventsData> expired; // 已失效

    /**
     * Lists that EmptyUtils.notEmpty rejects are skipped. Loops run in the order news, onGoing,
     * finished, expired. If one entry object sits in two lists, the later loop wins: an entry in
     * both news and expired ends with STATUS_EXPIRED (4).
     */
    public void setStatus() {
        if (EmptyUtils.notEmpty(news)) {
            for (SaleEventsData saleEventsData : news) {
                saleEventsData.status = SaleEventsData.STATUS_NEW;
            }
        }
        if (EmptyUtils.notEmpty(onGoing)) {
            for (SaleEventsData saleEventsData : onGoing) {
                saleEventsData.status = SaleEventsData.STATUS_ONGOING;
            }
        }
        if (EmptyUtils.notEmpty(finished)) {
            for (SaleEventsData saleEventsData : finished) {
                saleEventsData.status = SaleEventsData.STATUS_FINISHED;
            }
        }
        if (EmptyUtils.notEmpty(expired)) {
            for (SaleEventsData saleEventsData : expired) {
                saleEventsData.status = SaleEventsData.STATUS_EXPIRED;
            }
        }
    }

    public String getDesc() {
        return desc;
    }

    public List<SaleEventsData> getExpired() {
        return expired;
    }

    public List<SaleEventsData> getFinished() {
        return finished;
    }

    public List<SaleEventsData> getNews() {
        return news;
    }

    public List<SaleEventsData> getOnGoing() {
        return onGoing;
    }

    public Long getTimeStamp() {
        // The ternary mixes int and Long, so its type is long. When timeStamp is null, only the 0
        // branch runs, so no unboxing error occurs, and the result is boxed back to a Long of 0.
        return timeStamp == null ? 0 : timeStamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpired(List<SaleEventsData> expired) {
        this.expired = expired;
    }

    public void setFinished(List<SaleEventsData> finished) {
        this.finished = finished;
    }

    public void setNews(List<SaleEventsData> news) {
        this.news = news;
    }

    public void setOnGoing(List<SaleEventsData> onGoing) {
        this.onGoing = onGoing;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
