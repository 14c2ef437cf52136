/*
 * One shared instance requests all conversations and is itself the listener, so only its success
 * callback does any work. There it sums the unread counts, then broadcasts with the context that
 * findAllConversations saved, so that call must come first for the broadcast to go out.
 */
package com.baidu.commonlib.businessbridge.presenter;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import java.util.List;

/**
 * Reads the stored business-bridge conversations, puts their unread total into
 * Constants.setConversionMesCount and tells the open screens through the "ACTION_RECEIVE_A_MESSAGE"
 * local broadcast, as an incoming message does.
 */
public class UnreadChatCountAndInsertPresenter implements ApiRequestListener {

    /**
     * Only success callbacks whose action equals this constant are handled; any other request's
     * result is ignored.
     */
    private static final int ACTION_GET_ALL_CONVERSATIONS = 118;

    private static UnreadChatCountAndInsertPresenter instance;

    private Context context;

    private UnreadChatCountAndInsertPresenter() {
    }

    public static synchronized UnreadChatCountAndInsertPresenter getInstance() {
        if (instance == null) {
            instance = new UnreadChatCountAndInsertPresenter();
        }
        return instance;
    }

    public void findAllConversations(Context context) {
        // The application context is kept so the singleton holds no screen alive; each call
        // replaces it.
        this.context = context.getApplicationContext();
        new MelvilixAPIRequest(this.context).getAllConversations(this);
    }

    @Override
    public void onSuccess(int requestAction, Object resultObject) {
        if (requestAction != ACTION_GET_ALL_CONVERSATIONS || !(resultObject instanceof List)) {
            return;
        }
        int unreadCount = 0;
        // Entries that are not Conversation objects add nothing; for example, unread counts 2, 0
        // and 5 give 7.
        for (Object item : (List<?>) resultObject) {
            if (item instanceof Conversation) {
                unreadCount += ((Conversation) item).getNaturalUnreadCount();
            }
        }
        // The total replaces the stored count rather than adding to it.
        Constants.setConversionMesCount(unreadCount);
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_RECEIVE_A_MESSAGE"));
        }
    }

    /**
     * Failures leave the last stored count in place and send no broadcast.
     */
    @Override
    public void onError(int requestAction, ResHeader resHeader) {
    }

    @Override
    public void onIOException(int requestAction, long errorCode) {
    }
}
