/*
 * Describes one creative row as shown in lists: ids and names of the creative and of its unit and
 * plan, the material string, the style, the pause state and brand and site settings. The class
 * also serves as a constant table: subject codes 1 to 7, status codes 0 to 4, generation codes 0
 * and 1, and style codes grouped by placement. Style code groups run 101 to 107, 201 to 223, 301
 * to 307 and 171 to 197, and business-type codes run 401 to 406 plus 110. Styles 175 and 180 carry
 * the same description, so only the number tells them apart.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.base.FeedBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends FeedBaseBean, and getId below supplies that base type with the creative id.
 */
public class FeedCreativeInfo extends FeedBaseBean implements INonProguard, Serializable {

    /**
     * 创意id
     */
    public long creativeFeedId;

    //创意物料类型
    public int ideaType;

    //新加字段 创意名称
    public String creativeFeedName;

    /**
     * Name of the unit that holds the creative, kept next to adgroupFeedId.
     */
    public String adgroupFeedName;

    //新加字段 创意名称
    public String campaignFeedName;


    /**
     * 标题择优
     */
    public String creativeTitle;

    /**
     * Material kept as one raw string, not as a structured object.
     */
    public String materialStr;

    /**
     * A URL string stored apart from materialStr; nothing here checks its form.
     */
    public String url;

    /**
     * 创意所属单元的推广目的类型
     */
    public int campaignSubject;

    /**
     * 创意样式
     */
    public int materialstyle;

    /**
     * 这个字段在删除失败下面展示
     */
    public String pictures;
    /**
     * 创意样式对应的展位描述
     */
    public String productType;

    /**
     * Primitive boolean, so a value missing from the JSON leaves it false.
     */
    public boolean pause;
    /**
     * 创意被选中的时候，获得单元的id
     */
    public long adgroupFeedId;
    /**
     * 创意被选中的时候，获得计划的id
     */
    public long campaignFeedId;

    //自学习品牌
    public String brand;
    //智能建站
    public boolean liveSupported;
    //用来监测自学习开关状态
    public List<Integer> ftypes;

    /**
     * Subject codes use the same int form as campaignSubject; codes 1 to 3 for web, iOS and
     * Android match the only three subject codes in FeedCreativeInfoV2.
     */
    public final static int SUBJECT_WEB = 1;// web 分类
    public final static int SUBJECT_IOS = 2;//iOS分类
    public final static int SUBJECT_ANDROID = 3;//Android分类
    public final static int SUBJECT_MINI_PROGRAM = 4;//小程序
    public final static int SUBJECT_OFFLINE = 5;//线下推广
    public final static int SUBJECT_STORE = 6;//应用宝推广
    public final static int SUBJECT_ESHOP = 7;//闪电店铺

    // 创意投放状态
    public final static int STATUS_ON = 0;//投放中
    /**
     * Status codes run from 0 to 4 with no gaps. No field in this class holds a status, so the
     * codes act only as shared constants.
     */
    public final static int STATUS_AUDIT_FAIL = 1;//审核不通过
    public final static int STATUS_AUDITING = 2;//审核中
    public final static int STATUS_PAUSE = 3;//暂停 剧本计划暂停后的创意状态
    // 操作结果；此状态，下面会显示删除失败，以及一些其他数据，本地增加的状态。
    public final static int STATUS_OFF = 4;//不投放


    /**
     * Generation codes form a two-value scheme, 0 for custom and 1 for scripted.
     */
    public final static int GENERATE_CUSTOME = 0;// 自定义分类
    /**
     * 1：剧本
     */
    public final static int GENERATE_PROGRAMMER = 1;

    //百度移动端
    public static final int BAIDU_STYLE_ONE = 101;
    /**
     * This group runs 101 to 107 in steps of one.
     */
    public static final int BAIDU_STYLE_TWO = 102;
    public static final int BAIDU_STYLE_VEDIO = 103;
    public static final int BAIDU_STYLE_APP = 104;
    public static final int BAIDU_STYLE_APP_ONE = 105;
    public static final int BAIDU_STYLE_APP_BIGIMG = 106;
    public static final int BAIDU_STYLE_BIGIMG = 107;

    //浏览器
    public static final int BROWSER_LINK_ONE_301 = 301;
    /**
     * The browser codes cover every value from 301 to 307 but are declared out of numeric order.
     * The suffix in each name equals its value, so search by number and not by position.
     */
    public static final int BROWSER_LINK_ONE_305 = 305;
    public static final int BROWSER_LINK_BIG_303 = 303;
    public static final int BROWSER_LINK_BIG_306 = 306;
    public static final int BROWSER_LINK_THREE_304 = 304;
    public static final int BROWSER_LINK_THREE_307 = 307;
    public static final int BROWSER_APP_DOWN_302 = 302;

    //贴吧客户端
    public static final int TIEBA_MOBILE_ONE_1 = 201;
    /**
     * Codes 201 to 211 form this group, with 209 to 211 as the PC variants.
     */
    public static final int TIEBA_MOBILE_ONE_2 = 202;
    public static final int TIEBA_MOBILE_THREE_1 = 203;
    public static final int TIEBA_MOBILE_THREE_2 = 204;
    public static final int TIEBA_MOBILE_ONE1_205 = 205;
    public static final int TIEBA_MOBILE_ONE2_206 = 206;
    public static final int TIEBA_MOBILE_THREE1_207 = 207;
    public static final int TIEBA_MOBILE_THREE2_208 = 208;
    public static final int TIEBA_PC_ONE = 209;
    public static final int TIEBA_PC_THREE = 210;
    public static final int TIEBA_PC_ONE_211 = 211;

    //贴吧应用推广
    public static final int TIEBA_MOBILE_APP_ONE_1 = 212;
    /**
     * This group carries the run on from 212 to 223, so the 2xx codes cover 201 to 223 with no
     * gaps.
     */
    public static final int TIEBA_MOBILE_APP_ONE_2 = 213;
    public static final int TIEBA_MOBILE_APP_THREE_1 = 214;
    public static final int TIEBA_MOBILE_APP_THREE_2 = 215;
    public static final int TIEBA_MOBILE_ONE1_216 = 216;
    public static final int TIEBA_MOBILE_ONE2_217 = 217;
    public static final int TIEBA_MOBILE_THREE1_218 = 218;
    public static final int TIEBA_MOBILE_THREE2_219 = 219;
    public static final int TIEBA_MOBILE_BIG_IMG_ADD = 220;//贴吧大图创意新增
    public static final int TIEBA_MOBILE_SINGLE_NEW = 221;//贴吧新增样式
    public static final int TIEBA_MOBILE_APP_BIG_IMG = 222;//贴吧应用推广大图创意
    public static final int TIEBA_MOBILE_APP_THREE_IMG = 223;//贴吧应用推广三小图创意

    //熊掌号
    /**
     * 单图单标题, 单图文，背靠背样式
     */
    public static final int FEED_CREATIVE_STYLE_171 = 171;
    /**
     * 三小图 单标题
     */
    public static final int FEED_CREATIVE_STYLE_172 = 172;
    /**
     * 单图多标题 背靠背样式
     */
    public static final int FEED_CREATIVE_STYLE_173 = 173;
    /**
     * 单图文样式
     */
    public static final int FEED_CREATIVE_STYLE_174 = 174;
    /**
     * 单图单标题样式
     */
    public static final int FEED_CREATIVE_STYLE_175 = 175;
    /**
     * 静态三小图样式
     */
    public static final int FEED_CREATIVE_STYLE_176 = 176;
    /**
     * 静态多小图样式
     */
    public static final int FEED_CREATIVE_STYLE_177 = 177;
    /**
     *背靠背 大图预览
     */
    public static final int FEED_CREATIVE_STYLE_178 = 178;
    /**
     * 背靠背 小图预览样式
     */
    public static final int FEED_CREATIVE_STYLE_179 = 179;
    /**
     * 单图单标题样式
     */
    public static final int FEED_CREATIVE_STYLE_180 = 180;
    /**
     * 单卡片大图 动态图到竖屏视频
     */
    public static final int FEED_CREATIVE_STYLE_181 = 181;
    /**
     * 单卡片大图
     */
    public static final int FEED_CREATIVE_STYLE_182 = 182;
    /**
     * 多卡片视频
     */
    public static final int FEED_CREATIVE_STYLE_183 = 183;
    /**
     * 视频轮播
     */
    public static final int FEED_CREATIVE_STYLE_184 = 184;
    /**
     * 动静结合 动态图到横屏视频广告
     */
    public static final int FEED_CREATIVE_STYLE_185 = 185;
    /**
     * 动静结合 动态图视频广告
     */
    public static final int FEED_CREATIVE_STYLE_186 = 186;
    /**
     * z质感宣传
     */
    public static final int FEED_CREATIVE_STYLE_187 = 187;
    /**
     * 动态图广告
     */
    public static final int FEED_CREATIVE_STYLE_188 = 188;
    /**
     * 上下结构 上图下视频创意
     */
    public static final int FEED_CREATIVE_STYLE_189 = 189;
    /**
     * 上下结构 上图下视频
     */
    public static final int FEED_CREATIVE_STYLE_190 = 190;
    /**
     * 上下结构 上视频下图创意
     */
    public static final int FEED_CREATIVE_STYLE_191 = 191;
    /**
     * 上视频下图创意
     */
    public static final int FEED_CREATIVE_STYLE_192 = 192;
    /**
     * 上图下评论下视频
     */
    public static final int FEED_CREATIVE_STYLE_193 = 193;
    /**
     * 上图下视频下评论
     */
    public static final int FEED_CREATIVE_STYLE_194 = 194;
    /**
     * 上评论下短视频
     */
    public static final int FEED_CREATIVE_STYLE_195 = 195;
    /**
     * 上短视频下评论
     */
    public static final int FEED_CREATIVE_STYLE_196 = 196;
    /**
     * 上短视频下图
     */
    public static final int FEED_CREATIVE_STYLE_197 = 197;

    //业务类型
    /**
     * 业务类型为动态内容
     */
    public static final int FEED_CREATIVE_STYLE_401 = 401;
    /**
     * 业务类型为l内容
     */
    public static final int FEED_CREATIVE_STYLE_402 = 402;
    /**
     * 视频
     */
    public static final int FEED_CREATIVE_STYLE_403 = 403;
    /**
     * h5
     */
    public static final int FEED_CREATIVE_STYLE_404 = 404;
    /**
     * 推广链接
     */
    public static final int FEED_CREATIVE_STYLE_405 = 405;
    /**
     * 小程序
     */
    public static final int FEED_CREATIVE_STYLE_406 = 406;
    /**
     * 业务类型为混插素材
     */
    public static final int FEED_CREATIVE_STYLE_110 = 110;

    /**
     * Returns creativeFeedId as the base type's id. Generic code that handles FeedBaseBean items
     * therefore tells creatives apart by creative id, never by adgroupFeedId or campaignFeedId.
     */
    @Override
    public long getId() {
        return creativeFeedId;
    }
}
