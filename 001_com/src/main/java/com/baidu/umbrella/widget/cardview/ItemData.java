/*
 * Value object for one entry in a card: a raw data string, a label, formatting settings and an
 * optional ratio, plus fields used by task and optimization-advice cards. getDisplayData and
 * getRatioData turn the raw strings into display text, falling back to DEFAULT_DATA when a string
 * is empty or cannot be formatted. Every convenience constructor delegates to the six-argument
 * one. Parcelable support writes and reads the display fields and the advice-outline fields in one
 * fixed order.
 */
package com.baidu.umbrella.widget.cardview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.TaskHubCardGetTasksResponse;

import java.util.ArrayList;
import java.util.List;

public class ItemData implements Parcelable, INonProguard {

    /**
     * Placeholder shown wherever data, ratio or text is empty; HomeProductDataCardView also checks
     * for it to grey out ratios.
     */
    public static final String DEFAULT_DATA = "--";
    public static final String ITEM_NAME_CLUE_TODAY = "今日线索";
    public static final String ITEM_NAME_CLUE_YESTERDAY = "昨日线索";
    public static final String ITEM_NAME_CLUE_SEVEN_DAYS = "七日线索";
    public static  final String ITEM_NAME_PLAN_ON="有效";
    public static  final String ITEM_NAME_PLAN_BUDGET="预算不足";
    public static  final String ITEM_NAME_PLAN_PAUSE="暂停推广";
    public int productCode = 0;
    public boolean clickEnable;
    public String data;
    public String info;
    /**
     * 0 selects getFormatW in getDisplayData, -1 shows data exactly as given without the unit, and
     * any other value selects getFormatString.
     */
    public int decimalPlaces; // 小数点
    public String unit;       // 单位
    public String ratio;

    public List<Integer> indicators;
    public int indicatorCurrent;
    public String taskTitle;
    public String taskDesc;
    public String deadline;
    public String taskType;
    public int rewards;
    public String userStartTime;
    public int taskId;
    public int taskDuration;
    public int taskRemainDay;
    public int rewardCash;
    public float taskIndicator;
    public float cashAfterAddTask;
    public int estimateCoupon;
    public String deadlineByDay;
    public int taskStatus;
    public int taskPreClick;
    public int taskPreTrans;
    public int taskPostClick;
    public int taskPostTrans;
    public int rewardLimit;
    public float peerRate;
    public int rewardType;
    public String adviceKey;
    public int adviceProduct;
    public int totalTasks;
    public int completedTasks;
    public float threshold;    // 阈值
    public int totalCoins;
    public List<TaskHubCardGetTasksResponse.InviteUsers> inviteUsers;
    public List<TaskHubCardGetTasksResponse.CouponConfig> couponConfigs;
    public TaskHubCardGetTasksResponse.RewardsData rewardsData;
    public String descDetail;
    public String productLine;

    // 优化建议概况
    public long adviceId;
    public String adviceName;
    public String improveDesc;
    public int totalCount;
    public GetOptimizationAdviceOutlineResponse.ShowDetail showDetail;
    public List<Integer> operations;
    public List<GetOptimizationAdviceOutlineResponse.Effect> effect;
    public String endTime;

    /**
     * Empty data gives "--", and a string that Utils.isNum rejects is returned unchanged; only
     * numeric strings are parsed. The unit is appended in the 0 and default branches but not for
     * -1, so data "12.5" with decimalPlaces -1 and unit "%" returns "12.5".
     */
    public String getDisplayData() {
        if (TextUtils.isEmpty(data)) {
            return DEFAULT_DATA;
        }

        if (!Utils.isNum(data)) {
            return data;
        }

        try {
            if (decimalPlaces == 0) {
                return StringUtil.getFormatW(Double.valueOf(data), false) + getDisplayUnit();
            } else if (decimalPlaces == -1) {
                return data;
            } else {
                return StringUtil.getFormatString(Double.valueOf(data), true) + getDisplayUnit();
            }
        } catch (Exception e) {
            return DEFAULT_DATA;
        }
    }

    public String getRatioData(){
        if(TextUtils.isEmpty(ratio)){
            return DEFAULT_DATA;
        }
        return  ratio;
    }

    /**
     * A null or empty unit becomes an empty string, so concatenation never appends the text
     * "null".
     */
    private String getDisplayUnit() {
        return EmptyUtils.isEmpty(unit) ? "" : unit;
    }

    /**
     * Used for titles and labels, so empty text renders as the placeholder.
     */
    public static String getTextWithDefault(String text) {
        return TextUtils.isEmpty(text) ? DEFAULT_DATA : text;
    }

    public ItemData() {

    }

    public ItemData(String data, String info) {
        this(data, info, null, 0, false, null);
    }

    public ItemData(String data, String info, boolean clickEnable){
        this(data, info, null, 0, clickEnable, null);
    }

    /**
     * productCode is assigned after delegation because the full constructor does not take it.
     */
    public ItemData(String data, String info, boolean clickEnable, int productCode){
        this(data, info, null, 0, clickEnable, null);
        this.productCode = productCode;
    }

    public ItemData(String data, String info, int decimalPlaces) {
        this(data, info, null, decimalPlaces, false, null);
    }

    @SuppressWarnings("unused")
    public ItemData(String data, String info, int decimalPlaces, String ratio) {
        this(data, info, null, decimalPlaces, false, ratio);
    }

    @SuppressWarnings("unused")
    public ItemData(String data, String info, String unit) {
        this(data, info, unit, 0, false, null);
    }

    /**
     * Every other constructor ends here; fields it does not set keep Java defaults (null, 0,
     * false).
     */
    public ItemData(String data, String info, String unit, int decimalPlaces, boolean clickEnable, String ratio) {
        this.data = data;
        this.info = info;
        this.unit = unit;
        this.decimalPlaces = decimalPlaces;
        this.clickEnable = clickEnable;
        this.ratio = ratio;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in ItemData(Parcel). Adding, removing or reordering a
        // field must change both, or later reads pick up the wrong values.
        dest.writeString(data);
        dest.writeString(info);
        dest.writeInt(decimalPlaces);
        dest.writeString(unit);
        dest.writeByte((byte) (clickEnable ? 1 : 0));
        dest.writeString(ratio);
        dest.writeLong(adviceId);
        dest.writeString(adviceName);
        dest.writeString(improveDesc);
        dest.writeInt(totalCount);
        dest.writeParcelable(showDetail, flags);
        dest.writeList(operations);
        dest.writeList(effect);
    }

    public ItemData(Parcel in) {
        // Only the fields written by writeToParcel are restored; the task fields, productCode and
        // productLine come back at their defaults.
        data = in.readString();
        info = in.readString();
        decimalPlaces = in.readInt();
        unit = in.readString();
        clickEnable = in.readByte() != 0;
        ratio = in.readString();
        adviceId = in.readLong();
        adviceName = in.readString();
        improveDesc = in.readString();
        totalCount = in.readInt();
        showDetail = in.readParcelable(GetOptimizationAdviceOutlineResponse.ShowDetail.class.getClassLoader());

        if (operations == null) {
            operations = new ArrayList<>();
        }

        if (effect == null) {
            effect = new ArrayList<>();
        }

        // The two lists are read last and in this order, matching the final writeList calls.
        operations = in.readArrayList(Integer.class.getClassLoader());
        effect = in.readArrayList(GetOptimizationAdviceOutlineResponse.Effect.class.getClassLoader());

    }

    /**
     * Android's Parcel machinery looks up this static field by the name CREATOR to rebuild
     * instances, so it must stay public, static and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };
}
