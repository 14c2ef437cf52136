/*
 * Appends message cards after ConfigAdapter's own items, so counts and positions come from the
 * superclass first and then from msgItems, offset by that count.
 */
package com.baidu.feed.homepage.adapter;

import android.content.Context;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.feed.msg.bean.FeedMsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息流首页列表：先是固定的卡片（addItem/replaceItem），其后是消息卡片，每条消息按其类型
 * 转成对应的卡片数据（FeedMsgBean.transformMsgViewBean）。
 */
public class FeedHomeAdapter extends ConfigAdapter {

    /**
     * Holds the converted view beans, not the message beans.
     */
    private final List<Object> msgItems = new ArrayList<>();

    public FeedHomeAdapter(Context context, Map<Class<?>, ItemProvider> providers, ConfigListener listener) {
        super(context, providers, listener);
    }

    /**
     * Replaces the message cards; a null list clears them.
     */
    public void setMsgs(List<FeedMsgBean> msgs) {
        msgItems.clear();
        if (msgs != null) {
            for (FeedMsgBean msg : msgs) {
                // Null messages are skipped, so there can be fewer cards than messages.
                if (msg != null) {
                    msgItems.add(msg.transformMsgViewBean());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount() + msgItems.size();
    }

    @Override
    public Object getItem(int position) {
        int fixedCount = super.getCount();
        // Example: with 3 fixed items, position 4 returns msgItems.get(1).
        return position < fixedCount ? super.getItem(position) : msgItems.get(position - fixedCount);
    }
}
