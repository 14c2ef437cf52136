/*
 * Builds the body of the agent state change: the current account's protocol user and eid, when an
 * account is set, and the requested status.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.protol.login_protocol.Login;
import com.google.protobuf.nano.MessageNano;

/** Sets the logged-in agent's state (online, busy, ...). */
public class ChangeStatusCommand extends BaseCommand {
    private final int status;

    public ChangeStatusCommand(int status) {
        super(BLinkCmdType.CMD_AGT_CHANG_STAT);
        this.status = status;
    }

    @Override
    protected byte[] getBody() {
        Login.agt_changestat change = new Login.agt_changestat();
        User user = AccountUtil.getInstance().getNowUser();
        // With no current account the body still carries the status, but leaves the user and eid
        // unset.
        if (user != null) {
            change.user = UserProto.of(user);
            change.eid = user.getEid();
        }
        change.status = status;
        return MessageNano.toByteArray(change);
    }
}
