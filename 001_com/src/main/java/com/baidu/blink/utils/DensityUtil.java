package com.baidu.blink.utils;

/** The screen size, set when the client starts. */
public class DensityUtil {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
