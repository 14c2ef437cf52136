/*
 * Turns route, launch and package-download timing data into performanceObserverEvent events and
 * dispatches them through AppController. Timeline marks from an OptionsFlow are gathered into a
 * timestamp object, then entry type, navigation type, page id and paths are added. Route tracking
 * has two phases. RouteStartListener first flushes any cached route whose routeId differs, then
 * caches the new route; RouteEndListener flushes the same way, then dispatches the end event and
 * clears the cache. lastRouteData is the only state these calls share, while launch and download
 * reports are dispatched straight away.
 */
package app.perf

import app.document.util.JsonUtils
import app.document.util.PathUtils

import org.json.JSONObject

import app.event.PerfEvent

import app.controller.AppController

import app.startup.StartupTracker

import app.runtime.SwanAppRuntime

import app.callback.ResultCallback

object PerfEvents {

    const val PERFORMANCE_OBSERVER_EVENT = "performanceObserverEvent"

    const val FE_START_LOAD_APP_JS = "fe_start_load_app_js"
    const val FE_END_LOAD_APP_JS = "fe_end_load_app_js"

    const val ENTRY_TYPE = "entryType"

    const val NAME = "name"

    const val PACKAGE_NAME = "packageName"

    const val PACKAGE_SIZE = "packageSize"

    const val NAVIGATION_TYPE = "navigationType"

    const val PAGE_ID = "pageId"

    const val PATH = "path"

    const val REFERRER_PATH = "referrerPath"

    const val REFERRER_PAGE_ID = "referrerPageId"

    const val TIMESTAMP = "timestamp"

    /** 缓存的页面切换事件 id，用于核对页面切换事件 */
    const val ROUTE_ID = "routeId"

    /** 全部包 */
    const val ALL_PACKAGES = "__ALL__"
    /** 应用包 */
    const val APP_PACKAGE = "__APP__"

    const val LOAD_PACKAGE = "loadPackage"
    const val DOWNLOAD_PACKAGE = "downloadPackage"
    const val APP_LAUNCH = "appLaunch"

    const val LAUNCH = "launch"
    const val ROUTE = "route"

    /**
     * The list order sets the key order in the timestamp object; buildTimings leaves out marks
     * that are missing or have a non-positive time.
     */
    val TIMELINE_EVENT_NAMES = listOf(
        "naStart",
        "master_dispatch_start",
        FE_START_LOAD_APP_JS,
        FE_END_LOAD_APP_JS,
        "fe_route_start",
        "na_first_receive_action",
        "na_push_page_end",
        "na_page_show",
        "na_first_paint",
        "na_first_meaningful_paint",
        "slave_first_rendered",
        "slave_first_recieve_data",
    )

    /**
     * Returns {"timestamp":{name:time}}; for example, if only naStart has a time of 1200, the
     * result is {"timestamp":{"naStart":1200}}, and the inner object is empty when no mark is set.
     */
    private fun buildTimings(flow: OptionsFlow): JSONObject {
        val perf = JSONObject()
        for (eventName in TIMELINE_EVENT_NAMES) {
            val mark = flow.mark(eventName)
            val valueTs = mark?.time() ?: 0L
            if (valueTs > 0) {
                JsonUtils.put(perf, eventName, valueTs)
            }
        }
        val timings = JSONObject()
        JsonUtils.put(timings, TIMESTAMP, perf)
        return timings
    }

    private fun buildRouteEvent(flow: OptionsFlow): JSONObject {
        val perf = buildTimings(flow)
        JsonUtils.put(perf, ENTRY_TYPE, ROUTE)
        JsonUtils.put(perf, NAVIGATION_TYPE, flow.navigationTypeOf())
        // The cast yields null unless the extra is a String.
        JsonUtils.put(perf, REFERRER_PAGE_ID, flow.extra("na_multi_jump_src_slave_id") as? String)
        JsonUtils.put(
            perf, REFERRER_PATH, PathUtils.normalize(
                flow.options()
                    .optString("na_multi_jump_src_path")
            )
        )
        JsonUtils.put(
            perf, PATH, PathUtils.normalize(
                flow.options()
                    .optString("na_multi_jump_dst_path")
            )
        )
        // The page id is taken from the controller's current page when the event is built, not
        // from the flow.
        JsonUtils.put(perf, PAGE_ID, AppController.get().currentPageId())
        return perf
    }

    private fun buildLaunch(flow: OptionsFlow): JSONObject {
        val perf = buildTimings(flow)
        JsonUtils.put(perf, ENTRY_TYPE, LAUNCH)
        JsonUtils.put(perf, NAVIGATION_TYPE, APP_LAUNCH)
        // Uses the flow's slaveId extra when it is a String, otherwise the controller's current
        // page id.
        val pageId = flow.extra("slaveId") as? String ?: AppController.get().currentPageId()
        // An empty path argument is treated like a missing one, so the controller's current page
        // path is used instead.
        val path = flow.stringArg(PATH)?.ifEmpty { null }
            ?: AppController.get().currentPagePath()
        JsonUtils.put(perf, PAGE_ID, pageId)
        JsonUtils.put(perf, PATH, path)
        return perf
    }

    private fun reportRouteEnd(flow: OptionsFlow) {
        val perf = buildRouteEvent(flow)
        dispatch(perf)
        // Clearing the cache means a route start cached for this same routeId is dropped in favour
        // of this end event instead of being flushed later.
        lastRouteData = null
    }

    private fun reportLaunch(flow: OptionsFlow) {
        val perf = buildLaunch(flow)
        dispatch(perf)
    }

    /**
     * 发生 route 事件时，若缓存的 routeId 与当前 routeId 不一致，上报缓存的页面切换数据
     */
    private fun reportPendingRoute(currentFlow: OptionsFlow) {
        /** 存在未上报的页面切换事件 */
        if (lastRouteData != null) {
            // optString gives an empty string when the key is absent, so a null current id never
            // matches and the cache is flushed.
            val prevRouteId = lastRouteData?.optString(ROUTE_ID)
            val currRouteId = currentFlow.extra("na_multi_jump_route_id") as? String
            // For example, cached "r1" against a current "r1" keeps the cache, while a current
            // "r2" dispatches the r1 data.
            if (currRouteId == prevRouteId) {
                /** routeId 一致，保留缓存 */
            } else {
                lastRouteData?.run {
                    // routeId is bookkeeping only and is removed before the cached object is sent.
                    remove(ROUTE_ID)
                    dispatch(this)
                }
                lastRouteData = null
            }
        }
    }

    private fun cacheRouteStart(flow: OptionsFlow) {
        val perf = buildRouteEvent(flow)
        val currRouteId = flow.extra("na_multi_jump_route_id")
        // Stores the routeId inside the cached event so that a later flow can be compared against
        // it.
        JsonUtils.put(perf, ROUTE_ID, currRouteId as? String)
        lastRouteData = perf
    }

    fun reportStartupDownload() {
        val flow = FlowRegistry.find("startup") ?: return
        // Returns early, skipping the StartupTracker calls as well, when the startup flow or
        // either download mark is missing.
        val downloadStart = flow.mark("aps_start_download")?.time() ?: return
        val downloadEnd = flow.mark("aps_end_download")?.time() ?: return
        val subPkgSize = flow.extra("first_sub_pkg_size") as? Long ?: 0L
        val appInfo = SwanAppRuntime.get().app().info().pmsAppInfo()
        // Adds the first sub-package size and appInfo.q, each defaulting to 0.
        val loadPackageSize = subPkgSize + (appInfo?.q ?: 0L)
        // For example, start 1000, end 1500 and size 2048 give a report under __ALL__; equal start
        // and end give no report, but the tracker calls still run.
        if (downloadStart > 0
            && (downloadEnd - downloadStart) > 0
            && loadPackageSize > 0
        ) {
            reportPackageLoad(
                loadPackageSize, downloadStart, downloadEnd,
                ALL_PACKAGES
            )
        }
        StartupTracker.trackDownloadTiming()
        StartupTracker.trackDownloadSize()
    }

    /**
     * Unlike dispatch, the fields go in as event params, with the two download times nested under
     * timestamp; packageName defaults to __APP__.
     */
    fun reportPackageLoad(
        packageSize: Long,
        apsStartDownload: Long,
        apsEndDownload: Long,
        packageName: String? = APP_PACKAGE
    ) {
        val perf = PerfEvent(PERFORMANCE_OBSERVER_EVENT)
        perf.putParam(ENTRY_TYPE, LOAD_PACKAGE)
        perf.putParam(NAME, DOWNLOAD_PACKAGE)
        perf.putParam(PACKAGE_NAME, packageName)
        perf.putParam(PACKAGE_SIZE, packageSize)
        val timestamps = JSONObject()
        JsonUtils.put(timestamps, "aps_start_download", apsStartDownload)
        JsonUtils.put(timestamps, "aps_end_download", apsEndDownload)
        perf.putParam(TIMESTAMP, timestamps)
        AppController.get().dispatchEvent(perf)
    }

    /**
     * Wraps the JSON under the data key of a new performanceObserverEvent.
     */
    private fun dispatch(json: JSONObject) {
        val perf = PerfEvent(PERFORMANCE_OBSERVER_EVENT)
        perf.putData("data", json)
        AppController.get().dispatchEvent(perf)
    }

    /** 缓存的 route 数据，等待上报 */
    var lastRouteData: JSONObject? = null

    /**
     * For example, type 10 gives navigateBack, and a missing type reads as 0 through optInt, which
     * gives navigateTo.
     */
    private fun OptionsFlow.navigationTypeOf(): String {
        return when (options().optInt("type")) {
            0, 8, 9 -> "navigateTo"
            1, 10 -> "navigateBack"
            2 -> "redirectTo"
            3 -> "reLaunch"
            4, 5, 6, 7 -> "switchTab"
            else -> "unknown"
        }
    }

    /**
     * Order matters here: the pending route is flushed before the new start is cached, otherwise
     * the new cache would overwrite it without it being reported.
     */
    class RouteStartListener : ResultCallback<OptionsFlow> {
        override fun onResult(result: OptionsFlow?) {
            result?.let {
                val perf = PerfEvents
                perf.reportPendingRoute(it)
                perf.cacheRouteStart(it)
            }
        }
    }

    /**
     * Flushes a cached route that has a different routeId, then reports this end event and clears
     * the cache.
     */
    class RouteEndListener : ResultCallback<OptionsFlow> {
        override fun onResult(result: OptionsFlow?) {
            result?.let {
                val perf = PerfEvents
                perf.reportPendingRoute(it)
                perf.reportRouteEnd(it)
            }
        }
    }

    /**
     * Reports a launch event for the flow without reading or changing lastRouteData.
     */
    class PendingRouteListener : ResultCallback<OptionsFlow> {
        override fun onResult(result: OptionsFlow?) {
            result?.let {
                PerfEvents.reportLaunch(it)
            }
        }
    }

}
