/*
 * Chooses the root source for the running app, based on the launch scene held in the runtime app
 * info. In scenes starting with the checked prefix, a missing root source is looked up from
 * ToppingSortHelper once per launch id and written back into the app info, and that call returns
 * null. Other scenes return the value that was passed in. fillRootSources copies root sources from
 * the helper's cursor onto server items, matching by app id.
 */
package app.rootsource

import android.database.Cursor
import android.util.Log
import config.BuildFlags
import app.history.ToppingSortHelper
import app.runtime.SwanAppRuntime
import app.swan.util.CloseUtils

object RootSourceManager {
    const val TAG: String = "SwanRootSourceManager"

    /**
     * Launch id for which the lookup last ran, compared with the current launch id so the lookup
     * runs only once per launch.
     */
    @Volatile
    @JvmField
    var cachedPersonId: String? = null

    fun getRootSource(appId: String?): String? {
        val appInfo =
            SwanAppRuntime.get().app.info
        val scene = appInfo.getScene()

        return resolveRootSource(appId, scene)
    }

    /**
     * 个人中心场景下使用 appInfo 中的 rootSource；为空时查询并写入 appInfo，返回 null。
     * 其他场景直接返回 historyRootSource。
     */
    fun resolveRootSource(
        appId: String?,
        historyRootSource: String?
    ): String? {
        val appInfo =
            SwanAppRuntime.get().app.info
        val scene = appInfo.getScene() ?: ""

        // A null scene becomes empty, fails the prefix test and returns historyRootSource.
        val rootSource = if (!scene.startsWith("12010044")) {
            historyRootSource
        } else {
            val rootSource = appInfo.getRootSource()
            // The lookup runs only when the stored value is null or empty, this launch id has not
            // been handled yet, and an app id is present. Otherwise the stored value, possibly
            // empty, is returned.
            if (rootSource.isNullOrEmpty() && cachedPersonId != appInfo.getLaunchId() && !appId.isNullOrEmpty()) {
                val tempRootSource =
                    ToppingSortHelper.getRootSource(appId)
                cachedPersonId = appInfo.getLaunchId()
                appInfo.setRootSource(tempRootSource)
                if (BuildFlags.DEBUG) {
                    Log.d(TAG, "updateRootSourceForPersonCenterScene:${tempRootSource}")
                }
                // The call that does the lookup returns null, and later calls in the same launch
                // read the value now stored in appInfo.
                return null
            }
            rootSource
        }

        return rootSource
    }

    /**
     * 获取默认的rootSource
     */
    fun getDefaultRootSource(): String? {
        val historyRootSource =
            SwanAppRuntime.get().app.info.getRootSource()
        val rootSource =
            resolveRootSource(SwanAppRuntime.get().getAppId(), historyRootSource)
        // An empty string is turned into null, so callers see only null or a non-empty value.
        return if (rootSource.isNullOrEmpty()) null else rootSource
    }

    fun fillRootSources(serverData: List<RecommendTitleContract>) {
        val rootMap = HashMap<String, String>()
        val cursor: Cursor? = ToppingSortHelper.queryCursor()
        // A null or empty cursor leaves the map empty, so every item below gets null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val appId = cursor.getString(cursor.getColumnIndex("app_id"))
                val rootIndex = cursor.getColumnIndex("root_source")
                // Rows with no root_source column store an empty string.
                val rootSource = if (rootIndex >= 0) cursor.getString(rootIndex) else ""
                if (!appId.isNullOrEmpty()) {
                    // If an app id repeats, the later row overwrites the earlier one.
                    rootMap[appId] = rootSource
                }
            } while (cursor.moveToNext())
        }
        // Runs after the loop whether or not any rows were read.
        CloseUtils.closeSafely(cursor)
        for (appInfo in serverData) {
            // Items whose app id has no row get null, which replaces any earlier value.
            appInfo.rootSource = rootMap[appInfo.appId]
        }
    }
}
