package com.baidu.commonlib.melvilix.bean;

/**
 * One entry of the unread message count answer. No caller reads its fields; the JSON
 * mapper ignores the properties it does not hold.
 */
public class UnreadMessageCount {
}
