package com.baidu.fengchao.adapter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

import java.util.List;
import java.util.Map;

/**
 * The old shell's message list: the app's message rows (app.adapter.MessageListAdapter) over the
 * list the screen holds, to which a loaded page is added.
 */
public class MessageListAdapter extends app.adapter.MessageListAdapter {

    /** @param bindAccountMap the accounts bound to the user, by name (kept for the rows) */
    public MessageListAdapter(Context context, List<Message> messages, Map<String, String> bindAccountMap) {
        super(messages, context);
    }

    public void addMessages(List<Message> messages) {
        if (messages != null && listData != messages) {
            listData.addAll(messages);
        }
    }
}
