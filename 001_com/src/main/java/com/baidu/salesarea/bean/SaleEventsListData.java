/*
 * Holds one event listing: a description, a timestamp, and four lists of SaleEventsData grouped by
 * phase. The setters store each list reference as given. Call setStatus once all four lists are
 * set; it walks news, onGoing, finished and expired in that order and stamps each event's public
 * status with 1, 2, 3 or 4.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class SaleEventsListData {
    private String desc;
    private Long timeStamp;
    private List<SaleEventsData> news;
    private List<SaleEventsData> onGoing;
    private List<SaleEventsData> finished;
    private List<SaleEventsData> expired;

    /**
     * A null list throws NullPointerException at its loop, and so does a null element. An event
     * present in two lists keeps the later list's code; for example, an event in both news and
     * expired ends with status 4.
     */
    public void setStatus() {
        for (SaleEventsData saleEventsData : news) {
            saleEventsData.status = SaleEventsData.STATUS_NEW;
        }
        for (SaleEventsData saleEventsData : onGoing) {
            saleEventsData.status = SaleEventsData.STATUS_ONGOING;
        }
        for (SaleEventsData saleEventsData : finished) {
            saleEventsData.status = SaleEventsData.STATUS_FINISHED;
        }
        for (SaleEventsData saleEventsData : expired) {
            saleEventsData.status = SaleEventsData.STATUS_EXPIRED;
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<SaleEventsData> getNews() {
        return news;
    }

    public void setNews(List<SaleEventsData> news) {
        this.news = news;
    }

    public List<SaleEventsData> getOnGoing() {
        return onGoing;
    }

    public void setOnGoing(List<SaleEventsData> onGoing) {
        this.onGoing = onGoing;
    }

    public List<SaleEventsData> getFinished() {
        return finished;
    }

    public void setFinished(List<SaleEventsData> finished) {
        this.finished = finished;
    }

    public List<SaleEventsData> getExpired() {
        return expired;
    }

    public void setExpired(List<SaleEventsData> expired) {
        this.expired = expired;
    }
}
