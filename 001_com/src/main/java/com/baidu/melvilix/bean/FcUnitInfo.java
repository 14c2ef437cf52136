/*
 * Holds one ad unit as a flat record: its parent plan, bids, status flags, negative words, brand
 * info and report metrics. FcUnitListResponse carries these as list items, and FcUnitInfoV2 adds
 * report data. Identity rests only on adgroupId, so two instances with the same id are equal and
 * hash alike even when every other field differs. This matters when units sit in sets or are
 * looked up in lists.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcUnitInfo implements INonProguard, Serializable{
    /**
     * Unit status codes run 31 to 36 and then 43, 45, 47, 48 and 49; none overlap the plan codes
     * 21 to 27.
     */
    public static final int UNIT_STATUS_ON = 31;
    public static final int UNIT_STATUS_IN_PAUSED = 32;
    public static final int UNIT_STATUS_PLAN_IN_PAUSED = 33;
    public static final int UNIT_STATUS_APPLICATION_NO_EFFECT = 34;
    public static final int UNIT_STATUS_SOME_APPLICATION_NO_EFFECT = 35;
    public static final int UNIT_STATUS_APPLICATION_CHECKING = 36;
    public static final int UNIT_STATUS_NOT_CHECKING = 43;
    public static final int UNIT_STATUS_NO_PASS = 45;
    public static final int UNIT_STATUS_LIVE_CHECKING = 47;
    public static final int UNIT_STATUS_LIVE_NO_PASS_URL = 48;
    public static final int UNIT_STATUS_LIVE_NO_PASS_REJECT = 49;

    public long adgroupId;              /*推广单元ID*/
    public long campaignId;             /*计划ID*/
    public String campaignName;         /*计划名称*/
    public String adgroupName;          /*推广单元名称*/
    public long userId;                 /*用户ID*/
    public int status;                  /*状态*/
    public int bidPrefer;               /*出价方式*/
    public double price;                /*推广单元出价*/
    public double maxPrice;             /*CPM模式下推广单元出价*/
    public boolean activeStatus;        /*是否有效，false-无效，true-有效*/
    public boolean pause;               /*false-正在推广,true-暂停推广*/
    public long impression;             /*展现*/
    public long click;                  /*点击*/
    public double cost;                 /*消费*/
    public double ctr;                  /*点击率*/
    public double cpc;                  /*平均点击价格*/
    public long conversion;             /*转化量，0表示没有转化*/
    public long bridgeConversion;       /*转际转化量，0表示没有转化*/
    public long phoneConversion;        /*电话转化量，0表示没有转化*/
    public long totalConversion;        /*总转化*/
    public int campaignBidType;         /*出价方式,1-表示分类出价,0-表示普通出价*/
    public double campaignPriceRatio;   /*移动出价比例*/
    public double campaignPcPriceRatio; /*PC出价比例*/
    public int semiManaged;             /*托管状态,0-未托管,1-托管*/
    public boolean adgroupAutoTargetingStatus; /*拓词状态*/
    public int adType;                  /*推广单元类型，非移动1和移动2*/
    public List<String> negativeWords;  /*广泛匹配否定词*/
    public List<String> exactNegativeWords;     /*精确匹配否定词*/
    public boolean checked;             /*是否选中，本地临时变量*/
    public List<Integer> tabs;          /*推广单元创意模块对应的投放推广内容*/
    public int device;                  /*设备偏好*/
    public List<GetSegmentListResponse.Field> brandInfo; /*品牌相关的信息*/

    /**
     * Anything that is not an FcUnitInfo, including null, is unequal. Because instanceof accepts
     * subclasses and FcUnitInfoV2 does not override this method, a V2 instance equals a plain
     * instance with the same adgroupId.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FcUnitInfo)) {
            return false;
        }
        return adgroupId == ((FcUnitInfo) o).adgroupId;
    }

    /**
     * Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it consistent
     * with equals. For example, id 4294967297 (2^32+1) XORed with 1 gives 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        return (int) (adgroupId ^ (adgroupId >>> 32));
    }
}
