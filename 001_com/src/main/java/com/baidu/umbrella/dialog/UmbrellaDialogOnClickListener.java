package com.baidu.umbrella.dialog;

/**
 * UmbrellaDialog专门用于监听UmbrellaDialog中各个按钮点击事件的监听器，通过这个监听器的回调函数传递相应的id
 */
public interface UmbrellaDialogOnClickListener {
    /**
     * 按钮点击事件的回调函数
     * 
     * @param ID 按钮id（左中右）
     * @param paddingObject 所有dialog都可能需要的附属对象，用于回调这个dialog的创建者
     */
    public void onClick(int ID, Object paddingObject);
}
