/*
 * Paging parameters for fetching a batch of messages. The time cursor defaults to 0 and the page
 * size to 50. The category filter stays null until setCategorys is called.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class MessageBatchRequest extends BaseRequest {
    private long time = 0; // 消息时间戳
    private int count = 50; // 消息分页拉取量
    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
