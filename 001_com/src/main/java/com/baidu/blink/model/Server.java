package com.baidu.blink.model;

import com.baidu.blink.utils.ConnectConfig;

/** A user's server configuration (kept as JSON with the user): where the tunnel connects. */
public class Server {
    private String serverAddress;
    private int serverPort;

    public Server() {
    }

    public Server(String serverAddress, int serverPort) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    public void write(ConnectConfig config) {
        config.setServerAddress(serverAddress);
        config.setServerPort(serverPort);
    }
}
