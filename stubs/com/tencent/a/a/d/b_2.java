/*
 * Stand-in for the WeChat open SDK's answer from WeChat to the app (obfuscated as
 * com.tencent.a.a.d.b_2): its code (0 done, -2 cancelled, else failed) and message.
 */
package com.tencent.a.a.d;

public class b_2 {
    public int errCode;
    public String icF;
}
