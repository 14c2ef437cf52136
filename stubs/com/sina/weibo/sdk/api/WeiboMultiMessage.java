/*
 * Stand-in for the Weibo share SDK's post (com.sina.weibo.sdk.api.WeiboMultiMessage): its text,
 * picture and web page card.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
