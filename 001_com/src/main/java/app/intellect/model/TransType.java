/*
 * Maps each numeric conversion type code to its display label. The static block fills CODE_MAP
 * from values() when the class loads. labelOf then looks up a code in that map and falls back to
 * "--" for codes that are not declared. Codes are not contiguous or in order, so the map, not the
 * ordinal, is the lookup path.
 */
package app.intellect.model;

import java.util.HashMap;
import java.util.Map;

public enum TransType {

    TRANS_TYPE_1(1, "咨询按钮点击"),

    TRANS_TYPE_2(2, "电话按钮点击"),

    TRANS_TYPE_3(3, "表单提交成功"),

    /**
     * Codes 4 and 11 share the same label but stay separate constants and separate map keys.
     */
    TRANS_TYPE_4(4, "APP 激活"),

    TRANS_TYPE_5(5, "表单按钮点击"),

    TRANS_TYPE_6(6, "下载（预约）按钮点击"),

    TRANS_TYPE_7(7, "购买按钮点击"),

    TRANS_TYPE_8(8, "短信咨询按钮点击"),

    TRANS_TYPE_9(9, "电商订单"),

    TRANS_TYPE_10(10, "服务购买成功"),

    TRANS_TYPE_11(11, "APP 激活"),

    TRANS_TYPE_12(12, "预约按钮点击"),

    TRANS_TYPE_13(13, "表单有效请求"),

    TRANS_TYPE_14(14, "订单提交成功"),

    TRANS_TYPE_15(15, "加入购物车按钮点击"),

    TRANS_TYPE_16(16, "表单调起按钮点击"),

    TRANS_TYPE_17(17, "三句话咨询"),

    TRANS_TYPE_18(18, "留线索"),

    TRANS_TYPE_19(19, "一句话咨询"),

    TRANS_TYPE_20(20, "关键页面浏览"),

    TRANS_TYPE_25(25, "APP 注册"),

    TRANS_TYPE_26(26, "APP 付费"),

    TRANS_TYPE_27(27, "客户自定义"),

    TRANS_TYPE_28(28, "次日留存"),

    TRANS_TYPE_30(30, "电话拨通"),

    TRANS_TYPE_31(31, "地图按钮点击"),

    TRANS_TYPE_32(32, "QQ咨询按钮点击"),

    TRANS_TYPE_33(33, "抽奖按钮点击"),

    TRANS_TYPE_34(34, "投票按钮点击"),

    TRANS_TYPE_35(35, "微信复制按钮点击"),

    TRANS_TYPE_36(36, "评价按钮点击"),

    TRANS_TYPE_40(40, "关注按钮点击"),

    TRANS_TYPE_41(41, "申请"),

    TRANS_TYPE_42(42, "授信"),

    TRANS_TYPE_43(43, "小程序线索"),

    TRANS_TYPE_45(45, "商品下单成功"),

    TRANS_TYPE_49(49, "登录"),

    TRANS_TYPE_50(50, "预约"),

    TRANS_TYPE_51(51, "有意向客户"),

    TRANS_TYPE_52(52, "深度使用"),

    TRANS_TYPE_57(57, "APP调起点击"),

    TRANS_TYPE_61(61, "二次跳转"),

    TRANS_TYPE_67(67, "微信调起按钮点击"),

    TRANS_TYPE_68(68, "粉丝关注成功"),

    TRANS_TYPE_71(71, "应用调起"),

    TRANS_TYPE_72(72, "聊到相关业务"),

    TRANS_TYPE_73(73, "回访-电话接通"),

    TRANS_TYPE_74(74, "回访-信息确认"),

    TRANS_TYPE_75(75, "回访-发现意向"),

    TRANS_TYPE_76(76, "回访-高潜成交"),

    TRANS_TYPE_77(77, "回访-成单客户"),

    TRANS_TYPE_78(78, "店铺停留"),

    TRANS_TYPE_99(99, "其他"),

    TRANS_TYPE_46(46, "加入购物车"),

    TRANS_TYPE_79(79, "微信加粉成功"),

    TRANS_TYPE_89(89, "放款"),

    TRANS_TYPE_90(90, "商品支付成功"),

    TRANS_TYPE_56(56, "到店"),

    TRANS_TYPE_92(92, "有效咨询"),

    TRANS_TYPE_112(112, "微信小程序调起"),

    TRANS_TYPE_117(117, "进件"),

    TRANS_TYPE_120(120, "综合线索收集"),

    TRANS_TYPE_130(130, "广告点击"),

    TRANS_TYPE_131(131, "直播间服务购买成功"),

    TRANS_TYPE_132(132, "直播间表单提交成功"),

    TRANS_TYPE_133(133, "直播间微信加粉成功"),

    TRANS_TYPE_134(134, "直播间授信"),

    TRANS_TYPE_135(135, "直播间关注"),

    TRANS_TYPE_136(136, "直播间观看"),

    TRANS_TYPE_137(137, "直播间停留"),

    TRANS_TYPE_138(138, "直播间打赏"),

    TRANS_TYPE_139(139, "直播间留线索"),

    TRANS_TYPE_141(141, "挂号"),

    TRANS_TYPE_118(118, "付费观剧"),

    TRANS_TYPE_142(142, "意向留联"),

    TRANS_TYPE_143(143, "意向表单"),

    TRANS_TYPE_146(146, "微信加粉后开口"),

    TRANS_TYPE_147(147, "微信有效加粉"),

    TRANS_TYPE_152(152, "直播间电话拨通"),

    TRANS_TYPE_163(163, "页面变现达成"),

    TRANS_TYPE_165(165, "有效阅读");

    /**
     * Map entries are keyed by code, so the order of the declarations above has no effect on
     * lookups.
     */
    public static final Map<Integer, TransType> CODE_MAP = new HashMap<>();

    static {
        // put would overwrite an earlier constant that had the same code. Every code declared here
        // is distinct, so each key maps to exactly one constant.
        for (TransType type : TransType.values()) {
            CODE_MAP.put(type.code, type);
        }
    }

    public int code;
    public String label;

    TransType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static String labelOf(int code) {
        // The int is boxed to an Integer key. For example, labelOf(3) returns the TRANS_TYPE_3
        // label. labelOf(21) finds no entry and returns "--".
        final TransType type = CODE_MAP.get(code);
        return type != null ? type.label : "--";
    }

    /**
     * Returns this constant's own label. The code argument plays no part in the result.
     */
    public String getLabel(int code) {
        return label;
    }
}
