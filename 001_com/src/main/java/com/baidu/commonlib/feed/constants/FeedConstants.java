/*
 * Shared constants for the feed module: product and service names, the remote method for fetching
 * authority, and layout values for a three-column image row and its height-to-width scale.
 */
package com.baidu.commonlib.feed.constants;

public class FeedConstants {
    // 信息流产品名称
    public static final String PRODUCT_NAME = "feed";

    // 通用服务名
    public static final String SERVICE_NAME = "UserCenterService";
    // 获取权限的方法名
    public static final String METHOD_NAME_GET_AUTHORITY = "getHagRole";

    // iv显示的列数
    public static final int IMAGE_NUM = 3;
    // iv之间的空隙(dp)
    public static final int IMG_PADDING = 8;
    // 左边额外的margin
    public static final int MARGIN_LEFT = 17;
    public static final int MARGIN_RIGHT = 17;

    // 缩放后图片的高宽比
    public static final float SCALE_OF_IMAGE_HEIGHT_WIDTH = 0.6545F;

    public static final String FEED_MIDDLE_PAGE = "feedUpgradeMiddlePage";
}
