/*
 * Response wrapping a list of brand entries, each with an id, a brand name, a user portrait string
 * and an int isDefault flag.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeBrandPortraitResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public long id;
        public String brand;
        public String userPortrait;
        public int isDefault;
    }
}
