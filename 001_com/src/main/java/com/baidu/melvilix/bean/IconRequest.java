/*
 * Holds a list of IconPath entries behind plain accessors; the list is stored by reference and is
 * null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.IconPath;

import java.util.List;

public class IconRequest {

    private List<IconPath> paths; // 创意中的图标路径

    public List<IconPath> getPaths() {
        return paths;
    }

    public void setPaths(List<IconPath> paths) {
        this.paths = paths;
    }

}
