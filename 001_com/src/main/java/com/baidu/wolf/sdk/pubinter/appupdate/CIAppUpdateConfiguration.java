package com.baidu.wolf.sdk.pubinter.appupdate;

/**
 * The configuration made by a CIBuilder, for CIAppUpdateCenter.init.
 */
public interface CIAppUpdateConfiguration {
}
