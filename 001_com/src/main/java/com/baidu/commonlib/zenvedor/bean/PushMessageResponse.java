/*
 * Response data whose entries carry a message id, a time as text, a type id and a string map. One
 * static helper takes the latest time across all entries. The other reads the "content" value from
 * the first entry's map.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;
import java.util.Map;

public class PushMessageResponse implements INonProguard{
    private static final String CONTENT_KEY = "content";
    public List<Data> data;

    public static class Data implements INonProguard{
        public String messageId;
        public String time;
        public String typeId;
        public Map<String, String> extra; // 内容在这里
    }

    /**
     * Returns the largest time that parses as a long, starting from 0. Null entries are skipped.
     * Text that fails to parse, null included, prints a stack trace and is skipped. Example:
     * "100", "abc", "250" gives 250.
     */
    public static long getTime(PushMessageResponse pushMessageResponse) {
        long time = 0;
        if (pushMessageResponse == null || EmptyUtils.isEmpty(pushMessageResponse.data)) {
            return time;
        }
        for (Data data : pushMessageResponse.data) {
            if (data == null) {
                continue;
            }
            try {
                long currentTime = Long.valueOf(data.time);
                if (currentTime > time) {
                    time = currentTime;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Looks only at the first entry. A null response, empty data, a null first entry, a missing
     * map or a map without "content" each give null.
     */
    public static String getContent(PushMessageResponse pushMessageResponse) {
        if (pushMessageResponse == null || EmptyUtils.isEmpty(pushMessageResponse.data)) {
            return null;
        }
        if (pushMessageResponse.data.size() == 0) {
            return null;
        }

        Data data = pushMessageResponse.data.get(0);

        if (data == null || data.extra == null) {
            return null;
        }
        return data.extra.get(CONTENT_KEY);
    }
}
