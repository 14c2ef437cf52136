/*
 * Maps phone numbers to contact display names using a shared in-memory cache. getName answers from
 * the cache when it holds a non-empty name. Otherwise it returns null, runs getNameByNumber on a
 * five-thread pool, caches the result and passes it to the ContactsCallback on the calling thread
 * through a Handler. clearCache swaps in an empty map and sets the flag that isCacheCleared
 * reports.
 */
package com.baidu.lixianbao.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactsOperateManager {
    private static final String TAG = ContactsOperateManager.class.getSimpleName();
    /**
     * True after clearCache until a background lookup stores a name.
     */
    private boolean isNameCacheCleared = true;
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    private static ContactsOperateManager instance;
    private HashMap<String, String> nameMap = new HashMap<String, String>();

    private ContactsOperateManager() {
    }

    public static ContactsOperateManager getInstance() {
        if (null == instance) {
            instance = new ContactsOperateManager();
        }
        return instance;
    }

    /**
     * A null return means a lookup was started; the name then arrives through contactsCallback
     * with callId, so the caller can match it to its request.
     */
    public String getName(final String phoneNumber, final long callId, final ContactsCallback contactsCallback) {
        LogUtil.D(TAG, "getName,phoneNumber:" + phoneNumber + ",callId:" + callId);
        synchronized (this) {
            if (nameMap.containsKey(phoneNumber)) {
                String name = nameMap.get(phoneNumber);
                // An empty cached value, as stored for an empty phoneNumber, is treated as a miss
                // and looked up again.
                if (!TextUtils.isEmpty(name)) {
                    LogUtil.D(TAG, "name=" + name);
                    return name;
                }
            }
        }

        // Bound to the looper of the thread calling getName, which must have one; the callback
        // runs on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                contactsCallback.nameGeted((String) msg.obj, callId);
            }
        };

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String name = getNameByNumber(phoneNumber);
                // An unknown number caches and delivers itself, so the next request for it returns
                // synchronously.
                if (TextUtils.isEmpty(name))
                    name = phoneNumber;
                synchronized (ContactsOperateManager.this) {
                    nameMap.put(phoneNumber, name);
                }

                isNameCacheCleared = false;

                Message msg = handler.obtainMessage(0, name);
                handler.sendMessage(msg);
            }
        });
        return null;
    }

    /**
     * Runs a blocking query for rows whose number equals phoneNumber exactly and returns the first
     * row's display name. It returns null for empty input, a null cursor, no match or an
     * exception.
     */
    public String getNameByNumber(String phoneNumber) {
        String name = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            Log.d(TAG, "getNameByNumber : " + phoneNumber);

            Cursor people = null;
            String[] projection = { ContactsContract.PhoneLookup.DISPLAY_NAME };
            try {
                ContentResolver resolver = UmbrellaApplication.getInstance().getContentResolver();
                people = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phoneNumber }, null);
                if (people == null)
                    return null;
                if (people.moveToFirst()) {
                    int nameFieldColumnIndex = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    name = people.getString(nameFieldColumnIndex);
                    Log.d(TAG, "get name" + name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != people) {
                    people.close();
                }
            }
        }
        return name;
    }

    /**
     * A lookup still running when the map is replaced writes into the new map.
     */
    public void clearCache() {
        synchronized (this) {
            nameMap = new HashMap<String, String>();
        }
        isNameCacheCleared = true;
    }

    public boolean isCacheCleared() {
        return isNameCacheCleared;
    }

    public interface ContactsCallback {
        public void nameGeted(String name, long callId);
    }
}
