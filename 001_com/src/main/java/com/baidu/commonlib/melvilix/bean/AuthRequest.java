/*
 * Carries a list of authority names in one public field.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class AuthRequest implements INonProguard{

    public List<String> authNames;
}
