/*
 * Describes one record with visitor contact data, source page, search terms and a dispose code,
 * plus static tables that map dispose codes to labels and drawables. getDate takes the date part
 * of timeSave, equalDate compares two records by it, and equals and hashCode use id alone, so
 * beans with the same id count as one in sets and maps.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.onesitelib.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BusinessLYBean implements INonProguard, Serializable {
    public long id;
    public String bid;
    public long userId;
    public long subUserId;
    public long siteId;
    public String timeSave;
    public String content;
    public String remark;
    public String visitorInfo;
    public String contacts;
    public String visitorName;
    public String visitorPhone;
    public String visitorAddress;
    public String visitorEmail;
    public String voiceText;
    public int dispose;
    public String disposeName;
    public long isDeleted;
    public String url;
    public String sourcePage;
    public String title;
    public String clientType;
    public String ip;
    public String ipArea;
    public String searchWord;
    public String keyWord;
    public String searchEnginne;    //搜索引擎
    public long count;
    public long hasCard;

    public boolean isLastDate;

    /**
     * Labels for the dispose codes; -1 and -2 appear only here, so looking them up in DISPOSEIMG
     * returns null.
     */
    public static Map<Integer, String> DISPOSE;
    public static Map<Integer, Integer> DISPOSEIMG;

    static {
        // Static fields start null, so these checks always create the maps, which are filled once
        // at class load.
        if (DISPOSE == null) {
            DISPOSE = new HashMap<>();
        }
        if (DISPOSEIMG == null) {
            DISPOSEIMG = new HashMap<>();
        }
        DISPOSE.put(-1, "全部");
        DISPOSE.put(0, "未处理");
        DISPOSE.put(-2, "已处理");
        DISPOSE.put(1, "已联系");
        DISPOSE.put(3, "跟进中");
        DISPOSE.put(4, "已解决");
        DISPOSE.put(2, "无法联系");
        DISPOSE.put(5, "未达成");
        DISPOSE.put(6, "其他");
        DISPOSEIMG.put(0, R.drawable.bb_dispose_unhandle);
        DISPOSEIMG.put(1, R.drawable.bb_dispose_contacted);
        DISPOSEIMG.put(3, R.drawable.bb_dispose_following);
        DISPOSEIMG.put(4, R.drawable.bb_dispose_resolved);
        DISPOSEIMG.put(2, R.drawable.bb_dispose_unable_contacted);
        DISPOSEIMG.put(5, R.drawable.bb_dispose_not_reached);
        DISPOSEIMG.put(6, R.drawable.bb_dispose_other);
    }

    /**
     * Returns true when either side lacks a date, so a missing or short timeSave never counts as a
     * change of day; "2020-12-12 12:21:40" and "2020-12-12 08:00:00" match on "2020-12-12".
     */
    public boolean equalDate(BusinessLYBean bean){
        if(getDate()==null || bean==null || bean.getDate()==null){
            return true;
        }else {
            return getDate().equals(bean.getDate());
        }
    }

    /**
     * Null for a null or shorter-than-ten timeSave; otherwise the first ten characters,
     * "2021-02-13" from "2021-02-13 02:11:10".
     */
    public String getDate(){
        if(timeSave == null || timeSave.length()<10){
            return null;
        }else {
            return timeSave.substring(0, 10);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof BusinessLYBean){
            return this.id == ((BusinessLYBean)obj).id;
        }else {
            return false;
        }
    }

    /**
     * Folds the long id into an int as Long.hashCode does, consistent with the id-only equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
