package com.baidu.lixianbao.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.baidu.commonlib.melvilix.DataManager;

import java.util.HashMap;
import java.util.Map;

/** The names of the system contacts by phone number, looked up once and kept until cleared. */
public class CallStatusHolder {
    private static final CallStatusHolder INSTANCE = new CallStatusHolder();
    private final Map<String, String> names = new HashMap<String, String>();
    /** Set when the names were cleared (a contact was saved), until a list asks once. */
    private boolean dataChanged;

    public static CallStatusHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void clearCache() {
        names.clear();
        dataChanged = true;
    }

    /** Whether the contacts changed since the last ask, so that a list showing their names reloads. */
    public synchronized boolean isDataChanged() {
        boolean changed = dataChanged;
        dataChanged = false;
        return changed;
    }

    /** The contact's name of the number, or null when no contact has it. */
    public synchronized String findContactName(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return null;
        }
        if (names.containsKey(phoneNumber)) {
            return names.get(phoneNumber);
        }
        String name = lookUpName(DataManager.getInstance().getContext(), phoneNumber);
        names.put(phoneNumber, name);
        return name;
    }

    public static String lookUpName(Context context, String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
