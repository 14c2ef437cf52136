package com.baidu.umbrella.bean;

import com.baidu.umbrella.widget.picker.WheelData;

/**
 * One entry of the do-not-disturb time wheels: id is the hour (or minute) value, name the text
 * shown, e.g. "08:00".
 */
public class MessageTimeBean implements WheelData {

    private int id;

    private String name;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
