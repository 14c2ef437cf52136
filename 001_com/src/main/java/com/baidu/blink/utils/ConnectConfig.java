package com.baidu.blink.utils;

/**
 * The address of the BLink server the tunnel connects to: written from the user's server
 * configuration ({@link com.baidu.blink.model.Server#write}).
 */
public class ConnectConfig {
    private static final ConnectConfig INSTANCE = new ConnectConfig();

    private String serverAddress;
    private int serverPort;

    public static ConnectConfig getInstance() {
        return INSTANCE;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }
}
