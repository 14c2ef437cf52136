/*
 * Declares operations on stored favourite items: sync, insert, delete, query by key, parse cursor
 * rows into SwanFavorItemData and give their content URI. Single operations report through
 * ResultCallback and loaded lists arrive through LoadCallback.
 */
package app.lannobex;

import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.baidu.swan.apps.favordata.SwanFavorItemData;

import java.util.List;

public interface FavorManager {
    void sync();

    void delete(String key);

    void clear();

    SwanFavorItemData parseItem(Cursor cursor);

    void query(String key, ResultCallback callback);

    void queryAsync(String key, ResultCallback callback);

    void refresh();

    boolean contains(String key);

    void insert(String key);

    void remove(String key);

    void setListener(LoadCallback callback);

    void showLoginDialog(FragmentActivity activity);

    Uri getContentUri();

    /**
     * String keys naming a query word and a query limit.
     */
    public interface QueryConstants {
        String QUERY_WORD_KEY = "query_word";
        String QUERY_LIMIT_KEY = "query_limit";
    }

    public interface SortConstants {
        String SORT_INDEX_KEY = "sort_index";
        /**
         * Value 1 marks descending order for the sort index.
         */
        int SORT_DESC = 1;
    }

    public interface LoadCallback {
        void onLoadSuccess(List<SwanFavorItemData> items);

        void onLoadFail();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }
}
