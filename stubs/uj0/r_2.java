/*
 * Stand-in for the WeChat open SDK's share message (obfuscated as uj0.r_2): title (b), description
 * (c), thumbnail bytes (d) and the shared object (e: text, image or web page).
 */
package uj0;

public class r_2 {
    public String b;
    public String c;
    public byte[] d;
    public Object e;
}
