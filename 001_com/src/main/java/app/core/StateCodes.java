/*
 * Holds the smallest and largest valid state code values, 1100 and 99999.
 */
package app.core;

/**
 * 状态代码注册
 */
public final class StateCodes {

    public static final int MIN_CODE = 1100;// 最小有效状态号
    public static final int MAX_CODE = 99999;// 最大有效状态号
}
