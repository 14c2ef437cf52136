package com.baidu.businessbridge.bean;

/**
 * Holds three notification switches as public booleans with no accessors, and each starts false.
 * TRUE and FALSE give their int form.
 */
public class Settings {

    /**
     * Log flag.
     */
    private static final String TAG = "Settings";

    /**
     * True.
     */
    public static final int TRUE = 1;

    /**
     * False.
     */
    public static final int FALSE = 0;

    /**
     * Setting sound.
     */
    public boolean sound;

    /**
     * Setting shock.
     */
    public boolean shock;

    /**
     * Setting push.
     */
    public boolean push;

    /**
     * To string.
     * 
     * @return : String
     */
    public String toString() {
        return "Settings [sound=" + sound + ", shock=" + shock + ", push=" + push + "]";
    }

}
