package com.baidu.fengchao.bean;

import com.baidu.fengchao.widget.wheelview.WheelItem;

/**
 * One percentage of the old shell's percent wheel: its id is the number itself ("30"), its name
 * the number with a percent sign ("30%").
 */
public class PercentBean implements WheelItem {
    private static final long serialVersionUID = 1L;
    private static final String PERCENT = "%";
    private String id;
    private String name;

    public void setPercent(String percent) {
        this.id = percent;
        this.name = percent + PERCENT;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
