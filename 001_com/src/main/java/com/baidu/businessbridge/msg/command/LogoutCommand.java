/*
 * Logout frame with method logout and an empty body, so it carries no content headers and no body.
 */
package com.baidu.businessbridge.msg.command;

public class LogoutCommand extends BaseCommand {
    
    public LogoutCommand() {
        super("login", "logout", "1.0");
    }


    
    @Override
    protected String createCommandBody() {
        return "";
    }
}
