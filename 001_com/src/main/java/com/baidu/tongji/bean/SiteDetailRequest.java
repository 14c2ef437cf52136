/*
 * A request bean for a site detail report, built on BaiduTongjiBaseRequest. Callers set the public
 * fields for query id, site, indicators, time range, order, dimensions, granularity and limit. The
 * static constants hold the values used for the general-situation and all-source queries.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseRequest;

/**
* <p>网站详细报告。调用API时，向BaiduTongjiRequest的Parameter dataType中填写的常量与custom要求的常量不一致，
* 只能采取传comet的字符串。</p>
*
* @ClassName SiteDetailRequest
*/
public class SiteDetailRequest extends BaiduTongjiBaseRequest {

    //querid 请求汇总数据的queryid;queryids	Array	请求明细数据的queryid数组。跟queryid的区别在于，同样的入参、日期格式和粒度设置下，返回多个queryIds的数据表现的是dim、indicator的数值，而queryid表现的是最近一天的数据，具体情况可以参考API_v3各API文档中示例代码。下文会列出queryid的功能。
    public String  queryId;
    //siteId	Integer	B 	百度统计-我的网站-控制台-跟踪代码中内建（siteid=123456）
    public int  siteId ;
    //字符串数组，用于定义要取的指标数据。返回数据表现在data.rows中的指标明细。
    public String[] indicators={"visit_count","pv_count","visitor_count","ip_count","avg_visit_time","trans_count","bounce_ratio"};
    //日期范围
    public SelectTR selectTR;
    //排序 默认按照下边这个来排序
    public String order;
    //要的是当前信息
    public int version=0;

    //如果是pc则pc的站点列表，wap则wap的站点列表，手百则手百的站点列表，默认值为3，表示智能（现在没这个）
    public int appId=3;

    //设置此信息时dim有个特殊的dim，见上边，凡是有这个就dim=这个字段
    public String[] dim;
    //时间粒度 0:全部 1:按小时 2：按天 3：按周 4：按月 5：带环比按周 6：带环比按月;8:按累计
    public int gran;

    /**
     * No default is set, so limit stays null unless assigned.
     */
    public  String limit;

    /**
     * Leaves queryId, selectTR, order, dim and limit null, and siteId and gran 0. Only indicators,
     * version and appId carry initial values.
     */
    public SiteDetailRequest() {
    }

    /**站点一般情况的查询id*/
    public final static String QUERY_ID_GENERAL_SITUATION = "RC9205";
    /**站点一般情况的时间粒度*/
    public final static int GRAN_VALUE_GENERAL_SITUATION_TODAY_YESTERDAY = 6;

    /**
     * Under the granularity codes listed above, 5 is week with period-over-period comparison, and
     * 6 is month with comparison.
     */
    public final static int GRAN_VALUE_GENERAL_SITUATION_WEEK_MONTH = 5;

    /**请求所有渠道的数据 */
    public final static String QUERY_ID_ALL_SOURCE = "RC9301";
    /**
     * 8 is the cumulative granularity, the same value as GRAN_VALUE_DEFAULT.
     */
    public final static int GRAN_VALUE_ALL_SOURCE =8;
    public final static String ORDER_VALUE_ALL_SOURCE = "visit_count,desc";
    /**
     * Assigning this array to dim shares the same instance, so any element written through dim
     * changes the constant as well.
     */
    public final static String[] DIM_VALUE_ALL_SOURCE = {"fromtype"};

    //默认请求所有数据
    public final static int GRAN_VALUE_DEFAULT =8;

    /**
     * Holds two long fields that both start at 0; the comment on the selectTR field names it as
     * the date range.
     */
    public static class SelectTR {
        // 具体需要的区域选择
        public long st;
        public long et;
    }

}
