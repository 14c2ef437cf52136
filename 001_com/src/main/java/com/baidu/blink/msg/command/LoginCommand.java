/*
 * Builds the login body from the given account: its protocol user, eid, account name, password and
 * status. The account must not be null.
 */
package com.baidu.blink.msg.command;

import com.baidu.blink.model.User;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.protol.login_protocol.Login;
import com.google.protobuf.nano.MessageNano;

public class LoginCommand extends BaseCommand {
    private final User user;

    public LoginCommand(User user) {
        super(BLinkCmdType.CMD_AGT_LOGIN);
        this.user = user;
    }

    @Override
    protected byte[] getBody() {
        Login.login login = new Login.login();
        login.user = UserProto.of(user);
        login.eid = user.getEid();
        // String.valueOf turns a null account into the text null. getBytes uses the platform's
        // default charset here and for the password, and a null password leaves that field unset.
        login.setUsername(String.valueOf(user.getAccount()).getBytes());
        if (user.password != null) {
            login.setPasswd(user.password.getBytes());
        }
        login.setStatus(user.getUserStatus());
        return MessageNano.toByteArray(login);
    }
}
