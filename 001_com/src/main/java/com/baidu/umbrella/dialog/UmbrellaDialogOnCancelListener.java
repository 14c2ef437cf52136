package com.baidu.umbrella.dialog;

/**
 * 专门用于监听UmbrellaDialog的取消事件
 */
public interface UmbrellaDialogOnCancelListener {
    /**
     * dialog 取消事件的回调函数 不一定是点击到某个按钮引起的
     * 
     * @param paddingObject 所有dialog都可能需要的附属对象，用于回调这个dialog的创建者
     */
    public void onCancel(Object paddingObject);
}
