/*
 * Holds the proportions BannerAdView.layoutByWidth uses to size each part of the banner. Most are
 * fractions of the banner height, the margins, app name and button widths are fractions of the
 * text column width, and the badge width is a fraction of the picture width.
 */
package ad.banner;

/**
 * Fields are static and not final, so changing one alters every banner laid out afterwards; with
 * widthRatio 3 and iconRatio 1.5 the picture takes half the banner width.
 */
public class BannerDimens {

    /**
     * 母广告宽高比
     */
    public static float widthRatio = 3f;

    /**
     * 左侧图片宽度与母广告高度之比
     */
    public static float iconRatio = 1.5f;

    /**
     * 标题顶部距母广告高度比例
     */
    public static float topMarginRatio = 0.12f;

    /**
     * 标题行间距占母广告高度比例
     */
    public static float titleLineSpacingRatio = 0.06f;

    /**
     * 标题字号占母广告高度比例
     */
    public static float titleTextSizeRatio = 0.13f;

    /**
     * 底部容器底部的Margin占母广告高度比例
     */
    public static float bottomMarginRatio = 0.12f;

    /**
     * 底部容器高度占母广告高度比例
     */
    public static float bottomBarHeightRatio = 0.19f;

    /**
     * 内容Margin占右侧区域宽度百分比
     */
    public static float sideMarginRatio = 0.05f;

    /**
     * 应用名区域占右侧区域宽度百分比
     */
    public static float rightWidthRatio = 0.48f;

    /**
     * 按钮宽度占右侧区域宽度百分比
     */
    public static float actionWidthRatio = 0.33f;

    /**
     * 按钮高度占母广告高度比例
     */
    public static float actionHeightRatio = 0.19f;

    /**
     * 应用名称及按钮字号占按钮高度比例
     */
    public static float appNameTextSizeRatio = 0.45f;

    /**
     * “广告”标识宽度占左侧图片宽度比例
     */
    public static float actionTextSizeRatio = 0.15f;

    /**
     * “广告”标识高度占母广告高度比例
     */
    public static float leftTextHeightRatio = 0.12f;

    /**
     * 关闭按钮尺寸占母广告高度比例
     */
    public static float closeSizeRatio = 0.13f;

}
