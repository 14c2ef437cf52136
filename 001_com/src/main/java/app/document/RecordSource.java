/*
 * Supplies ContentValues records; getRecords may return null, so callers must check for it.
 */
package app.document;

import android.content.ContentValues;

import androidx.annotation.Nullable;

import java.util.List;

/** Record-list source. */
public interface RecordSource {

    @Nullable
    List<ContentValues> getRecords();
}
