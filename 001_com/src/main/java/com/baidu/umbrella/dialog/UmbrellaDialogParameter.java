/*
 * Collects what a dialog shows as public fields: title, subtitle, content, an image value, and the
 * cancelable and updateable flags. Every button and listener setter is passed through to an
 * UmbrellaDialogCallbackHandler that is created on first use. UmbrellaDialogManager later stores
 * that same handler object, so its listeners are the ones a shown dialog calls.
 */
package com.baidu.umbrella.dialog;

import android.os.Looper;

/**
 * 封装了dialog参数，都允许外界不设置
 */
public class UmbrellaDialogParameter {
    public boolean cancelable = true;
    public boolean updateable = false;// 能否更新的dialog
    public String title;
    public String subTitle;
    public String content;
    public int imageContent;
    /**
     * Package-private so UmbrellaDialogManager can register it; stays null until a setter or
     * getBtnTextArrayNotNull runs.
     */
    UmbrellaDialogCallbackHandler handler;

    private void initUmbrellaDialogOnclickHandler() {
        // A Handler needs a Looper on the creating thread, so a thread without one gets a Looper
        // prepared here. The handler is tied to the thread that first touches this parameter
        // object.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler = new UmbrellaDialogCallbackHandler();
    }

    /**
     * 获取不为空的dialog buttons
     * 
     * @return
     */
    public String[] getBtnTextArrayNotNull() {
        // Creating the handler here means even a dialog with no buttons has a handler, and the
        // returned array is then empty.
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        return handler.getBtnTextArrayNotNull();
    }

    /**
     * 设置自定义的附属对象
     * 
     * @param object
     */
    public void setPaddingObject(Object object) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        this.handler.setPaddingObject(object);
    }

    /**
     * 设置左侧按钮信息以及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空
     */
    public void setLeftButton(String btntext, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        handler.setLeftButton(btntext, listener);
    }

    /**
     * 设置中间按钮及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空
     */
    public void setMidButton(String btntext, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        handler.setMidButton(btntext, listener);
    }

    /**
     * 设置右边按钮及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空
     */
    public void setRightButton(String btntext, UmbrellaDialogOnClickListener listener) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        handler.setRightButton(btntext, listener);
    }

    /***
     * 设置可以取消的回调接口
     * 
     * @param callback
     */
    public void setOnCancelListener(UmbrellaDialogOnCancelListener callback) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        handler.setOnCancelListener(callback);
    }

    /***
     * 设置可以被关闭的回调接口
     * 
     * @param callback
     */
    public void setOnCloseListener(UmbrellaDialogOnCloseListener callback) {
        if (handler == null) {
            initUmbrellaDialogOnclickHandler();
        }
        handler.setOnCloseListener(callback);
    }
}
