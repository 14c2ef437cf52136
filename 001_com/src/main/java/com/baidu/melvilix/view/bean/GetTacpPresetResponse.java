/*
 * Each entry in the data list carries a single presetTacp double.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetTacpPresetResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public double presetTacp;
    }
}
