package com.baidu.fengchao.mobile.ui.shield;

/**
 * One "ip:port" pair of a visitor-shield record's address list.
 */
public class IpPortEntry {
    private final String ip;
    private final String port;

    public IpPortEntry(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
