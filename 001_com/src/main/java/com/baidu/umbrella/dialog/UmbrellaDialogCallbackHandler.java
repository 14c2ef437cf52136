/*
 * Holds one dialog's button texts, per-button click listeners, cancel and close listeners and an
 * attached object, and turns messages into calls on them. The setters fill three fixed slots
 * (left, middle, right), and handleMessage dispatches on msg.what. For clicks, msg.arg1 counts
 * only the buttons actually set. getBtnTextArrayNotNull yields the texts of the set slots in the
 * same order, so its positions match the click index.
 */
package com.baidu.umbrella.dialog;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 具体Dialog回调监听辅助类，可以看作是dialog处理callback集合的对象
 */
public class UmbrellaDialogCallbackHandler extends Handler {

    // dialog标准能做的三种事情
    public static final int CALLBACK_TYPE_CLICK = 0x00;
    public static final int CALLBACK_TYPE_CANCEL = 0x01;
    public static final int CALLBACK_TYPE_CLOSE = 0x02;
    // 三个按钮的id
    public static final int ID_LEFT_BTN = 0;
    public static final int ID_MID_BTN = 1;
    public static final int ID_RIGHT_BTN = 2;

    private UmbrellaDialogOnCancelListener onCancelListener;
    private UmbrellaDialogOnCloseListener onCloseListener;

    /**
     * Passed unchanged to every listener call, so callbacks can reach data from whoever built the
     * dialog.
     */
    private Object paddingObject;

    /**
     * Parallel arrays indexed by ID_LEFT_BTN, ID_MID_BTN and ID_RIGHT_BTN; a slot counts as a
     * button only when its text is non-null.
     */
    private String[] btnTextArray = new String[3];
    private UmbrellaDialogOnClickListener[] btnOnclickListenerArray = new UmbrellaDialogOnClickListener[3];

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CALLBACK_TYPE_CLICK:
                // 按钮按左中右的顺序显示，index为已设置按钮中的位置
                int index = msg.arg1;
                // 点击是根据拥有的按钮来对应的，index需映射到左中右中实际设置的第index个按钮
                int j = 0;
                // Example: only left and right are set and arg1 = 1. Slot 0 is set but j = 0 does
                // not match, so j becomes 1. The null middle slot is skipped, and slot 2 matches,
                // calling the right listener with i = 2. An index beyond the set buttons matches
                // nothing and the message is ignored.
                for (int i = 0; i < btnTextArray.length; i++) {
                    if (btnTextArray[i] != null) {
                        if (j == index) {
                            // 找到了，调用
                            if (btnOnclickListenerArray[i] != null) {
                                // The listener gets the slot index (0, 1 or 2), not the compact
                                // click index from arg1.
                                btnOnclickListenerArray[i].onClick(i, paddingObject);
                            } else {
                                // 如果按钮监听器为空，我们认为是默认关闭这件事情
                                if (onCancelListener != null) {
                                    onCancelListener.onCancel(paddingObject);
                                }
                            }
                            break;
                        }
                        j++;
                    }
                }
                break;
            case CALLBACK_TYPE_CANCEL:
                if (onCancelListener != null) {
                    onCancelListener.onCancel(paddingObject);
                }
                break;
            case CALLBACK_TYPE_CLOSE:
                if (onCloseListener != null) {
                    onCloseListener.onClose(paddingObject);
                }
                break;
        }
    }

    /**
     * 获取不为空的dialog buttons
     * 
     * @return
     */
    public String[] getBtnTextArrayNotNull() {
        ArrayList<String> notnullarray = new ArrayList<String>();
        for (int i = 0; i < btnTextArray.length; i++) {
            if (btnTextArray[i] != null) {
                notnullarray.add(btnTextArray[i]);
            }
        }
        // Returns an empty array when no button text was set.
        return notnullarray.toArray(new String[notnullarray.size()]);
    }

    /**
     * 设置自定义的附属对象
     * 
     * @param object
     */
    public void setPaddingObject(Object object) {
        this.paddingObject = object;
    }

    /**
     * 设置左侧按钮信息以及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空，为空则默认取消dialog
     */
    public void setLeftButton(String btntext, UmbrellaDialogOnClickListener listener) {
        // A null text leaves the slot, and any listener already in it, unchanged, so a listener
        // cannot be attached to a button without text.
        if (btntext != null) {
            this.btnTextArray[0] = btntext;
            this.btnOnclickListenerArray[0] = listener;
        }
    }

    /**
     * 设置中间按钮及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空，为空则默认取消dialog
     */
    public void setMidButton(String btntext, UmbrellaDialogOnClickListener listener) {
        if (btntext != null) {
            this.btnTextArray[1] = btntext;
            this.btnOnclickListenerArray[1] = listener;
        }
    }

    /**
     * 设置右边按钮及监听器
     * 
     * @param btntext 需要显示的文字
     * @param listener 按钮监听器,可以为空，为空则默认取消dialog
     */
    public void setRightButton(String btntext, UmbrellaDialogOnClickListener listener) {
        if (btntext != null) {
            this.btnTextArray[2] = btntext;
            this.btnOnclickListenerArray[2] = listener;
        }
    }

    /***
     * 设置可以取消的回调接口
     * 
     * @param callback
     */
    public void setOnCancelListener(UmbrellaDialogOnCancelListener callback) {
        this.onCancelListener = callback;
    }

    /***
     * 设置可以被关闭的回调接口
     * 
     * @param callback
     */
    public void setOnCloseListener(UmbrellaDialogOnCloseListener callback) {
        this.onCloseListener = callback;
    }
}
