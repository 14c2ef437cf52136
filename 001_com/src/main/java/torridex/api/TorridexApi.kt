/*
 * Exposes a page-callable request API that sends a request to a configured endpoint after the
 * torridex scope is granted, plus an abort action. requestTorridex checks the current app, its
 * activity and the cb callback name, then creates a session and asks for authorization. Once
 * authorization succeeds, the shared requester builds the target URL from the epType base URL, an
 * optional path and common query parameters, stores it under "url" and calls request. The caller
 * gets the session JSON right away. Failures found inside the authorization callback reach the
 * page only through cb.
 */
package torridex.api

import android.net.Uri
import apimeta.ApiAnnotation
import common.CommonParams
import ik.SwanApiContext
import endpoint.EndpointConfig
import host.HostConfig
import jsapi.BaseJsApi
import jsapi.RequestTasks
import jsapi.SwanRequester
import org.json.JSONObject
import ol.SwanResponse
import scope.AuthResults
import swan.SwanApp
import swan.SwanAppRuntime
import util.EncodeUtils
import app.document.util.PathUtils
import java.io.File

class TorridexApi(swanApiContext: SwanApiContext) : BaseJsApi(swanApiContext) {

    /**
     * Created lazily on first use and shared by requestTorridex and abortTorridexRequest, so an
     * abort goes to the same requester that sent the request; getApiName delegates to the outer
     * class so the requester reports this API's name.
     */
    private val requester by lazy {
        object : SwanRequester(getApiContext()) {
            override fun getApiName(): String = this@TorridexApi.getApiName()

            fun requestForTorridex(swanApp: SwanApp, requesting: SwanRequester.RequestInfo): SwanResponse {
                // optString yields an empty string for a missing key, and takeIf maps that to
                // null, so missing and empty epType both fail with 1001.
                val epType = requesting.params.optString(TorridexConstants.PARAM_EP_TYPE).takeIf { it.isNotEmpty() }
                if (epType == null) {
                    val result = SwanResponse(1001, "empty param: epType")
                    return result.also { log("#requestForTorridex ${it.msg}", null, false) }
                }
                // An epType with no configured base URL is rejected here rather than sending a
                // request to an empty address.
                val baseUrl = EndpointConfig.Companion.getBaseUrl(epType).takeIf { it.isNotEmpty() }
                if (baseUrl == null) {
                    val result = SwanResponse(1001, "empty baseUrl for epType[$epType]")
                    return result.also { log("#requestForTorridex ${it.msg}", null, false) }
                }
                // A leading separator is dropped so the path is appended below the base URL
                val path = (requesting.params.optString(TorridexConstants.PARAM_PATH) ?: "")
                    .removePrefix(File.separator).takeIf { it.isNotEmpty() }
                // Stays as the bare base URL when no path is given.
                var uri: String = baseUrl
                if (path != null) {
                    // appendEncodedPath adds the path without encoding it, so the caller must pass
                    // it already encoded. For example, path "/v1/list" becomes "v1/list" and is
                    // added as two segments after the base URL's own path.
                    val uriPath = runCatching {
                        Uri.parse(baseUrl).buildUpon().appendEncodedPath(path).toString()
                    }
                    // A parse or build failure is turned into a 1001 response that includes the
                    // base URL and path, instead of being thrown to the caller.
                    val e = uriPath.exceptionOrNull()
                    if (e != null) {
                        val result = SwanResponse(1001, "uri parse e: $e \n    baseUrl = $baseUrl\n    path = $path")
                        return result.also { log("#requestForTorridex ${it.msg}", null, false) }
                    }
                    // A null or empty built URI is also rejected; otherwise it replaces the base
                    // URL.
                    uriPath.getOrNull()?.takeIf { it.isNotEmpty() }?.also { uri = it }
                        ?: run {
                            val result = SwanResponse(1001, "empty uri: baseUrl = $baseUrl path = $path")
                            return result.also { log("#requestForTorridex ${it.msg}", null, false) }
                        }
                }
                // Takes the query of the processed host base URL and appends each pair to the
                // request URI with its value encoded; if parsing yields null, the URI is left
                // without these parameters.
                val params = PathUtils.parseQuery(PathUtils.getQuery(CommonParams.process(HostConfig.baseUrl, true)))
                if (params != null) {
                    var uriWithParams: String = uri
                    params.forEach { (k, v) ->
                        uriWithParams = PathUtils.addParam(uriWithParams, k, EncodeUtils.encodeValue(v))
                    }
                    uri = uriWithParams
                }
                // Overwrites any "url" the caller supplied, so request always uses the address
                // built here.
                requesting.params.put("url", uri)
                return request(swanApp, requesting)
            }
        }
    }

    @ApiAnnotation(
        module = "Torridex",
        name = TorridexConstants.ACTION_REQUEST,
        whitelistName = TorridexConstants.WHITELIST_REQUEST
    )
    /**
     * Returns at once with the session id. The actual send happens only inside the authorization
     * callback.
     */
    fun requestTorridex(params: JSONObject): SwanResponse {
        val swanApp = SwanApp.current()
        if (swanApp == null) {
            val result = SwanResponse.swanAppIsNull()
            return result.also { log("#torridexRequest ${it.msg}", null, false) }
        }
        val activity = swanApp.activity
        if (activity == null) {
            val result = SwanResponse.swanActivityIsNull()
            return result.also { log("#torridexRequest ${it.msg}", null, false) }
        }
        // Without a callback name no result could be delivered, so the call fails early with 202.
        val cb = params.optString("cb").takeIf { it.isNotEmpty() }
        if (cb == null) {
            val result = SwanResponse(202, "cb is empty")
            return result.also { log("#torridexRequest ${it.msg}", null, true) }
        }
        // The session id comes from RequestTasks for this app's id and is what the page later
        // passes to abort.
        val requesting = SwanRequester.RequestInfo(params).apply {
            callback = cb
            sessionId = RequestTasks.create(swanApp.id)
            needLogin = true
            autoLogin = true
        }
        // The request is only sent once the torridex scope has been granted
        SwanAppRuntime.get().getCore().getSetting().checkOrAuthorize(activity, "scope_torridex_request") { result ->
            if (!AuthResults.isSuccess(result)) {
                // A denied scope is reported only through cb; the immediate return value below
                // still reports code 0.
                invokeCallback(cb, SwanResponse.authDenied())
            } else {
                // Parameters are prepared before the URL is built, so requestForTorridex sees the
                // prepared values.
                PathUtils.prepareParams(requesting.params, swanApp)
                // Only a non-success response is forwarded to cb here; a successful result is not
                // passed to cb at this point.
                val errResp = requester.requestForTorridex(swanApp, requesting).takeIf { !it.isSuccess() }
                if (errResp != null) {
                    invokeCallback(cb, errResp)
                }
            }
        }
        return SwanResponse(0, RequestTasks.toJson(requesting.sessionId))
    }

    @ApiAnnotation(
        module = "Torridex",
        name = TorridexConstants.ACTION_ABORT,
        whitelistName = TorridexConstants.WHITELIST_ABORT
    )
    /**
     * The raw params string is handed straight to the requester's cancelRequest.
     */
    fun abortTorridexRequest(params: String?): SwanResponse {
        return requester.cancelRequest(params)
    }

    override fun getApiName(): String = TorridexConstants.API_NAME
}
