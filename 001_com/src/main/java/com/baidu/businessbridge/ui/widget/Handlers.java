/*
 * Holds two shared Handler references in a lazily created singleton and offers static helpers that
 * post messages to a given Handler. Components store their Handler through the setters so other
 * code can fetch it with the getters and send to it; a getter returns null until the matching
 * setter has run. The sendMsg overloads skip a null Handler, while the dispatch helpers call the
 * Handler directly and so need a non-null one.
 */
package com.baidu.businessbridge.ui.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件反馈工具类
 */
public class Handlers {

    private Handler chatListViewHandler;
    private Handler chatExpressionHandler;

    private static Handlers handlerInstance = null;

    /**
     * 获取chatListViewHandler
     * @return
     */
    public Handler getChatListViewHandler() {
        return chatListViewHandler;
    }

    /**
     * 设置chatListViewHandler
     * @param chatListViewHandler
     */
    public void setChatListViewHandler(Handler chatListViewHandler) {
        this.chatListViewHandler = chatListViewHandler;
    }

    /**
     * 获取chatExpressionHandler
     * @return
     */
    public Handler getChatExpressionHandler() {
        return chatExpressionHandler;
    }

    /**
     * 设置chatExpressionHandler
     * @param chatExpressionHandler
     */
    public void setChatExpressionHandler(Handler chatExpressionHandler) {
        this.chatExpressionHandler = chatExpressionHandler;
    }

    /**
     * 获取Handler实例
     * @return
     */
    public static synchronized Handlers getInstance(){
        // Synchronized so two threads cannot both see null and create separate instances.
        if(null == handlerInstance){
            handlerInstance = new Handlers();
        }
        return handlerInstance;
    }

    /**
     * 构造函数
     */
    private Handlers(){
    }
    /**
     * handler发送消息
     * @param mHandler
     * @param msgId
     */
    public static void sendMsg(Handler mHandler, int msgId){
        if (mHandler != null){
            Message msg   = mHandler.obtainMessage();  
            msg.what = msgId;
            msg.sendToTarget();
        }
    }
    /**
     * handler发送消息
     * @param mHandler
     * @param msgId
     * @param obj
     */
    public static void sendMsg(Handler mHandler,int msgId,Object obj){
        if (mHandler != null){
            Message msg   = mHandler.obtainMessage();  
            msg.what = msgId;
            msg.obj = obj;
            msg.sendToTarget();
        }
    }
    
    /**
     * A String argument binds to this overload rather than the Object one; the message it builds
     * is the same.
     */
    public static void sendMsg(Handler mHandler,int msgId,String pakageName){
        if (mHandler != null){
            Message msg   = mHandler.obtainMessage();  
            msg.what = msgId;
            msg.obj = pakageName;
            msg.sendToTarget();
        }
    }
    
    /**
     * Posts a message with neither what nor obj set, so the receiver sees the defaults, such as
     * what equal to 0.
     */
    public static void sendMsg(Handler mHandler){
        if (mHandler != null){
            Message msg = mHandler.obtainMessage();
            msg.sendToTarget();
        }
    }
    
    public static void sendMsg(Handler mHandler, List<?> listResult,int messageId) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = messageId;
            msg.obj = listResult;
            msg.sendToTarget();
        }
    }

    
    
    /**
     * 通过handler向消息主动更新界面
     * @param messageId
     */
    public static void dispatchRefreshUIData(Handler handler , int messageId){
        // Builds a fresh Message instead of obtaining one from the pool; there is no null check,
        // so handler must not be null.
        Message msg = new Message();
        msg.what = messageId;
        handler.sendMessage(msg);
    }
    
    /**
     * 通过handler向消息主动更新界面
     * @param listResult
     */
    public static void dispatchRefreshArrayObject(Handler handler,
            List<?> listResult , int messageId){
        Bundle bundle = new Bundle();
        // The cast needs listResult to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("list", (ArrayList<?>) listResult);
        // The Bundle goes into msg.obj, not into the message data, so the receiver reads it as
        // (Bundle) msg.obj and then calls getSerializable("list").
        Message message = handler.obtainMessage(messageId, bundle);
        handler.sendMessage(message);
    }
    /**
     * 通过handler向消息主动更新界面
     * @param info
     */
    public static void dispatchRefreshInfo(Handler handler,
            String info , int messageId){
        Bundle bundle = new Bundle();
        // As with the list variant, the Bundle travels in msg.obj, here under the key "info".
        bundle.putString("info", info);
        Message message = handler.obtainMessage(messageId, bundle);
        handler.sendMessage(message);
    }
    
}
