package com.baidu.fengchao.common;

import com.baidu.melvilix.common.Constants;

/**
 * The old shell's screen state: the screen in front (dialogs broadcast to the app show only
 * there), whether an account switch is under way, and the provinces to choose from.
 */
public class AppState {

    public static Object currentView;

    public static boolean accountFlag;

    /** Set when the user logged out from a screen's menu. */
    public static boolean isLogout;

    public static final String[] PROVINCES = Constants.province;

    /** A finance load error to show on the finance screen instead of loading again; null when none. */
    public static String financeErrorMessage;
}
