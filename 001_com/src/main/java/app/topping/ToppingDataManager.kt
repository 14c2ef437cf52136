/*
 * Stores and reads pinned app entries in the ai_apps_topping table, reading and deleting through
 * the topping content URI and inserting directly through the writable database. addTopping
 * resolves each requested key against history rows first and current entries second, checks the
 * distinct-app limit, assigns descending sort indexes and inserts everything in one transaction
 * that commits only if every row went in. The delete and history queries build a parameterized
 * app_id selection with one placeholder per key. Successful direct writes post a change
 * notification on the topping URI; failures are logged in debug builds and turn into empty, false
 * or zero results.
 */
package app.topping

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import config.BuildFlags
import context.AppContext
import database.DatabaseManager
import history.HistoryProvider
import history.ToppingSortHelper
import model.ToppingInfo

object ToppingDataManager {
    const val TAG = "SwanAppToppingDataManager"
    const val SORT_INDEX_COLUMN = "sort_index"
    /**
     * Upper bound on distinct app IDs across stored and newly added entries; addTopping rejects
     * only when the union exceeds it, so exactly nine is still accepted.
     */
    const val MAX_TOPPING_COUNT = 9

    private val DEBUG = BuildFlags.DEBUG

    /**
     * Status codes of addTopping; RESULT_OK shares the value 0 with the count returned when
     * nothing was inserted or the write failed.
     */
    const val RESULT_OK: Int = 0
    const val ERROR_NOT_FOUND: Int = -1
    const val ERROR_LIMIT_EXCEEDED: Int = -2

    /**
     * Returns ERROR_NOT_FOUND when any key matches neither a history row nor a current entry,
     * ERROR_LIMIT_EXCEEDED when the union of app IDs would exceed nine, and otherwise the number
     * of rows inserted, which is 0 when the database is unavailable or a write throws. Consecutive
     * items get timestamp, timestamp + 1 and so on as topping_time.
     */
    fun addTopping(appKeys: List<String>, timestamp: Long): Int {
        if (appKeys.isEmpty()) return RESULT_OK
        val current = queryToppings()
        val targets = matchToppings(appKeys, current)
        if (targets.size != appKeys.size) return ERROR_NOT_FOUND
        // Example: eight stored apps plus two new IDs give ten and are rejected; re-adding an app
        // that is already stored does not raise the count.
        if (countDistinctApps(targets, current) > MAX_TOPPING_COUNT) {
            return ERROR_LIMIT_EXCEEDED
        }
        // New entries are indexed just below the first non-history entry, or below (size + 1) * 1000.
        val fallbackIndex = current.firstNotNullOfOrNull { if (!it.isHistory) it.sortIndex else null } ?: -1
        // Worked case: three stored entries and none non-history give 1000 * 4 - 1 = 3999, so two
        // targets get 3999 and 3998; a first non-history index of 500 gives them 499 and 498,
        // sorting them ahead of that entry.
        val baseIndex = (if (fallbackIndex < 0) 1000 * (current.size + 1) else fallbackIndex) - 1
        targets.forEach { info ->
            info.rootSource = ToppingSortHelper.resolveRootSource(info.appId)
        }
        val db = DatabaseManager.getInstance(AppContext.getContext()).writableDatabase
        if (db == null) {
            return 0
        }
        var inserted = 0
        try {
            db.beginTransaction()
            for ((offset, item) in targets.withIndex()) {
                item.sortIndex = baseIndex - offset
                val values = toContentValues(item, timestamp + offset)
                // On a constraint conflict the existing row is replaced instead of the insert
                // failing, so re-adding a stored app rewrites its index and time.
                val rowId = db.insertWithOnConflict("ai_apps_topping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                if (rowId > 0) {
                    inserted++
                }
            }
            // If any insert returned no row ID the transaction is not marked successful, so
            // endTransaction rolls back every row, yet the partial count is still returned and no
            // change is notified.
            if (inserted == appKeys.size) {
                db.setTransactionSuccessful()
                AppContext.getContext().contentResolver.notifyChange(ToppingHelper.getContentUri(), null, false)
            }
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "addToppingToDatabase:$error")
            // The finally block still ends the transaction, which rolls it back here.
            return 0
        } finally {
            try {
                // Errors while ending the transaction are only logged so they cannot replace the
                // value already chosen for return.
                db.endTransaction()
            } catch (error: Exception) {
                if (DEBUG) Log.d(TAG, "addToppingToDatabase: $error")
            }
        }
        return inserted
    }

    /**
     * Writes entries as given, keeping each item's own topping_time, sort index and root source,
     * and commits without checking row IDs; an empty list or missing database writes nothing and
     * sends no notification.
     */
    fun insertToppings(items: List<ToppingInfo>) {
        if (items.isEmpty()) return
        val db = DatabaseManager.getInstance(AppContext.getContext()).writableDatabase
        if (db == null) {
            return
        }
        try {
            db.beginTransaction()
            items.forEach { info ->
                val values = toContentValues(info)
                db.insertWithOnConflict("ai_apps_topping", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
            AppContext.getContext().contentResolver.notifyChange(ToppingHelper.getContentUri(), null, false)
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "addToppingToDatabase:$error")
        } finally {
            try {
                db.endTransaction()
            } catch (error: Exception) {
                if (DEBUG) Log.d(TAG, "addToppingToDatabase: $error")
            }
        }
    }

    /**
     * Counts the union of app IDs from both lists; null IDs together count as one entry.
     */
    private fun countDistinctApps(selected: List<ToppingInfo>, existing: List<ToppingInfo>): Int {
        val ids = HashSet<String?>()
        selected.forEach { ids.add(it.appId) }
        existing.forEach { ids.add(it.appId) }
        return ids.size
    }

    /**
     * True when the provider has at least one row for the ID; null or empty IDs, a null cursor and
     * query errors all give false.
     */
    fun isTopping(appId: String?): Boolean {
        if (appId.isNullOrEmpty()) {
            return false
        }
        val resolver = AppContext.getContext().contentResolver
        try {
            // Returning from inside use still closes the cursor.
            resolver.query(
                ToppingHelper.getContentUri(),
                null,
                "app_id = ? ",
                arrayOf(appId),
                null
            )?.use { cursor ->
                return cursor.count > 0
            }
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "checkIsToppingFromDatabase:$error")
        }
        return false
    }

    /**
     * Deletes every row through the provider with no selection; errors are only logged.
     */
    fun clearToppings() {
        val uri = ToppingHelper.getContentUri()
        try {
            AppContext.getContext().contentResolver.delete(uri, null, null)
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "clearToppingFromDatabase:$error")
        }
    }

    /**
     * Returns the provider's deleted-row count, or 0 for an empty list or a failed delete; each
     * key is bound to one placeholder from buildSelection.
     */
    fun deleteToppings(appKeys: List<String>): Int {
        if (appKeys.isEmpty()) return 0
        val resolver = AppContext.getContext().contentResolver
        var removed = 0
        val selection = buildSelection(appKeys)
        try {
            removed = resolver.delete(ToppingHelper.getContentUri(), selection, appKeys.toTypedArray())
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "deleteToppingFromDatabase:$error")
        }
        return removed
    }

    /**
     * Reads all rows ordered by sort_index; an exception midway returns the entries read so far.
     */
    fun queryToppings(): ArrayList<ToppingInfo> {
        val stored = ArrayList<ToppingInfo>()
        val resolver = AppContext.getContext().contentResolver
        try {
            resolver.query(
                ToppingHelper.getContentUri(),
                null,
                null,
                null,
                SORT_INDEX_COLUMN
            )?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return stored
                }
                do {
                    stored.add(ToppingHelper.readToppingInfo(cursor))
                } while (cursor.moveToNext())
            }
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "getToppingFromDatabase:$error")
        }
        return stored
    }

    /**
     * Example for two keys: "(app_id = ?  OR app_id = ? )"; the placeholder count must equal the
     * number of bound arguments, so callers pass the same key list as arguments.
     */
    private fun buildSelection(keys: List<String>): String {
        val builder = StringBuilder()
        builder.append("(")
        for (index in keys.indices) {
            if (index != 0) {
                builder.append(" OR ")
            }
            builder.append("app_id")
            builder.append(" = ? ")
        }
        builder.append(")")
        return builder.toString()
    }

    /**
     * Keeps the order of appKeys and skips keys with no match, which lets addTopping detect misses
     * by comparing sizes.
     */
    private fun matchToppings(appKeys: List<String>, current: List<ToppingInfo>): ArrayList<ToppingInfo> {
        val history = queryHistoryInfo(appKeys)
        val matched = ArrayList<ToppingInfo>()
        for (key in appKeys) {
            val match = findToppingInfo(key, current, history)
            if (match != null) {
                matched.add(match)
            }
        }
        return matched
    }

    /**
     * History rows win over stored entries, so a key found in both takes its name, icon and type
     * from history; keys found only among stored entries reuse that entry.
     */
    private fun findToppingInfo(appId: String, toppings: List<ToppingInfo>, candidates: List<ToppingInfo>): ToppingInfo? {
        candidates.forEach { candidate ->
            if (TextUtils.equals(candidate.appId, appId)) {
                return candidate
            }
        }
        toppings.forEach { info ->
            if (TextUtils.equals(info.appId, appId)) {
                return info
            }
        }
        return null
    }

    /**
     * Runs the same one-placeholder-per-key selection against the history provider; no rows or an
     * error give an empty or partial list.
     */
    private fun queryHistoryInfo(appKeys: List<String>): ArrayList<ToppingInfo> {
        val resolver = AppContext.getContext().contentResolver
        val uri: Uri = HistoryProvider.getContentUri()
        val selection = buildSelection(appKeys)
        val result = ArrayList<ToppingInfo>()
        try {
            resolver.query(uri, null, selection, appKeys.toTypedArray<String>(), null)?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return@use
                }
                do {
                    result.add(readBasicInfo(cursor))
                } while (cursor.moveToNext())
            }
        } catch (error: Exception) {
            if (DEBUG) Log.d(TAG, "getSwanAppInfoFromHistoryTable:$error")
        }
        return result
    }

    /**
     * Fills only the five columns shared with the history table; topping time, live fields, sort
     * index and root source keep ToppingInfo's defaults.
     */
    private fun readBasicInfo(cursor: android.database.Cursor?): ToppingInfo {
        if (cursor == null) {
            return ToppingInfo()
        }
        val info = ToppingInfo()
        info.appId = cursor.getString(cursor.getColumnIndex("app_id"))
        info.appName = cursor.getString(cursor.getColumnIndex("app_name"))
        info.appIcon = cursor.getString(cursor.getColumnIndex("app_icon"))
        info.frameType = cursor.getInt(cursor.getColumnIndex("frame_type"))
        info.payProtected = cursor.getInt(cursor.getColumnIndex("pay_protected"))
        return info
    }

    /**
     * A given toppingTime overrides the item's own value; addTopping passes per-item times,
     * insertToppings passes none.
     */
    private fun toContentValues(info: ToppingInfo, toppingTime: Long? = null): ContentValues {
        val values = ContentValues()
        values.put("app_id", info.appId)
        values.put("app_name", info.appName)
        values.put("app_icon", info.appIcon)
        values.put("frame_type", info.frameType)
        values.put("pay_protected", info.payProtected)
        values.put("topping_time", toppingTime ?: info.toppingTime)
        values.put("live_start_time", info.liveStartTime)
        values.put("live_scheme", info.liveScheme)
        values.put("sort_index", info.sortIndex)
        values.put("root_source", info.rootSource)
        return values
    }
}
