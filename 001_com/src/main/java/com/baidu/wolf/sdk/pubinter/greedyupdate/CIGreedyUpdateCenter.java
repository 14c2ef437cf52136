package com.baidu.wolf.sdk.pubinter.greedyupdate;

public interface CIGreedyUpdateCenter {

    /**
     * Debug mode asks the test update server.
     */
    void setDebug(boolean isDebug);

    /**
     * Installs downloaded plugins, then checks for new ones over wifi.
     */
    void update();
}
