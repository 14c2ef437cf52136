/*
 * Response whose data is a raw List, so its element types are not checked at compile time.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueMarkResponse implements INonProguard {

    public List data;
}
