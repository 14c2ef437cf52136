package com.baidu.blink.msg.command;

import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;
import com.baidu.blink.msg.protocol.BLinkRegitserPacketHeader;

/**
 * Opens a connection. The body is one byte (1 when the client reconnects) and the connection name
 * kept from the last connection of the account, if any, so that the server can resume it.
 */
public class RegisterCommand extends BaseCommand {
    private final byte[] connName;
    private boolean reconnect;

    public RegisterCommand(byte[] connName) {
        super(BLinkCmdType.CMD_AGT_REGISTER);
        this.connName = connName == null ? new byte[0] : connName;
        setRetry(false);
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    @Override
    protected BLinkPacketHeader createHeader() {
        return new BLinkRegitserPacketHeader(msgType, (int) seq, getMsgId());
    }

    @Override
    protected byte[] getBody() {
        byte[] body = new byte[connName.length + 1];
        body[0] = (byte) (reconnect ? 1 : 0);
        System.arraycopy(connName, 0, body, 1, connName.length);
        return body;
    }
}
