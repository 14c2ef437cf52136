/*
 * Serves the JS call startVoiceRecognition. It checks that the caller is an agent app and is in
 * the foreground, requests microphone permission when needed, then starts recognition through the
 * host's file picker service. The recognized text or a mapped error code is sent to cb. A
 * companion-level sRunning flag admits one recognition at a time across all instances. Each
 * VoiceCallback path clears it, and resetRunning can also clear it.
 */
package voice.llm

import android.app.Activity
import ik.SwanApi
import ik.SwanApi.ActionCallback
import ik.SwanApiContext
import audio.AudioPermissionChecker
import bind.BindApi
import app.facade.SwanAppServices
import org.json.JSONObject
import swan.PageLifecycle
import permission.PermissionCallback
import permission.PermissionRequester
import ol.SwanResponse
import swanapp.ActionExtras
import swan.SwanAppRuntime
import app.document.util.JsonUtils
import util.SwanAppUtils

/**
 * 开启一次语音输入并返回识别文本。
 */
class VoiceRecognitionApi(
    swanApiContext: SwanApiContext
) : SwanApi(swanApiContext) {

    /**
     * This maps recognizer error codes to messages. Codes not listed, for example 1008, fall back
     * to MSG_RECOGNITION_FAILED in onError.
     */
    val errorMessages: Map<Int, String> = mapOf<Int, String>(
        1003 to MSG_NO_PERMISSION,
        1004 to MSG_NETWORK,
        1005 to MSG_CANCELLED,
        1006 to MSG_NO_MATCH,
        1007 to "收音中断"
    )

    /**
     * The host recognizer reports back through this interface: text on success, or an error code
     * on failure.
     */
    interface VoiceCallback {
        fun onSuccess(text: String?)
        fun onError(errno: Int)
    }

    override fun getApiName(): String {
        return API_NAME
    }

    override fun getModule(): String {
        return "LLM"
    }

    /**
     * JS 接口入口：startVoiceRecognition
     */
    @BindApi(
        module = "LLM",
        name = METHOD_NAME,
        whitelistName = API_PATH
    )
    fun startVoiceRecognition(params: String): SwanResponse {
        logInfo(API_NAME, false)

        // All three checks are switched on, so the app, the activity and a cb must be present
        // before handle runs.
        return handleParse(params, true, true, true, object : ActionCallback {
            override fun handle(
                swanApp: ActionExtras,
                swanActivity: Activity,
                paramsJo: JSONObject,
                cb: String
            ): SwanResponse {
                // 仅允许在智能体内调用
                if (!SwanAppUtils.isAgentApp()) {
                    return SwanResponse(ERROR_NOT_SMART_APP, MSG_NOT_SMART_APP)
                }

                // 智能体处于后台时不允许调用
                val pageLifecycle: PageLifecycle? =
                    SwanAppRuntime.get().getPageLifecycle()
                // A null lifecycle does not block the call. Only a known background state is
                // refused.
                if (pageLifecycle != null && pageLifecycle.isBackground()) {
                    return SwanResponse(ERROR_NOT_FOREGROUND, MSG_NOT_FOREGROUND)
                }

                // Both branches continue asynchronously, so the ok below is returned before any
                // recognition result.
                if (!AudioPermissionChecker.getInstance().hasPermission(getContext())) {
                    requestPermission(swanActivity, cb)
                } else {
                    startRecognition(swanActivity, cb)
                }
                return SwanResponse.ok()
            }
        })
    }

    /**
     * On a grant, the flow goes straight to recognition. Any denial is reported as 1003, whatever
     * errorCode the requester gave.
     */
    private fun requestPermission(activity: Activity, cb: String) {
        PermissionRequester.requestPermissions(
            arrayOf("android.permission.RECORD_AUDIO"),
            7203,
            getContext(),
            object : PermissionCallback {
                override fun onGranted(msg: String) {
                    // 授权通过后再进入识别流程
                    startRecognition(activity, cb)
                }

                override fun onDenied(errorCode: Int, errorMsg: String) {
                    invokeCallback(cb, SwanResponse(ERROR_NO_PERMISSION, MSG_NO_PERMISSION))
                }
            })
    }

    private fun startRecognition(activity: Activity, cb: String) {
        // A second call while one is in progress gets 1010 and leaves the flag set for the call
        // already running.
        if (sRunning) {
            invokeCallback(cb, SwanResponse(ERROR_ALREADY_RUNNING, "上一次还没结束"))
            return
        }
        sRunning = true

        SwanAppServices.provideFilePicker()
            .start(activity, object : VoiceCallback {
                override fun onSuccess(text: String?) {
                    // Null or empty text counts as nothing recognized and gives 1006, not a
                    // success with an empty string.
                    if (text == null || text.length == 0) {
                        invokeCallback(
                            cb,
                            SwanResponse(ERROR_NO_MATCH, MSG_NO_MATCH)
                        )
                        sRunning = false
                        return
                    }

                    // A successful result has the shape {"text": <recognized text>} with code 0.
                    val data: JSONObject = JsonUtils.put(
                        JSONObject(),
                        TEXT_KEY,
                        text
                    )
                    invokeCallback(cb, SwanResponse(0, data))
                    sRunning = false
                }

                override fun onError(errno: Int) {
                    // For example, errno 1004 gives "网络断开", while 9999 or any code with an empty
                    // message gives "语音识别失败".
                    val msg: String = errorMessages[errno].takeUnless { it.isNullOrEmpty() }
                        ?: MSG_RECOGNITION_FAILED
                    invokeCallback(cb, SwanResponse(errno, msg))
                    sRunning = false
                }
            })
    }

    companion object {
        const val API_NAME: String = "StartVoiceRecognitionApi"
        const val API_PATH: String = "swanAPI/startVoiceRecognition"
        private const val METHOD_NAME: String = "startVoiceRecognition"
        private const val TEXT_KEY: String = "text"

        private const val ERROR_NOT_SMART_APP: Int = 1001
        private const val MSG_NOT_SMART_APP: String = "当前运行环境不是智能体"
        private const val ERROR_NOT_FOREGROUND: Int = 1002
        private const val MSG_NOT_FOREGROUND: String = "智能体不在前台"

        private const val ERROR_NO_PERMISSION: Int = 1003
        private const val MSG_NO_PERMISSION: String = "麦克风权限未打开"

        private const val ERROR_NETWORK: Int = 1004
        private const val MSG_NETWORK: String = "网络断开"
        private const val ERROR_CANCELLED: Int = 1005
        private const val MSG_CANCELLED: String = "用户取消"
        private const val ERROR_NO_MATCH: Int = 1006
        private const val MSG_NO_MATCH: String = "未识别到清晰语音"
        private const val ERROR_INTERRUPTED: Int = 1007
        private const val MSG_AUDIO_INTERRUPTED: String = "收音中断"
        private const val ERROR_ALREADY_RUNNING: Int = 1010
        private const val MSG_RECOGNITION_FAILED: String = "语音识别失败"

        /**
         * This flag is shared by every instance and read across threads. Every onSuccess and
         * onError path sets it back to false.
         */
        @Volatile
        private var sRunning = false

        /**
         * This clears the flag without sending anything to a cb that may still be waiting.
         */
        fun resetRunning() {
            sRunning = false
        }
    }
}
