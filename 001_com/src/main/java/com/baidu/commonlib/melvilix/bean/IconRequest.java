/*
 * Wraps a list of IconPath entries, null until setPaths stores one by reference.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IconRequest {
    private List<IconPath> paths;

    public List<IconPath> getPaths() {
        return this.paths;
    }

    public void setPaths(List<IconPath> paths) {
        this.paths = paths;
    }
}
