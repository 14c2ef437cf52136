/*
 * Logout request under the login super command, with no custom headers and an empty body, so the
 * frame ends at the blank line.
 */
package com.baidu.commonlib.businessbridge.msg.command;

/**
 * 注销发送消息
 */
public class LogoutCommand extends BaseCommand {

    public LogoutCommand() {
        super("login", "logout", "1.0");
    }

    @Override
    public String createCommandBody() {
        return "";
    }

}
