/*
 * Holds a list of AllowItem entries, each a single allowed flag.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class OpenCreativeAllowResponse implements INonProguard {
    public List<AllowItem> data;

    public static class AllowItem {
        public boolean allowed;
    }
}
