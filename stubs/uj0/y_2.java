/*
 * Stand-in for the WeChat open SDK's web page object (obfuscated as uj0.y_2): the page's address (G).
 */
package uj0;

public class y_2 {
    public String G;
}
