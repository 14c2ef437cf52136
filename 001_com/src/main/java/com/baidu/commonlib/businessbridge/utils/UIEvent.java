/*
 * Keeps one process-wide list of registered Handlers and broadcasts notifications to each of them,
 * so any screen that registered hears of an operation finished elsewhere. register adds a handler
 * and remove drops it. Every notifications overload walks the list in registration order and sends
 * each handler its own Message. A handler keeps receiving until remove is called with the same
 * instance.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @category 管理每一个Handler，以便某个操作执行之后，我们可以通过消息事件通知所有监听的控件进行相应的处理。
 *
 */
public class UIEvent {

    private static final String TAG = "UIEvent";

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UIEvent uiEvent;
    private List<Handler> needToReflashList = null;

    private UIEvent() {
        needToReflashList = new ArrayList<Handler>();
    }

    /**
     * GetInstance
     *
     * @return this class type
     */
    public static UIEvent getInstance() {
        if (null == uiEvent) {
            synchronized (UIEvent.class) {
                if (null == uiEvent) {
                    uiEvent = new UIEvent();
                }
            }
        }
        return uiEvent;
    }

    /**
     * 消息通知
     *
     * @param message 消息
     */
    public void notifications(Message message) {
        LogUtil.V(TAG, needToReflashList.toString());
        if (null != needToReflashList && !needToReflashList.isEmpty()) {
            Iterator<Handler> it = needToReflashList.iterator();
            Handler mHandler = null;
            while (it.hasNext()) {
                mHandler = it.next();
                // Message.obtain(message) makes a fresh copy for each handler, since one Message
                // can be queued only once. The caller's own message is not sent here.
                mHandler.sendMessage(Message.obtain(message));
            }
        }
    }


    /**
     * 消息通知
     *
     * @param what 消息类型
     */
    public void notifications(int what, int arg1, int arg2, Object object, Bundle bundle) {
        if (null != needToReflashList && !needToReflashList.isEmpty()) {
            Iterator<Handler> it = needToReflashList.iterator();
            Handler mHandler = null;
            while (it.hasNext()) {
                mHandler = it.next();
                // A new Message is built inside the loop for the same reason: one per handler.
                Message message = Message.obtain();
                message.what = what;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = object;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 消息通知
     *
     * @param what 消息类型
     */
    public void notifications(int what) {
        notifications(what, 0, 0, null, null);
    }

    /**
     * 消息通知
     *
     * @param what 消息类型
     */
    public void notifications(int what, int what2) {
        // what2 travels in arg1. The String overloads put their text in obj, and the
        // three-argument form puts what3 in arg1.
        notifications(what, what2, 0, null, null);
    }

    /**
     * 消息通知
     *
     * @param what 消息类型
     */
    public void notifications(int what, String what2) {
        notifications(what, 0, 0, what2, null);
    }

    /**
     * 消息通知
     *
     * @param what  消息类型
     * @param what2 附加消息
     */
    public void notifications(int what, String what2, int what3) {
        notifications(what, what3, 0, what2, null);
    }

    /**
     * 消息注册
     *
     * @param handler Handler
     */
    public void register(Handler handler) {
        // Null is ignored, but duplicates are not checked. A handler registered twice gets every
        // notification twice and needs two remove calls.
        if (handler == null) {
            return;
        }
        needToReflashList.add(handler);
    }

    /**
     * 消息移除
     *
     * @param handler Handler
     */
    public void remove(Handler handler) {
        needToReflashList.remove(handler);
    }

}
