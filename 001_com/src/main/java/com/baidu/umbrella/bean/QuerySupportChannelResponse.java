/*
 * Lists supported pay channels; each group gives a default channel name and its channel list, and
 * responseAction is an int carried beside the list.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class QuerySupportChannelResponse implements INonProguard {

    public List<SupportChannel> data;
    public int responseAction;

    public static class SupportChannel implements INonProguard {
        public String default_channel;
        public List<SupportChannelBean> pay_channel_list;
    }
}
