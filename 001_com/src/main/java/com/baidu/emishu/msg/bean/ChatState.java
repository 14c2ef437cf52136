package com.baidu.emishu.msg.bean;

/**
 * Who answers the assistant chat: the AI, a human being connected, a live queue, a human, or the
 * evaluation after a human session ended.
 */
public enum ChatState {
    AI_SERVICE,
    HUMAN_CONNECTING,
    LIVE_UP,
    HUMAN_SERVICE,
    HUMAN_SERVICE_END_EVALUATE
}
