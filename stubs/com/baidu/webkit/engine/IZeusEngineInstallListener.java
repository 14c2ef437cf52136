/*
 * Stand-in for the browser kernel's (T7) listener of an engine install (vendor SDK, not served by
 * any registry).
 */
package com.baidu.webkit.engine;

public interface IZeusEngineInstallListener {
    void onInstallSucceed(Version version);

    void onInstallFailed(Version version, int error, String detail);
}
