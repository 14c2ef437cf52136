/*
 * Stand-in for the WeChat open SDK's handler of what WeChat sends back (obfuscated as
 * com.tencent.a.a.h.d_2): a request, or an answer.
 */
package com.tencent.a.a.h;

import com.tencent.a.a.d.a_2;
import com.tencent.a.a.d.b_2;

public interface d_2 {
    void a(a_2 request);

    void a(b_2 answer);
}
