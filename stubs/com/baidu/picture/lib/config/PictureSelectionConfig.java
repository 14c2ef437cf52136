/*
 * Stand-in for the selection config of the picture-selector library that the app bundles
 * (vendor code; no registry serves it under this package). Only the members the app calls: the
 * shared image engine (Ug) and b(), which resets the config to its defaults.
 */
package com.baidu.picture.lib.config;

import engine.ImageEngineProvider;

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
