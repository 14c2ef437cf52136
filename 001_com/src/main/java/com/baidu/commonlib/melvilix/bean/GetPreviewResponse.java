/*
 * Nests PreviewInfo lists inside a list of Data entries, all exposed as public fields.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetPreviewResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public List<PreviewInfo> previewInfos;
    }
}
