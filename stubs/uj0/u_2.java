/*
 * Stand-in for the WeChat open SDK's text object (obfuscated as uj0.u_2): the text (G).
 */
package uj0;

public class u_2 {
    public String G;
}
