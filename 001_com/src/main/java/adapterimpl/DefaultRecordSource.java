package adapterimpl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.AppContext;

import app.document.RecordSource;

/**
 * The records the mini-apps keep in the app's "swan_records" preferences: one row a key (key, value);
 * none (null) while there are none.
 */
public class DefaultRecordSource implements RecordSource {
    @Nullable
    @Override
    public List<ContentValues> getRecords() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("swan_records", Context.MODE_PRIVATE);
        Map<String, ?> all = prefs.getAll();
        if (all.isEmpty()) {
            return null;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            ContentValues row = new ContentValues();
            row.put("key", entry.getKey());
            row.put("value", String.valueOf(entry.getValue()));
            rows.add(row);
        }
        return rows;
    }
}
