package com.baidu.commonlib.melvilix.bean.drpt;

/**
 * Answer of the push register calls. No caller reads its fields; the JSON mapper ignores the
 * properties it does not hold.
 */
public class RegisterStatus {
}
