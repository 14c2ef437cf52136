/*
 * Serves as the base for LLM JS APIs. It wraps the parent's parse step with a chain of gates that
 * runs before the subclass's ActionCallback. First the app, the activity and the callback name are
 * checked synchronously. Then the scope_access_llm permission is checked or requested. Then the
 * user must be logged in, with a login attempt if needed. handleParse returns ok before
 * authorization finishes, and later failures reach the JS side only through invokeCallback on cb.
 */
package voice.llm

import android.app.Activity
import ik.SwanApi
import ik.SwanApi.ActionCallback
import ik.SwanApiContext
import authorize.AuthorizeUtils
import org.json.JSONObject
import ol.SwanResponse
import swanapp.ActionExtras
import swan.SwanAppRuntime

abstract class LlmApi(apiContext: SwanApiContext) : SwanApi(apiContext) {
    override fun getModule(): String {
        return "LLM"
    }

    override fun getApiName(): String {
        return "LLM"
    }

    override fun handleParse(
        params: String?,
        needCheckSwanApp: Boolean,
        needCheckActivity: Boolean,
        needParseCb: Boolean,
        callback: ActionCallback?
    ): SwanResponse {
        return super.handleParse(
            params, needCheckSwanApp, needCheckActivity, needParseCb,
            object : ActionCallback {
                override fun handle(
                    swanApp: ActionExtras?,
                    swanActivity: Activity?,
                    paramsJo: JSONObject,
                    cb: String?
                ): SwanResponse {
                    // These checks answer synchronously, before any authorization starts. A
                    // missing cb returns 202, because without it there is nowhere to send later
                    // results.
                    if (swanApp == null) {
                        return SwanResponse.swanAppIsNull()
                    }
                    if (swanActivity == null) {
                        return SwanResponse.swanActivityIsNull()
                    }
                    if (cb == null) {
                        return SwanResponse(202, "cb is empty")
                    }

                    // 检查llm权限
                    SwanAppRuntime.get().getApp().getSetting()
                        .checkOrAuthorize(swanActivity, "scope_access_llm") { result ->
                            if (!AuthorizeUtils.isAuthorized(result)) {
                                // A denied scope is sent to cb, and the subclass callback is never
                                // run.
                                this@LlmApi.invokeCallback(cb, SwanResponse.authorizeFailed())
                            } else {
                                // 通过权限校验后，检查登录状态
                                checkLoginAndRun(swanApp, swanActivity, paramsJo, cb, callback)
                            }
                        }
                    // This ok only means the request was accepted. The real outcome comes later
                    // through cb.
                    return SwanResponse.ok()
                }
            })
    }

    /**
     * This runs the subclass callback immediately when the user is logged in. Otherwise it starts
     * a login and runs the callback only if errCode is 0. Any other code sends 10004 to cb. A null
     * callback means nothing happens on success.
     */
    fun checkLoginAndRun(
        swanApp: ActionExtras,
        swanActivity: Activity,
        params: JSONObject,
        cb: String,
        callback: ActionCallback?
    ) {
        val account = swanApp.getAccount()
        if (account.isLoggedIn(swanActivity)) {
            callback?.handle(swanApp, swanActivity, params, cb)
        } else {
            account.login(swanActivity, null) { errCode: Int ->
                if (errCode == 0) {
                    callback?.handle(swanApp, swanActivity, params, cb)
                } else {
                    invokeCallback(cb, SwanResponse(10004, "user not logged in"))
                }
            }
        }
    }

    companion object {
        const val moduleName = "llm"
        const val apiPathPrefix = "swanAPI/llm/"
    }
}
