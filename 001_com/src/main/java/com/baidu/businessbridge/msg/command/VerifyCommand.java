/*
 * Builds a security verify frame made only of header lines: uid, lid, the type code, uid2 and,
 * when adding a friend, the friend id. createCommandBody returns null, so no body or content
 * headers are sent.
 */
package com.baidu.businessbridge.msg.command;

public class VerifyCommand extends BaseCommand {
    private static final String TAG = "Verify";
    public VerifyCodeType       type;
    public long                 uid;
    public String               lid;
    public long                 friend;
    public long                 uid2;

    public VerifyCommand(VerifyCodeType type, long uid, String lid,
            long friend, long uid2) {
        super("security", "verify",
                "2.0");
        this.uid = uid;
        this.lid = lid;
        this.friend = friend;
        this.uid2 = uid2;
        this.type = type;

        this.addCommandHead("uid2", String.valueOf((uid2)));

        this.setCommandHead();
    }

    private void setCommandHead() {
        this.addCommandHead("uid", String.valueOf(uid));
        this.addCommandHead("lid", lid);
        // Only VerifyCodeAddFriend adds the friend header; for other types the friend value is
        // stored but not sent.
        switch (type) {
            case VerifyCodeAddFriend:
                this.addCommandHead("friend", String.valueOf(friend));
                break;
            default:
                break;
        }
        this.addCommandHead("type", type.getValue() + "");
    }

    @Override
    protected String createCommandBody() {
        return null;
    }

    @Override
    public String toString() {
        return "VerifyCommand [uid=" + uid + ", lid=" + lid + ", friend="
                + friend + ", uid2=" + uid2 + ", type=" + type + "]";
    }
}
