/*
 * Besides status, untyped errors and a ResHeader in expand, data nests items that each give
 * suggested bids and a level.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.ResHeader;

import java.util.List;

public class GetProjectSuggestBidResponse implements INonProguard{

    public List<Object> errors;
    public int status;
    public ResHeader expand;
    public List<Data> data;

    public static class Data implements INonProguard{
        public List<Item> items;
    }

    public static class Item implements INonProguard{
        /**
         * Three separate suggested bids are kept: the base value and the Wise and Pc variants, all
         * as doubles.
         */
        public double suggestCpcBid;
        public double suggestCpcBidWise;
        public double suggestCpcBidPc;
        public int level;
    }
}
