package com.baidu.commonlib.melvilix.bean;

/**
 * Answer of the message reading status call. No caller reads its fields; the JSON
 * mapper ignores the properties it does not hold.
 */
public class ReadingStatusResponse {
}
