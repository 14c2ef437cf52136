/*
 * Models a coupon listing as nested plain data. The outer data list holds Coupons groups, and each
 * group splits CouponItemBean entries into new, accepted, expired and canceled lists, with a
 * description and a timestamp. Integer constants name the outcome codes and coupon states, but no
 * code here assigns them. Every field is public and mutable with no validation, and boxed numbers
 * may be null.
 */
package com.baidu.salesarea.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsListResponse {

    /**
     * Outcome codes skip 2 and jump to 99, so match them by named constant rather than by numeric
     * range.
     */
    public static final int STATUS_OK = 0; // 有权益
    public static final int STATUS_NO_SERVICE = 1; // 无权益,uid没有信息
    public static final int STATUS_INVALID_PARAMS = 3; // 参数不合法
    public static final int STATUS_INVALID_IP = 4; // ip不合法
    public static final int STATUS_SERVICE_STOP = 5; // 服务被停用
    public static final int STATUS_SERVICE_DUPLICATE = 6; // 多服务嵌套
    public static final int STATUS_LOGIN_ERROR = 7; // 服务接口登录失败
    public static final int STATUS_ERR_UNKNOWN = 99; // 未知错误

    /**
     * State codes run from 0 to 3. Comparing a null Integer status with == against these unboxes
     * it and throws NullPointerException.
     */
    public static final int COUPON_NEW = 0; //可接受的优惠券
    public static final int COUPON_ACCEPT = 1; //接受的优惠券
    public static final int COUPON_EXPIRED = 2; //已失效的优惠券
    public static final int COUPON_CANCELD = 3; //已取消的优惠券

    /**
     * Its instance fields are all String or boxed-number types, which are serializable themselves,
     * so default serialization covers the whole item.
     */
    public static class CouponItemBean implements Serializable {

        /**
         * Keep this fixed id unchanged, or objects serialized earlier fail to deserialize with
         * InvalidClassException.
         */
        private static final long serialVersionUID = -2986435270161964961L;
        /**
         * 券类型--现金券
         */
        public static final int CASH_COUPON = 2;
        /**
         * 券类型--折扣券
         */
        public static final int DISCOUNT_COUPON = 3;
        /**
         * 信用额度--认领成功后分配信用额度
         */
        public static final int CREDIT_COUPON = 4;


        /**
         * 券id
         */
        public Long id;
        /**
         * 券状态
         */
        public Integer status;
        /**
         * 券类型--按周期消耗抵用和按周期消耗折扣
         */
        public Integer couponType;
        /**
         * 券模式--置顶独占模式和普通消耗模式
         */
        public Integer couponKind;
        /**
         * 券规则描述--按周期消耗且获得科法免费推广设置
         */
        public String ruleDesc;
        /**
         * 券使用范围描述--按周期消耗且获得科法免费推广设置
         */
        public String ruleInfo;
        /**
         * 产品线
         */
        public Integer productType;
        /**
         * 券标题
         */
        public String title;
        /**
         * 券接收时间 格式：2017-12-01 23:59：59
         */
        public String acceptTime;
        /**
         * 券过期时间 格式：2017-12-01 23:59：59
         */
        public String consumeEnd;
        /**
         * 券添加时间：yyyy-MM-dd
         */
        public String addDate;
        /**
         * 是否可以接受该卷：1-接受 0-不接受，
         * 给用户提示用，不影响给用户下发卷
         */
        public Integer canAccept;
        /**
         * 券现金券面值：备注：该值仅现金券存在，其余情况忽略
         */
        public Double amount;
        /**
         * 券常规消费额度：备注：该值仅折扣券存在，其余情况忽略
         */
        public Double consumeRate;
        /**
         * 券消耗折扣值：备注：该值仅折扣券存在，其余情况忽略
         */
        public Double consumed;
        /**
         * 取消券原因
         */
        public String cancelDesc;

        /**
         * 券生效开始时间
         */
        public String acceptBegin;
        /**
         * 券生效结束时间
         */
        public String acceptEnd;
    }

    /**
     * Items are grouped into four lists by list name only. Membership is set by whatever fills
     * these fields, not derived from each item's status.
     */
    public static class Coupons {
        /**
         * 最新优惠券
         */
        public List<CouponItemBean> news;
        /**
         * 正在进行
         */
        public List<CouponItemBean> accepted;
        /**
         * 已经过期
         */
        public List<CouponItemBean> expired;
        /**
         * 已经取消
         */
        public List<CouponItemBean> canceled;
        /**
         * 服务描述
         */
        public String desc;
        /**
         * 时间戳
         */
        public Long timeStamp;
    }

    /**
     * Declared as a list of groups, so readers must handle null, an empty list or several Coupons
     * entries.
     */
    public List<Coupons> data;
}
