/*
 * Keeps the local pinned-app table in step with a list delivered by ToppingSyncCenter. Registering
 * ToppingListCallback requests that list; when it arrives, the work moves onto TaskScheduler, root
 * sources from stored rows are copied onto the new items, and the table is cleared and refilled in
 * that order. Account-service observer events clear the table and request a fresh list, while
 * readToppingInfo and getContentUri serve ToppingDataManager's provider reads.
 */
package app.topping

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import config.BuildFlags
import app.facade.SwanAppServices
import model.ToppingInfo
import provider.ToppingProvider
import runtime.SwanAppRuntime
import scene.SceneStatus
import scheduler.TaskScheduler
import sync.ToppingSyncCenter
import app.document.util.ActivityLauncher
import app.document.util.ThreadUtils

object ToppingHelper : SceneStatus {
    const val TAG = "SwanAppToppingHelper"

    /**
     * Handed to ToppingSyncCenter on registration; a null list leaves the stored table unchanged.
     */
    object ToppingListCallback : (List<ToppingInfo>?) -> Unit {
        override fun invoke(list: List<ToppingInfo>?) {
            onListChanged(list)
        }

        private fun onListChanged(list: List<ToppingInfo>?) {
            if (list == null) {
                return
            }
            TaskScheduler.schedule({ dispatchList(list) }, TAG, 3)
        }

        private fun dispatchList(list: List<ToppingInfo>) {
            // Merging must read the stored rows before clearToppings removes them, otherwise no
            // root source could be carried over.
            mergeToppingList(list)
            ToppingDataManager.clearToppings()
            ToppingDataManager.insertToppings(list)
        }
    }
    
    /**
     * Provider content URI with a trailing topping path segment, used for every provider query,
     * delete and change notification on this table.
     */
    fun getContentUri(): Uri = ToppingProvider.CONTENT_URI.buildUpon()
        .appendPath("topping").build()

    fun readToppingInfo(cursor: Cursor?): ToppingInfo {
        if (cursor == null) {
            return ToppingInfo()
        }
        val info = ToppingInfo()
        info.setAppId(cursor.getString(cursor.getColumnIndex("app_id")))
        info.setAppName(cursor.getString(cursor.getColumnIndex("app_name")))
        info.setAppIcon(cursor.getString(cursor.getColumnIndex("app_icon")))
        info.setFrameType(cursor.getInt(cursor.getColumnIndex("frame_type")))
        info.setPayProtected(cursor.getInt(cursor.getColumnIndex("pay_protected")))
        info.setToppingTime(cursor.getLong(cursor.getColumnIndex("topping_time")))
        // The last four columns are read inside try so a failure there still returns the item with
        // the earlier fields set and the rest at defaults.
        try {
            info.setLiveStartTime(cursor.getLong(cursor.getColumnIndex("live_start_time")))
            info.setLiveScheme(cursor.getString(cursor.getColumnIndex("live_scheme")))
            info.setSortIndex(cursor.getInt(cursor.getColumnIndex("sort_index")))
            info.setRootSource(cursor.getString(cursor.getColumnIndex("root_source")))
        } catch (e: Exception) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace()
            }
        }

        return info
    }

    // Carries the stored root source over to the matching items of the new list.
    private fun mergeToppingList(list: List<ToppingInfo>) {
        val persisted = ToppingDataManager.queryToppings()
        if (persisted.isEmpty()) {
            return
        }
        list.forEach { item ->
            for (index in persisted.indices) {
                val cache = persisted[index]
                // Each stored row is removed once used and the loop breaks at once, so no row is
                // matched twice and the removal does not disturb iteration.
                if (item.getAppId() == cache.getAppId()) {
                    item.setRootSource(cache.getRootSource())
                    persisted.removeAt(index)
                    break
                }
            }
        }
    }

    /**
     * Only a live activity of the current frame is synced, and the work is posted to the main
     * thread.
     */
    fun updateTopping() {
        val activity = SwanAppRuntime.getCurrentFrame().getActivity()
        if (ActivityLauncher.isAlive(activity)) {
            ThreadUtils.runOnMainThread { notifyActivity(activity) }
        }
    }

    fun notifyActivity(activity: Activity) {
        SwanAppServices.provideSettingsStore().syncActivity(activity)
    }

    fun refreshToppingList() {
        ToppingSyncCenter.registerCallback(ToppingListCallback)
    }

    /**
     * Empties the table before asking for a fresh list, so readers see no entries until the
     * callback refills it.
     */
    fun clearTopping() {
        ToppingDataManager.clearToppings()
        refreshToppingList()
    }

    @JvmStatic
    fun register() {
        SwanAppServices.provideAccountService().addObserver(this)
    }

    /**
     * Ignores isTopping and schedules a clear and re-request off the calling thread.
     */
    override fun onToppingChanged(isTopping: Boolean) {
        TaskScheduler.schedule({ clearTopping() }, TAG, 3)
    }

    fun refreshToppingListAsync() {
        TaskScheduler.schedule({ refreshToppingList() }, TAG, 3)
    }
}
