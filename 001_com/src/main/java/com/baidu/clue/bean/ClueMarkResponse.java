package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class ClueMarkResponse implements INoProguard {

    /**
     * Raw list, element type unchecked.
     */
    public List data;
}
