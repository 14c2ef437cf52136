package com.baidu.blink.msg.ipc;

/** The login state of the connection, as the remote side knows it. */
public class BridgeSession {
    public boolean isUserLogin;
}
