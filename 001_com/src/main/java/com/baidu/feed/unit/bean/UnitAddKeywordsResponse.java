/*
 * Maps the result of adding keywords as a list of Data entries, each giving a keyword's ids, user
 * id, price and match settings.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class UnitAddKeywordsResponse implements Serializable, INonProguard {

    public static class Data implements Serializable, INonProguard {
        public long keywordId;

        public long userId;

        public long wordId;

        public double price;

        public int matchType;

        public int owmatch;
    }

    public List<Data> data;
}
