/*
 * Stand-in for the picture crop library's aspect ratio (com.baidu.ucrop.model.AspectRatio; its
 * getters keep the library's shrunk names): a title (a()) and the ratio's width (b()) and height
 * (c()).
 */
package com.baidu.ucrop.model;

public class AspectRatio {
    private final String title;
    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public String a() {
        return title;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }
}
