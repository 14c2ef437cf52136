package com.baidu.blink.msg.command;

import com.baidu.blink.model.User;
import com.baidu.protol.cg.CgTypes;

/** The protocol's user of an account, as the login, logout and state commands send it. */
class UserProto {

    static CgTypes.User of(User user) {
        CgTypes.User proto = new CgTypes.User();
        proto.id = String.valueOf(user.getAccount()).getBytes();
        proto.authtype = user.getAuthType();
        proto.setEid(user.getEid());
        return proto;
    }
}
