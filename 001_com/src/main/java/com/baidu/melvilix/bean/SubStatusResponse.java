/*
 * Response carrying a list of SubStatus entries from the commonlib package; the list is null until
 * setSubScribes is called.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.SubStatus;

import java.util.List;

public class SubStatusResponse {
    private List<SubStatus> subScribes;

    public List<SubStatus> getSubScribes() {
        return subScribes;
    }

    public void setSubScribes(List<SubStatus> subScribes) {
        this.subScribes = subScribes;
    }
}
