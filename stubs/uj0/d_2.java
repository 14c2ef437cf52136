/*
 * Stand-in for the WeChat open SDK's "send message" call (obfuscated as uj0.d_2); its request a_2
 * carries a transaction id (a), the message (c) and the scene (d: 0 a chat, 1 the moments).
 */
package uj0;

public class d_2 {
    public static class a_2 {
        public String a;
        public r_2 c;
        public int d;
    }
}
