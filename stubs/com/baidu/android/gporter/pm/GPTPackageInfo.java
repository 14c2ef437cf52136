/*
 * Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.GPTPackageInfo (vendor code,
 * not served by any registry): what the host knows of one installed plugin apk. Only the fields
 * the app reads.
 */
package com.baidu.android.gporter.pm;

public class GPTPackageInfo {

    public String packageName;

    public int versionCode;

    /**
     * The plugin's apk file.
     */
    public String srcApkPath;
}
