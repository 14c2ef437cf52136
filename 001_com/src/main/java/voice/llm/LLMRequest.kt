/*
 * Builds one JSON POST to an LLM endpoint and turns the reply into success or failure callbacks. A
 * caller sets the body with setJsonData, may add query params and headers, then calls send. send
 * stores the RequestCallback and hands a RequestParams to the host's audio manager executor. The
 * default response callback checks the HTTP status, an empty body, JSON parsing and errno, in that
 * order. It reports the first problem it meets through the stored RequestCallback, and otherwise
 * passes on the "data" object.
 */
package voice.llm

import android.text.TextUtils
import com.baidu.searchbox.http.callback.ResponseCallback
import app.facade.SwanAppServices
import en.SwanLog
import network.HttpConstants
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import request.RequestParams
import swan.SwanAppRuntime
import app.document.util.PathUtils
import util.RefererUtils

class LLMRequest {
    private val headers: MutableMap<String, String> = HashMap()
    private val params: MutableMap<String, String> = HashMap()
    private var jsonBody: String = ""
    private var timeoutMs: Int = DEFAULT_TIMEOUT_MS
    /**
     * If setCallback replaces this, the RequestCallback given to send is no longer called by
     * anything here, because only the default callback forwards to it.
     */
    private var responseCallback: ResponseCallback<out Any> = defaultCallback
    private var callback: RequestCallback? = null

    companion object {
        val TAG: String = LLMRequest::class.java.simpleName
        /**
         * Both URLs are read from the host config once, when the companion is first initialized.
         */
        val LLM_CHAT_URL: String = SwanAppServices.provideHostConfig().getLLMChatUrl()
        val LLM_EMBEDDINGS_URL: String = SwanAppServices.provideHostConfig().getLLMEmbeddingsUrl()
        private val JSON_MEDIA_TYPE: MediaType = HttpConstants.MediaTypes.JSON
        private const val ERROR_HTTP_CODE: Int = 1001
        /**
         * This code is also used when the body is not valid JSON, not only when the body is empty.
         */
        private const val ERROR_EMPTY_DATA: Int = 1002
        const val DEFAULT_TIMEOUT_MS: Int = 60000
        const val DEFAULT_TIMEOUT_SECONDS: Double = 60.0
        const val APP_KEY_KEY: String = "appKey"
        const val ENABLE_CHUNKED_KEY: String = "enableChunked"
        const val REQUEST_TIMEOUT_KEY: String = "requestTimeout"
        private const val ERRNO_KEY: String = "errno"
        const val ERRMSG_KEY: String = "errmsg"
        const val REQUEST_ID_KEY: String = "request_id"
        private const val DATA_KEY: String = "data"
        private const val TIPMSG_KEY: String = "tipmsg"
    }

    init {
        // Every request carries the fixed Referer unless addHeader later overwrites that key.
        initReferer()
    }

    private fun initReferer() {
        headers["Referer"] = RefererUtils.getFixedReferer()
    }

    fun setJsonData(jsonData: JSONObject) {
        // This changes the caller's JSONObject: appKey from the running app is added, replacing
        // any earlier value, before the body is serialized.
        jsonData.put(APP_KEY_KEY, SwanAppRuntime.get().getApp().getAppKey())
        this.jsonBody = jsonData.toString()
        // requestTimeout is given in seconds and defaults to 60. It is turned into milliseconds
        // and truncated, so 1.5 becomes 1500 and a missing key becomes 60000.
        this.timeoutMs = (jsonData.optDouble(REQUEST_TIMEOUT_KEY, 60.0) * 1000).toInt()
        jsonData.remove(REQUEST_TIMEOUT_KEY)
    }

    fun setCallback(callback: ResponseCallback<out Any>) {
        this.responseCallback = callback
    }

    fun addParam(name: String, value: String) {
        if (TextUtils.isEmpty(name)) return
        params[name] = value
    }

    fun addHeader(name: String, value: String) {
        if (TextUtils.isEmpty(name)) return
        headers[name] = value
    }

    fun send(baseUrl: String, callback: RequestCallback) {

        // The callback is stored on the instance and read only when a response arrives. A second
        // send before the first reply replaces it, so both replies go to the newer callback.
        this.callback = callback
        val requestParams: RequestParams = RequestParams()
        // Non-empty names from addParam become query parameters on baseUrl. The JSON body goes in
        // the POST payload.
        requestParams.url = PathUtils.appendParams(baseUrl, this.params)
        requestParams.requestBody = RequestBody.create(JSON_MEDIA_TYPE, this.jsonBody)
        requestParams.responseCallback = this.responseCallback
        requestParams.headers = this.headers
        requestParams.addUserAgent = true
        requestParams.addCookie = true
        // The same millisecond value fills all three timeout slots.
        requestParams.setTimeout(this.timeoutMs, this.timeoutMs, this.timeoutMs)
        startRequest(requestParams)
    }

    private fun startRequest(params: RequestParams) {
        SwanLog.i(TAG, "request start, data: " + jsonBody)
        SwanAppServices.provideAudioManager().execute(params)
    }

    /**
     * This getter builds a new callback object on every access. Here it is read only once, when
     * responseCallback is first set.
     */
    private val defaultCallback: ResponseCallback<Response>
        get() = object : ResponseCallback<Response>() {
            override fun onSuccess(response: Response?, statusCode: Int) {
                // Any status other than 200 fails with 1001, including other 2xx codes.
                if (statusCode != 200) {
                    val callback: RequestCallback? = this@LLMRequest.callback
                    callback?.onFailure(
                        ERROR_HTTP_CODE,
                        "request fail with http code: $statusCode"
                    )
                    return
                }

                // A null response or body gives "", which the empty check below reports as 1002.
                val data: String = response?.body()?.string() ?: ""
                if (TextUtils.isEmpty(data)) {
                    val callback: RequestCallback? = this@LLMRequest.callback
                    callback?.onFailure(
                        ERROR_EMPTY_DATA,
                        "request fail with http empty data"
                    )
                    return
                }

                val jsonObj: JSONObject
                try {
                    jsonObj = JSONObject(data)
                } catch (e: Exception) {
                    val callback: RequestCallback? = this@LLMRequest.callback
                    callback?.onFailure(
                        ERROR_EMPTY_DATA,
                        "request fail with http error data: $data"
                    )
                    return
                }

                // A missing errno counts as -1 and so fails. The message comes from tipmsg, not
                // errmsg.
                val errno: Int = jsonObj.optInt(ERRNO_KEY, -1)
                if (errno != 0) {
                    val errmsg: String = jsonObj.optString(TIPMSG_KEY, "unknown exception")
                    val callback: RequestCallback? = this@LLMRequest.callback
                    callback?.onFailure(errno, errmsg)
                    return
                }

                // If "data" is missing or is not an object, the caller gets an empty JSONObject
                // instead of null.
                val origin: JSONObject? = jsonObj.optJSONObject(DATA_KEY)
                val callback: RequestCallback? = this@LLMRequest.callback
                if (callback != null) {
                    callback.onSuccess(origin ?: JSONObject())
                }
            }

            // Transport exceptions are reported with the same 1001 code as bad HTTP statuses.
            override fun onFail(e: Exception) {
                val callback: RequestCallback? = this@LLMRequest.callback
                callback?.onFailure(
                    ERROR_HTTP_CODE,
                    e.message ?: "request exception"
                )
            }

            // The raw Response is passed through unchanged, so onSuccess can read the body itself.
            override fun parseResponse(response: Response?, statusCode: Int): Response? {
                return response
            }
        }

    interface RequestCallback {
        fun onSuccess(data: JSONObject)

        fun onFailure(code: Int, message: String)

        /**
         * This defaults to a no-op, and nothing here calls it.
         */
        fun onChunk(chunk: String) {
        }
    }
}
