/*
 * Declares access to stored recent-app visits with queries that return a Cursor, clearing, and URI
 * building; both URI builders never return null.
 */
package app.lannobex;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RecentAppsStore {
    /**
     * A row count of 200 shared by implementers.
     */
    int DEFAULT_LIMIT = 200;

    Cursor queryAll();

    Cursor query(String selection);

    void clear();

    @NonNull
    Uri buildUri(int type, @Nullable String value);

    @NonNull
    Uri buildContentUri(int type);

    /**
     * Columns of each visit row, including its visit time.
     */
    public interface ColumnNames {
        String COLUMN_APP_ID = "app_id";
        String COLUMN_VISIT_TIME = "visit_time";
        String COLUMN_APP_NAME = "app_name";
        String COLUMN_APP_ICON = "app_icon";
        String COLUMN_FRAME_TYPE = "frame_type";
        String COLUMN_APP_TYPE = "app_type";
    }
}
