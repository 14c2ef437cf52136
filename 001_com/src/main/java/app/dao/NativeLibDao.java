/*
 * Maps NativeLibInfo records to and from rows. toValues extends BaseDao's base values with the max
 * age, ABI id and library name, and readRow restores them from the current cursor row once
 * readBaseFields accepts the shared fields. readOne reads only the first row and readList reads
 * every row, and both position the cursor before calling readRow.
 */
package app.dao;

import model.NativeLibInfo;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pms.store.PmsColumns;
import abi.AbiParser;

public class NativeLibDao extends BaseDao<NativeLibInfo> implements PmsColumns.SoLibColumns {

    @Override
    public List<NativeLibInfo> readList(Cursor cursor) {
        List<NativeLibInfo> infos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                infos.add(readRow(cursor));
            } while (cursor.moveToNext());
        }

        return infos;
    }

    @Override
    public ContentValues toValues(NativeLibInfo value) {
        ContentValues values = super.createBaseValues(value);

        values.put("max_age", Long.valueOf(value.maxAge));
        // The ABI is stored by its id, and readRow turns that stored string back into an ABI
        // through AbiParser.parse, so both directions depend on the same id form.
        values.put("abi", value.abi.id);
        values.put("lib_name", value.libName);
        return values;
    }

    @Override
    public NativeLibInfo readOne(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            return readRow(cursor);
        }

        return null;
    }

    public final NativeLibInfo readRow(Cursor cursor) {
        NativeLibInfo info = null;
        if (cursor != null) {
            info = new NativeLibInfo();
            boolean b = readBaseFields(cursor, info);
            if (b) {
                // Column indexes are looked up by name on every row, and getColumnIndex gives -1
                // for a column the cursor lacks.
                info.maxAge = cursor.getLong(columnIndexOf(cursor,"max_age"));
                info.abi = AbiParser.parse(cursor.getString(columnIndexOf(cursor,"abi")),null);
                info.libName = cursor.getString(columnIndexOf(cursor,"lib_name"));
            } else {
                info = null;
            }
        }

        return info;
    }

    public static int columnIndexOf(@NonNull Cursor cursor, @NonNull String columnName) {
        return cursor.getColumnIndex(columnName);
    }
}
