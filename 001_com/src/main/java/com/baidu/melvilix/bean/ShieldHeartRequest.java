/*
 * Public-field request holder with no logic; params is typed Object, so a value of any type can be
 * assigned to it.
 */
package com.baidu.melvilix.bean;

import java.util.Map;

public class ShieldHeartRequest {
    public String path;
    public Object params;
    public Map<String, String> cookie;
    public Map<String, String> header;
    public String reqId;
    public String eventId;
}
