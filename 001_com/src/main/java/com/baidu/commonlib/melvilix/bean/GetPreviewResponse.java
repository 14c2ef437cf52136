package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Public fields with no accessors; data and each entry's previewInfos may be null.
 */
public class GetPreviewResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard {
        public List<PreviewInfo> previewInfos;
    }
}
