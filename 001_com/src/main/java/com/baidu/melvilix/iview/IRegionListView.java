/*
 * Receives a list of string sets from which the implementer builds its adapter.
 */
package com.baidu.melvilix.iview;

import java.util.List;
import java.util.Set;

public interface IRegionListView {
    public void setHanziAdapter(List<Set<String>> indexList);
}
