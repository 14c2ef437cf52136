package com.baidu.umbrella.dialog;

/**
 * 专门用于监听UmbrellaDialog的关闭事件
 */
public interface UmbrellaDialogOnCloseListener {
    /**
     * dialog 关闭事件的回调函数 不一定是点击到某个按钮引起的dialog关闭，
     * 
     * @param paddingObject 所有dialog都可能需要的附属对象，用于回调这个dialog的创建者
     */
    public void onClose(Object paddingObject);
}
