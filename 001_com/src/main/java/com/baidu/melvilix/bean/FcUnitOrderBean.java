package com.baidu.melvilix.bean;

import com.baidu.umbrella.widget.picker.WheelData;

/**
 * One option of the batch bid pickers (bid mode, raise/lower): id is the option code, name the
 * text shown in the wheel. It is handed to SinglePickerActivity and comes back as
 * "return_selected1".
 */
public class FcUnitOrderBean implements WheelData {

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
