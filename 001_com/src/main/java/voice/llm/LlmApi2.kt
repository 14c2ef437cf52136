package voice.llm

import android.app.Activity
import bind.BindApi
import ik.SwanApi.ActionCallback
import ik.SwanApiContext
import ol.SwanResponse
import org.json.JSONObject
import swanapp.ActionExtras

/**
 * JS 接口入口：LLM.chat 与 LLM.embeddings。
 * The page's params (without its callback id) are posted to the host's LLM server; the server's data, or
 * its failure, reaches the page's callback.
 */
class LlmApi2(swanApiContext: SwanApiContext) : LlmApi(swanApiContext) {

    @BindApi(module = "LLM", name = "chat", whitelistName = apiPathPrefix + "chat")
    fun chat(params: String): SwanResponse {
        logInfo("#chat", false)
        return request(params, LLMRequest.LLM_CHAT_URL)
    }

    @BindApi(module = "LLM", name = "embeddings", whitelistName = apiPathPrefix + "embeddings")
    fun embeddings(params: String): SwanResponse {
        logInfo("#embeddings", false)
        return request(params, LLMRequest.LLM_EMBEDDINGS_URL)
    }

    private fun request(params: String, url: String): SwanResponse {
        // The scope and login checks of LlmApi run before handle is called.
        return handleParse(params, true, true, true, object : ActionCallback {
            override fun handle(
                swanApp: ActionExtras,
                swanActivity: Activity,
                paramsJo: JSONObject,
                cb: String
            ): SwanResponse {
                paramsJo.remove("cb")
                val request = LLMRequest()
                request.setJsonData(paramsJo)
                request.send(url, object : LLMRequest.RequestCallback {
                    override fun onSuccess(data: JSONObject) {
                        invokeCallback(cb, SwanResponse(0, data))
                    }

                    override fun onFailure(code: Int, message: String) {
                        invokeCallback(cb, SwanResponse(code, message))
                    }
                })
                return SwanResponse.ok()
            }
        })
    }
}
