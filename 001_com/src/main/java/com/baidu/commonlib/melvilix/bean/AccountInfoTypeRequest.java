package com.baidu.commonlib.melvilix.bean;

/**
 * 可能的字段：（字段名,类型）
 * userId,Long 用户ID
 * <p>
 * 余额信息
 * balance,double 账户余额
 * pcBalance,double PC账户余额
 * mobileBalance,double 移动账户余额
 * <p>
 * 预算信息
 * budget,double 日预算
 * budgetType,int 预算类型,0:未设置 1:日预算
 * budgetOfflineTime,int[] 预算下线时间
 * <p>
 * 余额信息
 * balanceSum        Double    余额+可用额度
 * <p>
 * 完整预算信息
 * nextDayBudget     Double    次日预算
 *  <p>
 * 其他信息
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
public class AccountInfoTypeRequest {
    //----------total----------------start
    public static final String[] ALL = new String[]{
            "userId", "balance", "pcBalance", "mobileBalance",
            "budget", "budgetType", "budgetOfflineTime",
            "cost", "dynamicCreativeParam", "excludeIp",
            "isDynamicCreative", "isDynamicTagSublink", "isDynamicTitle",
            "isDynamicHotRedirect", "openDomains", "payment",
            "regDomain", "regionTarget", "userStat", "userLevel",};
    //----------total----------------end

    //----------budget----------------start
    public static final String[] BUDGET = new String[]{"budget", "budgetType",};
    //----------budget----------------end

    //----------balanceSum------------start
    public static final String[] BALANCE_SUM = new String[]{"balanceSum",};
    //----------balanceSum------------end

    //----------all budget------------start
    public static final String[] ALL_BUDGET = new String[] {
            "userId",
            "budget",
            "budgetType",
            "nextDayBudget",
            "budgetOfflineTime",
    };
    //----------all budget------------end

    /**
     * 字段名称,
     * userid,long 用户ID<br>
     * balance,double 帐户余额<br>
     * pcBalance,double PC帐户余额<br>
     * mobileBalance,double 移动帐户余额<br>
     * budget,double 日预算<br>
     * nextDayBudget,double 次日预算<br>
     * budgetType,int 预算类型<br>
     * budgetOfflineTime,String 预算下线时间<br>
     * cost,double 累计消费<br>
     * isDynamicTitle,boolean 动态创意(标题)是否开启<br>
     * isDynamicCreative,boolean 动态创意(创意)是否开启<br>
     * isDynamicTagSublink,boolean 动态创意(标签子链)是否开启<br>
     * isDynamicHotRedirect,boolean 热点词替换显示是否开启<br>
     * regionTarget,int 地域锁定<br>
     * excludeIp,String 已屏蔽的IP名单
     */
    public String[] accountFields;
}
