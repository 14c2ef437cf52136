/*
 * Carries core words, business point ids and a user id.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetTacpPresetRequest implements INonProguard{

    public List<String> coreWords;
    public List<Long> businessPointIds;
    public long userId;
}
