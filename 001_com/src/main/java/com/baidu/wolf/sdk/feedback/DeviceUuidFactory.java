/*
 * Gives each install one fixed UUID. The first instance reads it from the private preferences
 * file, or makes a random one and saves it there. Every later instance shares the same static
 * value.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：第一次取用时生成并保存在SharedPreferences中，之后一直返回同一个UUID
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // The class lock makes two threads building the first instance together create and save a
        // single UUID rather than two different ones.
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                String id = prefs.getString(PREFS_DEVICE_ID, null);
                if (id != null) {
                    uuid = UUID.fromString(id);
                } else {
                    uuid = UUID.randomUUID();
                    // commit() writes synchronously, so the new ID is on disk before the
                    // constructor returns.
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
