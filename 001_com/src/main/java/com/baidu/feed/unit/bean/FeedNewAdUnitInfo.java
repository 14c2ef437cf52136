package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedNewAdUnitInfo implements INonProguard, Serializable {
    /**
     * Each entry is spelled exactly like a String field of Audience, and all 16 fields are
     * covered. FeedDirectionalPkg and FeedUnitGetRequest both copy this list, so a key added here
     * is requested by both.
     */
    public static final List<String> FEED_NEW_AD_TARGETING = new ArrayList<String>() {
        {
            add("age");
            add("sex");
            add("region");
            add("device");
            add("lifeStage");
            add("interests");
            add("crowd");
            add("excludeCrowd");
            add("education");
            add("keywords");
            add("net");
            add("bizArea");
            add("customArea");
            add("app");
            add("autoExpansion");
            add("telecom");
        }
    };

    /**
     * A field added here needs its matching key in FEED_NEW_AD_TARGETING, or it is never
     * requested.
     */
    public static class Audience implements INonProguard, Serializable {
        public String sex;//性别

        public String age;//年龄

        public String region;//地域

        public String bizArea;//商圈

        public String customArea;//自定义地域

        public String education;//学历

        public String interests;//兴趣

        public String device;//终端

        public String keywords;//搜索关键词

        public String net;//运营商

        public String lifeStage;//生活阶段

        public String crowd;//人群

        public String excludeCrowd;//排除人群

        public String app;//行为兴趣

        public String autoExpansion;//拓展配置

        public String telecom;//电信投放包

    }

    /**
     * wtype is a primitive, so an unset keyword has match mode 0.
     */
    public static class AudienceKeywords implements INonProguard, Serializable {
        public String showword;   //关键词
        public int wtype;//关键词匹配模式

    }


    /**
     * Boxed fields stay null unless set. The exceptions are payMode 1, urlType 1, isSkipStageOne
     * true and transFrom 2, which start with those defaults.
     */
    public static class OCPC implements INonProguard, Serializable {

        /**
         * The amount is in fen with two decimals, so 1250.00 means 12.50 yuan.
         */
        public Double ocpcBid;// double 否 转化目标预期转化成本 (单位为分，保留2位小数)

        public Integer transType;// transType
        public Long appTransId;// long 否 当转化目标为APP转化时，需传入转化目标id

        public Integer payMode = 1;// int 是 付费方式 1=按照V2方式付费

        /**
         * The default is 1, so lpUrl is needed only after switching this to 2.
         */
        public Integer urlType = 1;// int 是 链接类型 1=从建设图获取、2=从第三方获取, 当付费方式为V2或V3时，必需突破为2=从第三方获取

        public String lpUrl;// string 是(urlType为2时必传) 第三方投放链接 当链接类型为2=从第三方获取时，需传入第三方提供的链接

        public Boolean isSkipStageOne = true;// 是否跳出一阶段

        public Integer transFrom =2;// 转化目标来源 1=从建设图 2=从第三方回传

    }

    /**
     * 百青藤广告组id
     **/
    public long adgroupFeedId;

    /**
     * 广告组名称
     **/
    public String adgroupFeedName;


    /**
     * 关联的计划id
     **/
    public long campaignFeedId;

    /**
     * 出价单位，默认为元，范围0.45~100，保留2位小数； 如果出价策略为CPM，那么出价单位为元/每千次展示。示例数据：12.10
     **/
    public Double bid;

    /**
     * 出价策略，1=CPC出价，2=CPM出价。如果广告组没有活跃的创意，默认情况下继承推广计划下的出价策略。如果广告组下有活跃的创意， 那么必须满足：广告组的出价策略与创意中的创意样式支持的出价策略相匹配。当不匹配时，强行修改会报错。
     **/
    public Integer bidtype;


    /**
     * 状态 0 ，启用， 1，暂停
     **/
    public int status;


    /**
     * 是否百印推品专区类型广告组，1=百印推品专区类型广告组 0=非百印推品专区类型广告组（目前一期暂不支持）
     **/

    public int[] producttypes;


    /**
     * 投放产品类型，1:百度信息流，2:百度贴吧，3:百青藤，4:手机百度。 (首页信息流 , 百青藤需要联系有权限的人进行开通才能新建或查询百青藤广告组)。 不指定默认投放至现有三个产品，包含百度信息流、贴吧、手机百度。
     **/
    public int[] ftypes;


    /**
     * bool adgroupFeedStatus false：启用，true: 暂停
     **/
    public Boolean pause; //创建兑换默认为false, 编辑时要传，需要之前授权号的


    /**
     * 转化目标 如果付费方式为CPC时，非必填，若填写则ocpc.payMode必填；如果付费方式为V2或V3时，必填
     **/
    public OCPC ocpc;

    /**
     * Boxed so it can stay null when no targeting package is used.
     */
    public Long atpFeedId; //定向包ID, 主动兑换不用传

    public Audience audience;//创建授权号检索词，,使用第二个定向包的扩量词，

}
