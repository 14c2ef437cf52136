package com.baidu.wolf.sdk.pubinter.greedyupdate;

/**
 * 插件更新模块：updates plugin apks in the plugin host.
 */
public interface CIGreedyUpdateModule {

    /**
     * A new, empty configuration.
     */
    CIGreedyUpdateConfig getUpdateConfig();

    CIGreedyUpdateCenter getUpdateCenter(CIGreedyUpdateConfig config);
}
