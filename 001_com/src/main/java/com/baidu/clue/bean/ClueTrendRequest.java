/*
 * Request payload selecting a trend by a single clueType value.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueTrendRequest implements INonProguard{

    public int clueType;
}
