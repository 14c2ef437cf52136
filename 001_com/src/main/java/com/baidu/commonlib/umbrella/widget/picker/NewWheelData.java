package com.baidu.commonlib.umbrella.widget.picker;

import java.io.Serializable;

/**
 * One entry of a picker wheel: the id the caller gets back, the key under which a second wheel's
 * entries are grouped, and the name shown on the wheel.
 */
public class NewWheelData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String key;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
