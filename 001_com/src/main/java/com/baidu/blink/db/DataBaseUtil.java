/*
 * Reads one column of a cursor's current row by name, giving null, 0 or 0L when the column is
 * missing instead of passing a -1 index to the cursor.
 */
package com.baidu.blink.db;

import android.database.Cursor;

public class DataBaseUtil {

    public static String getStringValue(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    public static int getIntValue(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getInt(index);
    }

    public static long getLongValue(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getLong(index);
    }
}
