/*
 * Serializable wrapper for one detail entry as a string map; the map is stored and returned as the
 * same instance, never copied.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.Map;

/**
 * 新接口返回的优化详情条目，字段以键值表给出（如 showword、showqscore）
 */
public class NewDetailResItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
