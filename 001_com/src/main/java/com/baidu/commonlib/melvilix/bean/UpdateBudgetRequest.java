/*
 * Request body whose only content is an accountInfo map of string keys to values of any type.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;

public class UpdateBudgetRequest implements INonProguard {

    public HashMap<String, Object> accountInfo;

}
