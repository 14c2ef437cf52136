/*
 * Holds sessionId, signData and uid as public String fields, with no checks or accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class CheckUnionWidgetResultRequest {
    public String sessionId;
    public String signData;
    public String uid;
}
