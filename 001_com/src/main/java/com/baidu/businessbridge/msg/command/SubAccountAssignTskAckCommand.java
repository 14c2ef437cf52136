/*
 * Acknowledges a sub-account task assignment with an empty body. The headers carry the current
 * user id as both uid and from, the current user's subid as from_sub, and the given target as to.
 */
package com.baidu.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.common.AccountUtil;

//子账号分配任务的确认命令
public class SubAccountAssignTskAckCommand extends BaseCommand {
    private static final String TAG       = "AssignTskAckCommand";
    //from为当前uid，from_sub为当前subid
    private long                to;

    /**
     * Every header value except to is read from AccountUtil here at construction, not when the
     * frame is built.
     */
    public SubAccountAssignTskAckCommand(long to) {
        //superCommand为sub_account，  command为assign_task_ack  verison为 1.0
        super("sub_account",
                "assign_task_ack", "1.0");
        this.to = to;
        this.setCommandHead();
    }

    private void setCommandHead() {
        this.addCommandHead(
                "uid",
                String.valueOf(AccountUtil.getInstance()
                        .getNowUserId()));
        this.addCommandHead(
                "from",
                String.valueOf(AccountUtil.getInstance()
                        .getNowUserId()));
        this.addCommandHead("from_sub", String.valueOf(AccountUtil
                .getInstance().getNowUser().subid));
        this.addCommandHead("to", String.valueOf(to));
    }

    @Override
    protected String createCommandBody() {
        return "";
    }
}
