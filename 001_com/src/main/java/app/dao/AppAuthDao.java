/*
 * Maps AppAuthInfo objects to and from database rows. toValues adds the auth columns to the base
 * values from BaseDao, and readRow rebuilds one object from the cursor's current row, leaving the
 * shared fields to readBaseFields. readOne and readList position the cursor themselves before they
 * call readRow.
 */
package app.dao;

import model.AppAuthInfo;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AppAuthDao extends BaseDao<AppAuthInfo> {
    @Override
    public List<AppAuthInfo> readList(Cursor cursor) {
        List<AppAuthInfo> infos = new ArrayList<>();
        // Rows are walked from the first one, and each goes through readRow, so a row whose base
        // fields are rejected adds a null entry instead of being skipped.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                infos.add(readRow(cursor));
            } while (cursor.moveToNext());
        }
        return infos;
    }

    @Override
    public ContentValues toValues(AppAuthInfo value) {
        ContentValues values = super.createBaseValues(value);
        // maxAge is boxed as a Long so the Long overload of ContentValues.put is used.
        values.put("max_age", Long.valueOf(value.maxAge));
        values.put("token", value.token);
        values.put("domains", value.domains);
        values.put("app_key", value.appKey);
        values.put("app_name", value.appName);
        return values;
    }

    @Override
    public AppAuthInfo readOne(Cursor cursor) {
        // Only the first row is read, and a null or empty cursor gives null.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            return readRow(cursor);
        }
        return null;
    }

    public final AppAuthInfo readRow(Cursor cursor) {
        AppAuthInfo info = null;
        if (cursor != null) {
            int columnIndexMAX = cursor.getColumnIndex("max_age");
            int columnIndexTOKEN = cursor.getColumnIndex("token");
            int columndomains = cursor.getColumnIndex("domains");
            int columnIndexAK = cursor.getColumnIndex("app_key");
            int columndAN = cursor.getColumnIndex("app_name");
            info = new AppAuthInfo();
            // When readBaseFields reports failure, the partly built object is dropped and null is
            // returned.
            boolean b = readBaseFields(cursor, info);
            if (b) {
                info.maxAge = cursor.getLong(columnIndexMAX);
                info.token = cursor.getString(columnIndexTOKEN);
                info.domains = cursor.getString(columndomains);
                info.appKey = cursor.getString(columnIndexAK);
                info.appName = cursor.getString(columndAN);
            } else {
                info = null;
            }
        }
        return info;
    }
}
