/*
 * Reports a checkbox click by group position, child position and checked status.
 */
package com.baidu.melvilix.iview;

public interface ISecondCheckboxListener {
    public void checkboxClick(int groupPosition, int childPosition, int checkedStatus);
}
