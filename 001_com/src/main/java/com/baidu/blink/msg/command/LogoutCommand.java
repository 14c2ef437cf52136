/*
 * Builds the logout body from the given account's protocol user and eid. The account is read when
 * the packet is built, not when the command is made.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.model.User;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.protol.login_protocol.Login;
import com.google.protobuf.nano.MessageNano;

public class LogoutCommand extends BaseCommand {
    private final User user;

    public LogoutCommand(User user) {
        super(BLinkCmdType.CMD_AGT_LOGOUT);
        this.user = user;
    }

    @Override
    protected byte[] getBody() {
        Login.logout logout = new Login.logout();
        logout.user = UserProto.of(user);
        logout.eid = user.getEid();
        return MessageNano.toByteArray(logout);
    }
}
