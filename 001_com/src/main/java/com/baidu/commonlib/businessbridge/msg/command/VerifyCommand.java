/*
 * Verification-code request under the security super command. All data goes in headers, and the
 * body is null, so no content headers are written.
 */
package com.baidu.commonlib.businessbridge.msg.command;

/**
 * 验证码命令
 */
public class VerifyCommand extends BaseCommand {
    private static final String TAG = "Verify";
    
    public long uid;
    public String lid;
    public long friend;
    public long uid2;
    public VerifyCodeType type;
    
    public VerifyCommand(VerifyCodeType type, long uid, String lid, 
            long friend, long uid2) {
        super("security", "verify", "2.0");
        this.uid = uid;
        this.lid = lid;
        this.friend = friend;
        this.uid2 = uid2;
        this.type = type;
        // uid2 is added before the other headers, but output order follows the HashMap rather than
        // this call order.
        addCommandHead("uid2", String.valueOf(uid2));
        setCommandHead();
    }
    
    private void setCommandHead() {
        addCommandHead("uid", String.valueOf(uid));
        addCommandHead("lid", lid);
        // Only the add-friend type adds the friend header. type must be non-null, or this switch
        // throws NullPointerException.
        switch(type) {
        case VerifyCodeAddFriend:
            addCommandHead("friend", String.valueOf(friend));
            break;
        default:
            break;
        }
        addCommandHead("type", type.getValue() + "");
    }
    
    @Override
    public String createCommandBody() {
        return null;
    }

    @Override
    public String toString() {
        return "VerifyCommand [uid=" + uid + ", lid=" + lid + ", friend="
                + friend + ", uid2=" + uid2 + ", type=" + type + "]";
    }

}
