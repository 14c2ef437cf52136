package com.baidu.commonlib.widget;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 选择项类.
 *
 */
public class ChoiceItem implements INonProguard {
    public String name; //选项内容
    public boolean enable;  //选项是否可用
    /**
     * Boxed from the int constructor argument, so it is never null unless a caller sets the public
     * field.
     */
    public Integer id;  //id
    public boolean selected;    //该选项是否选中

    /**
     * 构造方法
     *
     * @param name 选项内容
     * @param id id
     * @param selected 是否选中
     * @param enable 是否可用
     */
    public ChoiceItem(String name, int id, boolean selected, boolean enable) {
        this.name = name;
        this.id = id;
        this.selected = selected;
        this.enable = enable;
    }
}
