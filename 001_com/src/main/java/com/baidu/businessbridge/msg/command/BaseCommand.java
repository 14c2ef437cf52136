/*
 * Serializes a protocol command into a text frame. The frame is a first line of super-command,
 * version, R and a sequence number, then key:value header lines, a blank line and an optional
 * body. Subclasses pass the three names to the constructor, add headers through addCommandHead and
 * supply the body in createCommandBody. createCommand calls createCommandBody before it takes a
 * new seq from NetManager.
 */
package com.baidu.businessbridge.msg.command;

import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.msg.parser.ProtocolType;
import com.baidu.businessbridge.utils.JudgmentUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseCommand {
    private static final char                             SPACE             = ' ';
    private static final char                             REQUEST           = 'R';
    private static final String                           SEPARATED         = "\r\n";
    private static final String                           CONTENT_TYPE_TEXT = "text";
    private static final String                           CONTENT_LENGTH_KEY = "content-length";
    private static final String                           CONTENT_TYPE_KEY   = "content-type";
    private static final String                           MESTHOD_KEY        = "method:";
    private static final String                           SEMICOLON          = ":";
    private static final char                             CHANGE_LINE       = '\n';
    protected String                                      superCommand;
    protected String                                      command;
    protected String                                      version;
    private String                                        commandBody;
    /**
     * Public so a caller can change it before createCommand; it is written only when there is a
     * body.
     */
    public String                                         contentType       = CONTENT_TYPE_TEXT;

    public int                                            seq;
    /**
     * A later put with the same key replaces the earlier value.
     */
    public Map<String, String>                            commandHead;
    public ProtocolType                                   protocolType;

    protected BaseCommand(String superCommand, String command,
            String version) {
        commandHead = new HashMap<String, String>();
        this.superCommand = superCommand;
        this.command = command;
        this.version = version;
        protocolType = ProtocolType.valueOf(superCommand, command);
    }

    protected void addCommandHead(String key, String value) {
        this.commandHead.put(key, value);
    }

    // 生成命令：首行、命令头、空行、命令体
    public String createCommand() {
        // 子类实现 createCommandBody，生成命令体
        commandBody = createCommandBody();
        StringBuilder result = new StringBuilder();
        // 命令类型，空格分隔；版本号，空格分隔；请求标识，空格分隔；seq
        seq = NetManager.getInstance().getNextId();
        // Example: super-command login, version 5.1 and seq 7 give the first line "login 5.1 R 7".
        result.append(superCommand).append(SPACE).append(version)
                .append(SPACE).append(REQUEST).append(SPACE).append(seq)
                .append(CHANGE_LINE);
        // 命令名, 如：msg_ack
        if (JudgmentUtil.isNotEmpty(command)) {
            result.append(MESTHOD_KEY).append(command)
                    .append(CHANGE_LINE);
        }
        // 有commandBody的命令，需要设置content-Length和content-Type。
        if (JudgmentUtil.isNotEmpty(commandBody)) {
            // Counts bytes in the platform default charset, not characters; under UTF-8 two
            // Chinese characters give 6.
            result.append(CONTENT_LENGTH_KEY).append(SEMICOLON)
                    .append(commandBody.getBytes().length)
                    .append(CHANGE_LINE);
            result.append(CONTENT_TYPE_KEY).append(SEMICOLON)
                    .append(contentType).append(CHANGE_LINE);
        }
        
        //每个命令独特的head： 
        Set<String> headKeys = commandHead.keySet();
        for (String key : headKeys) {
            result.append(key).append(SEMICOLON)
                    .append(commandHead.get(key)).append(CHANGE_LINE);
        }
        // Header lines end in a bare newline; this \r\n is the blank line that separates the head
        // from the body.
        result.append(SEPARATED);
        // 命令体
        if (JudgmentUtil.isNotEmpty(commandBody)) {
            result.append(commandBody);
        }
        return result.toString();
    }

    /**
     * A null or empty result drops both content headers and the body, leaving a head-only frame.
     */
    protected abstract String createCommandBody();
}
