package com.baidu.picture.lib.config;

import engine.ImageEngineProvider;

/**
 * The picture selector's selection config: the shared image engine (Ug) and b(), which resets the
 * config to its defaults.
 */
public class PictureSelectionConfig {
    /**
     * 相册与预览页共用的图片加载引擎
     */
    public static ImageEngineProvider Ug;

    private static PictureSelectionConfig instance;

    /**
     * 重置为默认配置并返回；图片引擎一并清空
     */
    public static synchronized PictureSelectionConfig b() {
        instance = new PictureSelectionConfig();
        Ug = null;
        return instance;
    }
}
