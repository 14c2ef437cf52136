/*
 * Stand-in for the WeChat open SDK's request from WeChat to the app (obfuscated as
 * com.tencent.a.a.d.a_2).
 */
package com.tencent.a.a.d;

public class a_2 {
}
