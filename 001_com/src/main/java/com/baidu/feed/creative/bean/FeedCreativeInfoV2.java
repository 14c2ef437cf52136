/*
 * Holds a flat, lower-case row for one creative with its plan, unit, status, pause state and
 * report figures such as clicks, spend and shows. It repeats the FeedCreativeInfo constant tables
 * for statuses, generation and style codes, adds status codes 5 and 6, and keeps only the first
 * three subject codes. isPauseStatus turns the int pausestatus into a boolean.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FeedCreativeInfoV2 implements INonProguard, Serializable {

    /**
     * Selection state kept on the row itself, false until set. As a plain field it is also written
     * by Java serialization.
     */
    public boolean checked = false;

    public long planid;

    public String planname;
    public int subjecttype;

    public int ideatype;
    public String ideaname;
    public int ideastatus;
    /**
     * Stored as an int, and only the value 1 counts as paused in isPauseStatus.
     */
    public int pausestatus;

    public long ideaid;
    public long unitid;
    public String unitname;


    public String material;

    /**
     * clks, paysum and shows hold report figures. paysum is a double, so sums built from it carry
     * floating-point rounding.
     */
    public int clks;
    public double paysum;
    public String approveMsg;
    public int shows;
    public int planType;
    public int materialStyle;
    //业务类型material_type
    public List<Integer> ftype;

    /**
     * Any pausestatus other than 1 reads as not paused, including the default 0 and negative
     * values. For example, pausestatus 2 gives false.
     */
    public boolean isPauseStatus() {
      return pausestatus == 1;
    }

    public final static int SUBJECT_WEB = 1;// web 分类
    public final static int SUBJECT_IOS = 2;//iOS分类
    public final static int SUBJECT_ANDROID = 3;//Android分类

    // 创意投放状态
    public final static int STATUS_ON = 0;//投放中
    public final static int STATUS_AUDIT_FAIL = 1;//审核不通过
    public final static int STATUS_AUDITING = 2;//审核中
    public final static int STATUS_PAUSE = 3;//暂停 剧本计划暂停后的创意状态
    // 操作结果；此状态，下面会显示删除失败，以及一些其他数据，本地增加的状态。
    public final static int STATUS_OFF = 4;//不投放

    /**
     * Extends the status table past STATUS_OFF with 5 and 6, which FeedCreativeInfo does not
     * define. A status read into this class may therefore fall outside that class's 0 to 4 range.
     */
    public final static int STATUS_SUB_ON = 5;

    public final static int STATUS_NOT_AUDIT = 6;//切换到PC上则提示“创意为非移动样式不允许在此查看”

    public final static int GENERATE_CUSTOME = 0;// 自定义分类
    /**
     * 1：剧本
     */
    public final static int GENERATE_PROGRAMMER = 1;

    //百度移动端
    public final static int BAIDU_STYLE_ONE = 101;
    /**
     * Each style value here equals the one of the same name in FeedCreativeInfo, so codes compare
     * directly across the two classes.
     */
    public final static int BAIDU_STYLE_TWO = 102;
    public final static int BAIDU_STYLE_VEDIO = 103;
    public final static int BAIDU_STYLE_APP = 104;
    public final static int BAIDU_STYLE_APP_ONE = 105;
    public final static int BAIDU_STYLE_APP_BIGIMG = 106;
    public final static int BAIDU_STYLE_BIGIMG = 107;

    //浏览器
    public final static int BROWSER_LINK_ONE_301 = 301;
    public final static int BROWSER_LINK_ONE_305 = 305;
    public final static int BROWSER_LINK_BIG_303 = 303;
    public final static int BROWSER_LINK_BIG_306 = 306;
    public final static int BROWSER_LINK_THREE_304 = 304;
    public final static int BROWSER_LINK_THREE_307 = 307;
    public final static int BROWSER_APP_DOWN_302 = 302;

    //贴吧客户端
    public final static int TIEBA_MOBILE_ONE_1 = 201;
    public final static int TIEBA_MOBILE_ONE_2 = 202;
    public final static int TIEBA_MOBILE_THREE_1 = 203;
    public final static int TIEBA_MOBILE_THREE_2 = 204;
    public final static int TIEBA_MOBILE_ONE1_205 = 205;
    public final static int TIEBA_MOBILE_ONE2_206 = 206;
    public final static int TIEBA_MOBILE_THREE1_207 = 207;
    public final static int TIEBA_MOBILE_THREE2_208 = 208;
    public final static int TIEBA_PC_ONE = 209;
    public final static int TIEBA_PC_THREE = 210;
    public final static int TIEBA_PC_ONE_211 = 211;

    //贴吧应用推广
    public final static int TIEBA_MOBILE_APP_ONE_1 = 212;
    public final static int TIEBA_MOBILE_APP_ONE_2 = 213;
    public final static int TIEBA_MOBILE_APP_THREE_1 = 214;
    public final static int TIEBA_MOBILE_APP_THREE_2 = 215;
    public final static int TIEBA_MOBILE_ONE1_216 = 216;
    public final static int TIEBA_MOBILE_ONE2_217 = 217;
    public final static int TIEBA_MOBILE_THREE1_218 = 218;
    public final static int TIEBA_MOBILE_THREE2_219 = 219;
    public final static int TIEBA_MOBILE_BIG_IMG_ADD = 220;//贴吧大图创意新增
    public final static int TIEBA_MOBILE_SINGLE_NEW = 221;//贴吧新增样式
    public final static int TIEBA_MOBILE_APP_BIG_IMG = 222;//贴吧应用推广大图创意
    public final static int TIEBA_MOBILE_APP_THREE_IMG = 223;//贴吧应用推广三小图创意
}
