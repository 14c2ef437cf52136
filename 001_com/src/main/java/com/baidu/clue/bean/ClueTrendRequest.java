package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Only the clue type is sent.
 */
public class ClueTrendRequest implements INoProguard{

    public int clueType;
}
