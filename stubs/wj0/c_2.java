/*
 * Stand-in for the WeChat open SDK's API (obfuscated as wj0.c_2): register the app (f), whether
 * sharing to the moments is supported (b), send a request to WeChat (k).
 */
package wj0;

public interface c_2 {
    boolean f(String appId);

    boolean b();

    boolean k(uj0.d_2.a_2 request);
}
