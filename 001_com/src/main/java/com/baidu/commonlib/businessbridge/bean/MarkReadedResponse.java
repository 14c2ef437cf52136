package com.baidu.commonlib.businessbridge.bean;

/**
 * Answer of the mark-messages-read call. It is parsed only to tell success from failure; no caller
 * reads its fields.
 */
public class MarkReadedResponse {
}
