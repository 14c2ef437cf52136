/*
 * Models the coupon list response: data holds groups, and each group splits coupon items into four
 * lists by state along with a timestamp and description. Each item is a Parcelable whose
 * constructor and writeToParcel must agree field for field, so items can be passed between Android
 * components. The class also defines response status codes and coupon state codes as integer
 * constants, and getMockData builds ten fake items for testing without a server.
 */
package com.baidu.commonlib.onesite.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponsListResponse {
    public final static int STATUS_OK = 0;
    public final static int STATUS_NO_SERVICE = 1;// 没服务
    public final static int STATUS_INVALID_PARAMS = 3;//参数错误
    public final static int STATUS_INVALID_IP = 4;// 非法的ip
    public final static int STATUS_SERVICE_STOP = 5; // 服务暂停
    public final static int STATUS_SERVICE_DUPLICATE = 6; // 重复服务
    public final static int STATUS_LOGIN_ERROR = 7; // 账户被冻结
    public final static int STATUS_ERR_UNKNOWN = 99;
    /**
     * Much larger than the other status codes, so it cannot be confused with the 0–99 range above.
     */
    public final static int STATUS_ACCEPTING = 909001;// 领取中
    //	电子券类型
    public final static int COUPON_NEW = 0;// 未领取
    public final static int COUPON_ACCEPT = 1;// 己领取
    public final static int COUPON_EXPIRED = 2;// 己过期
    public final static int COUPON_CANCELD = 3;// 己取消

    /**
     * Each group keeps its items already sorted into four lists rather than tagging each item with
     * a state.
     */
    public List<Coupons> data;

    public static class Coupons {

        public Long timeStamp;
        public String desc;
        public List<CouponItemBean> news;
        public List<CouponItemBean> accepted;
        public List<CouponItemBean> expired;
        public List<CouponItemBean> canceled;

    }

    /**
     * Boxed numeric fields let a missing JSON value stay null, and the parcel code below keeps
     * that null state explicitly.
     */
    public static class CouponItemBean implements Parcelable {

        public Long  id;
        public Integer productType;
        public Double  consumed;
        public Double  amount;
        /**
         * 续投答返现
         */
        public static final int CASH_COUPON = 2;
        /**
         * 折扣券
         */
        public static final int DISCOUNT_COUPON = 3;
        /**
         * Together with CASH_COUPON and DISCOUNT_COUPON this gives the values 2, 3 and 4.
         */
        public static final int CREDIT_COUPON = 4;

        public String  title;
        public Double  consumeRate;
        public String  consumeEnd;
        public String  acceptBegin;
        public String  acceptEnd;
        public String  addDate;
        public String  ruleDesc;
        public String  ruleInfo;
        public String  acceptTime;
        public String  cancelDesc;
        public String  productNames;
        public String  productIds;
        public Integer status;
        public Integer couponType;
        public Integer canAccept;
        public Integer couponKind;

        public CouponItemBean() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, couponType,
         * productType, canAccept, status, amount, consumed, consumeRate, nine strings from
         * consumeEnd to title, couponKind, productNames, productIds. This order differs from the
         * field declaration order. Each boxed number is preceded by a flag byte, where 0 means
         * null and anything else means a value follows. Adding, removing or reordering a field in
         * only one of the two methods shifts every later read and corrupts the object.
         */
        public CouponItemBean(Parcel in) {
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readLong();
            }
            if (in.readByte() == 0) {
                couponType = null;
            } else {
                couponType = in.readInt();
            }
            if (in.readByte() == 0) {
                productType = null;
            } else {
                productType = in.readInt();
            }
            if (in.readByte() == 0) {
                canAccept = null;
            } else {
                canAccept = in.readInt();
            }
            if (in.readByte() == 0) {
                status = null;
            } else {
                status = in.readInt();
            }
            if (in.readByte() == 0) {
                amount = null;
            } else {
                amount = in.readDouble();
            }
            if (in.readByte() == 0) {
                consumed = null;
            } else {
                consumed = in.readDouble();
            }
            if (in.readByte() == 0) {
                consumeRate = null;
            } else {
                consumeRate = in.readDouble();
            }
            // Strings need no flag byte because Parcel.readString and writeString already carry
            // null.
            consumeEnd = in.readString();
            acceptBegin = in.readString();
            acceptEnd = in.readString();
            addDate = in.readString();
            ruleDesc = in.readString();
            ruleInfo = in.readString();
            acceptTime = in.readString();
            cancelDesc = in.readString();
            title = in.readString();
            // couponKind comes after title and before productNames, so it keeps its own null flag
            // in the middle of the string run.
            if (in.readByte() == 0) {
                couponKind = null;
            } else {
                couponKind = in.readInt();
            }
            productNames = in.readString();
            productIds = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(id);
            }
            if (couponType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(couponType);
            }
            if (productType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(productType);
            }
            if (canAccept == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(canAccept);
            }
            if (status == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(status);
            }
            if (amount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(amount);
            }
            if (consumed == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(consumed);
            }
            if (consumeRate == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(consumeRate);
            }
            dest.writeString(consumeEnd);
            dest.writeString(acceptBegin);
            dest.writeString(acceptEnd);
            dest.writeString(addDate);
            dest.writeString(ruleDesc);
            dest.writeString(ruleInfo);
            dest.writeString(acceptTime);
            dest.writeString(cancelDesc);
            dest.writeString(title);
            if (couponKind == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(couponKind);
            }
            dest.writeString(productNames);
            dest.writeString(productIds);
        }

        /**
         * Android uses this factory to rebuild items and arrays of items from a parcel; it just
         * delegates to the Parcel constructor.
         */
        public static final Creator<CouponItemBean> CREATOR = new Creator<CouponItemBean>() {
            @Override
            public CouponItemBean createFromParcel(Parcel in) {
                return new CouponItemBean(in);
            }

            @Override
            public CouponItemBean[] newArray(int size) {
                return new CouponItemBean[size];
            }
        };
    }

    /**
     * Builds ten items with ids 0 to 9 whose numbers scale with the index. For example, i = 3
     * gives amount 300.0, consumed 30.0, consumeRate 3.0, an odd-index title and couponKind 0.
     * Every item has couponType 2, which equals CASH_COUPON, and canAccept 0. status, productType
     * and the other unset boxed fields stay null.
     */
    public static List<CouponItemBean> getMockData() {
        List<CouponItemBean> updateBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CouponItemBean couponsBean = new CouponItemBean();
            couponsBean.id = Long.valueOf(i);
            couponsBean.couponType = 2;
            couponsBean.canAccept = 0;
            couponsBean.amount = i * 100d;
            couponsBean.consumed = i * 10d;
            couponsBean.consumeRate = 1d * i;
            couponsBean.consumeEnd = "20191120";
            couponsBean.acceptBegin = "20191111";
            couponsBean.acceptEnd = "20191120";
            couponsBean.addDate = "20191111";
            couponsBean.ruleDesc = "测试";
            couponsBean.ruleInfo = "测试";
            couponsBean.acceptTime = "20191112";
            couponsBean.cancelDesc = "测试";
            couponsBean.productNames = "测试";
            couponsBean.productIds = "4";
            // Titles alternate, so even ids get the short title and odd ids get the longer one.
            if (i % 2 == 0) {
                couponsBean.title = "测试";
            } else {
                couponsBean.title = "共度计划测试";
            }
            // couponKind cycles 0, 1, 2, 0, so ids 0, 3, 6 and 9 share kind 0.
            couponsBean.couponKind = i % 3;
            updateBeans.add(couponsBean);
        }
        return updateBeans;
    }
}
