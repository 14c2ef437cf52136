package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class GetTacpPresetResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard{
        /**
         * A primitive double, so an unset value reads as 0.0, not null.
         */
        public double presetTacp;
    }
}
