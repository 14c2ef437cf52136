/*
 * Builds the heartbeat body from the current account at send time, and marks the command not to be
 * resent.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.protol.login_protocol.Login;
import com.google.protobuf.nano.MessageNano;

/** The logged-in agent's heartbeat. */
public class HeartBeatCommand extends BaseCommand {

    public HeartBeatCommand() {
        super(BLinkCmdType.CMD_AGT_HEARTBEAT);
        setRetry(false);
    }

    @Override
    protected byte[] getBody() {
        Login.agt_heartbeat heartbeat = new Login.agt_heartbeat();
        User user = AccountUtil.getInstance().getNowUser();
        // With no current account the heartbeat leaves the user and eid fields unset.
        if (user != null) {
            heartbeat.user = UserProto.of(user);
            heartbeat.eid = user.getEid();
        }
        return MessageNano.toByteArray(heartbeat);
    }
}
