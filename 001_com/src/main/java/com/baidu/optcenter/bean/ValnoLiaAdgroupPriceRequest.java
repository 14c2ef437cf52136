package com.baidu.optcenter.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ValnoLiaAdgroupPriceRequest extends ValnoLiaBaseAcceptRequest {

    /**
     * This is a non-static inner class, so an instance needs an enclosing request. The field below
     * supplies one.
     */
    public class FeedAdGroupInfo {
        public int adgroupId;
        /**
         * Number of advices in a batch change, counted before rows are filtered into items.
         */
        public int totalNum;
        public int type;
        /**
         * Holds either NormalItemInfo with a bid or OCPCItemInfo with an ocpcInfo map.
         */
        public List<ItemInfo> items = new ArrayList<>();
    }

    public static class NormalItemInfo extends ItemInfo {

        public double bid;

    }

    public static class OCPCItemInfo extends ItemInfo {

        public Map<String, Object> ocpcInfo;

    }


    public FeedAdGroupInfo feedAdGroupInfo = new FeedAdGroupInfo();

}
