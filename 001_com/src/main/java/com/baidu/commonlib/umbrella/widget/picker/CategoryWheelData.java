package com.baidu.commonlib.umbrella.widget.picker;

/**
 * A category entry of a picker wheel. Its group key is the key under which the entries of the
 * second wheel are stored, and its text is the label shown on the wheel.
 */
public class CategoryWheelData extends NewWheelData {
    private static final long serialVersionUID = 1L;

    public void setGroupKey(String groupKey) {
        setKey(groupKey);
    }

    public void setText(String text) {
        setName(text);
    }
}
