/*
 * Dispatches dialog callbacks from Messages: msg.what picks a button click, a cancel or a close,
 * and each callback receives the object stored by setPaddingObject. Buttons live in three fixed
 * slots (left, mid, right), each holding a text and a listener, and a slot counts as present only
 * while its text is non-null. getBtnTextArrayNotNull lists the present texts in slot order. Click
 * messages carry an index into that compacted list, which handleMessage maps back to the slot.
 * Listeners and texts are read at dispatch time, so they must be set before the message arrives.
 */
package com.baidu.commonlib.umbrella.dialog;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 该Handler在弹窗的回调执行流程中起到"数据枢纽"的作用
 * <p>
 * 当弹窗关闭、取消或者按下弹窗的按钮时触发运行。
 * <p>
 * 使用者在使用的时候对弹窗的按钮进行相应的设置即可<br/>
 * {@link #setLeftButton(String, UmbrellaDialogOnClickListener)}<br/>
 * {@link #setMidButton(String, UmbrellaDialogOnClickListener)}<br/>
 * {@link #setRightButton(String, UmbrellaDialogOnClickListener)}<br/>
 * <p>
 * 对以上方法的显式说明：
 * 1. 该Handler会自动管理按钮的<span style="color:red"><i>顺序</i></span>，不用开发者自己设定 。<br/>
 * 2. 该Handler在运行时会根据开发者在触发弹窗之前设定的监听器进行回调<br/>
 * 3. 按钮显示的文案不允许为空，当第一个参数为空的时候该按钮不会被设置<br/>
 * 4. 弹窗的按钮最多3个<br/>
 * <p>
 * 对于使用者来说，可能的使用例子如下：
 * <pre>
 * handler.setOnCancelListener(this); //设置取消回调
 * handler.setOnCloseListener(this); //设置关闭回调
 * handler.setLeftButton("需要被显示的文案",this);
 *
 * // 此处设置了中间按钮的文案，没有为其设置点击响应，此时当弹窗的中间按钮被按下时回调OnCancelListener
 * handler.setMidButton("新中间按钮文案", null);
 * </pre>
 */
public class UmbrellaDialogCallbackHandler extends Handler {
    /**
     * Passed unchanged to every listener call; it is null until setPaddingObject is called.
     */
    private Object paddingObject;

    /**
     * Indexed by ID_LEFT_BTN, ID_MID_BTN and ID_RIGHT_BTN, and the listener array uses the same
     * slots.
     */
    private String[] btnTextArray = new String[3];
    private UmbrellaDialogOnClickListener[] btnOnclickListenerArray = new UmbrellaDialogOnClickListener[3];

    private UmbrellaDialogOnCancelListener onCancelListener;
    private UmbrellaDialogOnCloseListener onCloseListener;

    /** 按钮点击回调的消息类型 */
    public static final int CALLBACK_TYPE_CLICK = 0;

    /** 取消回调的消息类型 */
    public static final int CALLBACK_TYPE_CANCEL = 1;

    /** 关闭回调的消息类型 */
    public static final int CALLBACK_TYPE_CLOSE = 2;

    /** 当前弹窗第一个按钮ID */
    public static final int ID_LEFT_BTN = 0;

    /** 当前弹窗第二个按钮ID */
    public static final int ID_MID_BTN = 1;

    /** 当前弹窗第三个按钮ID */
    public static final int ID_RIGHT_BTN = 2;

    /** 返回当前弹窗已设置的按钮文案 */
    public String[] getBtnTextArrayNotNull() {
        // With left and right set and mid unset this returns [left, right]; the order must match
        // the position counting in handleMessage.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < btnTextArray.length; i++) {
            if (btnTextArray[i] != null) {
                list.add(btnTextArray[i]);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Runs on the Looper the handler was bound to at construction; the implicit constructor uses
     * the creating thread's Looper.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        // 触发单个按钮点击回调
            case CALLBACK_TYPE_CLICK:

                // arg1 is a position among present buttons, not a slot ID. With left and right
                // set, arg1 = 1 skips the null mid slot and lands on slot 2, so the listener
                // receives i = 2. A position at or beyond the present count matches nothing and no
                // callback runs.
                int btnPosition = msg.arg1;

                int p = 0;
                for (int i = 0; i < btnTextArray.length; i++) {
                    if (btnTextArray[i] != null) {
                        if (p == btnPosition) {

                            // A present button without its own listener falls back to the cancel
                            // listener; if that is also null, the click does nothing.
                            if (btnOnclickListenerArray[i] != null) {
                                btnOnclickListenerArray[i].onClick(i, paddingObject);
                            } else if (onCancelListener != null) {
                                onCancelListener.onCancel(paddingObject);
                            }

                            break;
                        }

                        p++;
                    }
                }

                break;

        // 触发点击取消/周边回调
            case CALLBACK_TYPE_CANCEL:
                if (onCancelListener != null) {
                    onCancelListener.onCancel(paddingObject);
                }
                break;

        // 触发关闭回调
            case CALLBACK_TYPE_CLOSE:
                if (onCloseListener != null) {
                    onCloseListener.onClose(paddingObject);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置弹窗响应左按钮的点击时间的回调
     * 
     * @param text 展示文案，不允许为空
     * @param onClickListener 响应操作，允许为空
     */
    public void setLeftButton(String text, UmbrellaDialogOnClickListener onClickListener) {
        // A null text leaves the slot as it was, so a button already set cannot be cleared through
        // this method.
        if (text == null) {
            return;
        }

        btnTextArray[ID_LEFT_BTN] = text;
        btnOnclickListenerArray[ID_LEFT_BTN] = onClickListener;
    }

    /**
     * 设置弹窗响应中按钮的点击时间的回调
     * 
     * @param text 展示文案，不允许为空
     * @param onClickListener 响应操作，允许为空
     */
    public void setMidButton(String text, UmbrellaDialogOnClickListener onClickListener) {
        // Same rule as setLeftButton: a null text is ignored and the slot keeps its earlier text
        // and listener.
        if (text == null) {
            return;
        }

        btnTextArray[ID_MID_BTN] = text;
        btnOnclickListenerArray[ID_MID_BTN] = onClickListener;
    }

    /**
     * 设置弹窗响应右按钮的点击时间的回调
     * 
     * @param text 展示文案，不允许为空
     * @param onClickListener 响应操作，允许为空
     */
    public void setRightButton(String text, UmbrellaDialogOnClickListener onClickListener) {
        // Same rule as setLeftButton: a null text is ignored and the slot keeps its earlier text
        // and listener.
        if (text == null) {
            return;
        }

        btnTextArray[ID_RIGHT_BTN] = text;
        btnOnclickListenerArray[ID_RIGHT_BTN] = onClickListener;
    }

    /** 设置取消/周边点击回调 */
    public void setOnCancelListener(UmbrellaDialogOnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /** 设置关闭回调 */
    public void setOnCloseListener(UmbrellaDialogOnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * 设置待返回的相应数据
     * 
     * @param padding 回调时传回的数据对象
     */
    public void setPaddingObject(Object padding) {
        this.paddingObject = padding;
    }
}
