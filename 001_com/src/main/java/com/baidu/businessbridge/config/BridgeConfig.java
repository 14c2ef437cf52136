package com.baidu.businessbridge.config;

/**
 * Settings of the business bridge (customer chat).
 */
public class BridgeConfig {

    /** Whether a finished login opens the bridge's chat screen instead of the main screen. */
    public static boolean openBridgeView = false;
}
