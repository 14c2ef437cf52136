package com.baidu.lixianbao.util;

import android.content.Context;

import com.baidu.lixianbao.cache.CallStatusHolder;

/** Whether a caller's number is already among the system contacts. */
public class ContactSaveHelper {
    private final Context context;

    public ContactSaveHelper(Context context) {
        this.context = context;
    }

    public boolean isSavedToContacts(String phoneNumber) {
        return phoneNumber != null && CallStatusHolder.lookUpName(context, phoneNumber) != null;
    }
}
