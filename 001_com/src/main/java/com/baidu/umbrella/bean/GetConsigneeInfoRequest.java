/*
 * Builds a call that names the getConsigneeInfo method and passes a single user id.
 */
package com.baidu.umbrella.bean;

import java.util.ArrayList;
import java.util.List;

public class GetConsigneeInfoRequest {

    private static final String METHOD = "getConsigneeInfo";

    public String methodname;
    public List<List<String>> params;

    /**
     * Must be called before the request is used. For userId 42 it sets params to one inner list,
     * [["42"]], and replaces any earlier params.
     */
    public void init(long userId) {
        methodname = METHOD;
        List<String> list = new ArrayList<String>();
        list.add(String.valueOf(userId));
        params = new ArrayList<List<String>>();
        params.add(list);
    }
}
