/*
 * Holds one analytics record as it is stored in the stats table and builds such a record from a
 * collected event. getStatBean stamps the current time and log type, then copies the action, page
 * and session ids and the event's toString text. A null event gives an empty bean. If a getter
 * throws, the fields set before the failure are kept.
 */
package com.baidu.wolf.sdk.fengxi.db;

import com.baidu.wolf.sdk.pddata.FXCollectionBean;

public class StatsBean {

    public static final int LOG_AUTO = 0;
    public static final int LOG_MANUAL = 1;

    /**
     * Stays 0 until DataBaseManager inserts the bean and writes the row id back here.
     */
    public long id;
    public long createTime;
    public int logType;
    public String actionId;
    public String pageId;
    public String sessionId;
    public String content;
    public String ext1;
    public String ext2;
    public String ext3;

    public static StatsBean getStatBean(FXCollectionBean.FXCollection fxCollection, int logType) {
        StatsBean statsBean = new StatsBean();
        if (fxCollection == null) {
            return statsBean;
        }
        try {
            statsBean.createTime = System.currentTimeMillis();
            statsBean.logType = logType;
            statsBean.actionId = fxCollection.getActions().getActionId();
            statsBean.pageId = fxCollection.getPageInfo().getPageId();
            statsBean.sessionId = fxCollection.getSession().getSId();
            statsBean.content = fxCollection.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statsBean;
    }
}
