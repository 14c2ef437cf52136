/*
 * Holds a list of PreviewInfo entries; the setter keeps the given list itself, so the getter
 * returns that same list or null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.PreviewInfo;

import java.util.List;

public class GetPreviewResponse {

    private List<PreviewInfo> previewInfos;

    public List<PreviewInfo> getPreviewInfos() {
        return previewInfos;
    }

    public void setPreviewInfos(List<PreviewInfo> previewInfos) {
        this.previewInfos = previewInfos;
    }

}
