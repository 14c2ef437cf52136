/*
 * Stand-in for the Weibo share SDK's picture of a post (com.sina.weibo.sdk.api.ImageObject): a
 * bitmap or a file path.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public String imagePath;
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
