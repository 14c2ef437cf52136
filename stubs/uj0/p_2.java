/*
 * Stand-in for the WeChat open SDK's image object (obfuscated as uj0.p_2): the image file's path (H).
 */
package uj0;

public class p_2 {
    public String H;
}
