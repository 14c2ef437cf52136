/*
 * Declares access to a table whose cursor rows parse into ToppingInfo, along with clearing it and
 * giving its content URI; parseRecord and getContentUri never return null.
 */
package app.lannobex;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import topping.ToppingInfo;

public interface FavorTable {
    @NonNull
    ToppingInfo parseRecord(@NonNull Cursor data);

    void clear();

    @NonNull
    Uri getContentUri();

    /**
     * Column names of that table; the id column uses the usual Android _id name that cursor
     * adapters expect.
     */
    interface FavorColumns {
        String COLUMN_ID = "_id";
        String COLUMN_APP_ID = "app_id";
        String COLUMN_APP_NAME = "app_name";
        String COLUMN_APP_ICON = "app_icon";
        String COLUMN_FRAME_TYPE = "frame_type";
        String COLUMN_PAY_PROTECTED = "pay_protected";
        String COLUMN_TOPPING_TIME = "topping_time";
        String COLUMN_LIVE_START_TIME = "live_start_time";
        String COLUMN_LIVE_SCHEME = "live_scheme";
        String COLUMN_SORT_INDEX = "sort_index";
        String COLUMN_ROOT_SOURCE = "root_source";
    }
}
