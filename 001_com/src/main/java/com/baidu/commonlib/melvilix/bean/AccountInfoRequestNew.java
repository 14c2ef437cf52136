package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * accountFields names the fields to fetch, using the keys listed below. The spelling matters: the
 * list uses userId while AccountInfoType names its field userid.
 */
public class AccountInfoRequestNew implements INonProguard {
    /**
     * 可能的字段：（字段名,类型）
     * userId,Long 用户ID
     * balance,double 账户余额
     * pcBalance,double PC账户余额
     * mobileBalance,double 移动账户余额
     * budget,double 日预算
     * budgetType,int 预算类型,0:未设置 1:日预算
     * budgetOfflineTime,int[] 预算下线时间
     * cost,double 累计消费
     * dynamicCreativeParam, String, 动态创意开启逻辑位掩码，0：默认,1：使用动态词插入，2：使用通用智能优化,255:关闭动态创意
     * excludeIp, List, 已屏蔽的IP名单
     * isDynamicCreative, boolean, 动态创意
     * isDynamicTagSublink, boolean, 标签子链
     * isDynamicTitle, boolean, 标题动态插入
     * isDynamicHotRedirect， boolean, 热点词替换显示
     * openDomains, List, 开启访问域设置用户域名列表
     * payment, double, 账户已付款金额
     * regDomain, String, 用户注册时的域名
     * regionTarget, List，地域锁定
     * userStat, int，账户层级，-1:关闭 0:正常 1:无效 2:欠费
     * userLevel，int，账户等级
     */
    public String[] accountFields;
}
