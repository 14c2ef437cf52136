/*
 * Fields shared by the accept requests: an advice id, an advice key that starts empty, an
 * operation type, and an item holder with a boxed ad-group id (null until set) and a bid type.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimpleBean;
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

public class ValnoLiaBaseAcceptRequest extends BaseSimpleRequestBean {

    public int adviceId;
    public String adviceKey = "";
    public static class ItemInfo extends BaseSimpleBean {

        public Long adgroupFeedId;
        public int bidType;

    }

    public int operationType;

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }

}
