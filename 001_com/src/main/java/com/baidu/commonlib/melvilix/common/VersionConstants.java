/*
 * Holds the version-name strings used as the start points for version records.
 */
package com.baidu.commonlib.melvilix.common;

/**
 * 版本升级相关常量类
 *
 */
public class VersionConstants {
    //  4.1版本号记录起始位
    public static final String VERSIONNAME_BEGIN_4_1 = "4.1";
    //  4.2版本号记录起始位
    public static final String VERSIONNAME_BEGIN_4_2 = "4.2";
    //  4.3版本号记录起始位
    public static final String VERSIONNAME_BEGIN_4_3 = "4.3";

    /**
     * The private constructor blocks instantiation, so the class is used only through its
     * constants.
     */
    private VersionConstants() {
    }

}
