/*
 * Bridges the JavaScript calls chat, embeddings and startVoiceRecognition to native handlers, each
 * taking a raw string and returning JSON text. Each call resolves its handler from this instance's
 * mApis, creating one if absent. It then applies the permission check, which can end the call with
 * its own result. Next comes the preload check, which answers with code 1001. Only then does the
 * handler run. The two LLM calls share a key and therefore one LlmApi2. Because the map belongs to
 * the instance, handlers are not shared with any other module object.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import voice.llm.LlmApi2;
import voice.llm.VoiceRecognitionApi;

import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

@Keep
public class SwanApi$$LLMWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Used both to build handlers and, on every call, to fetch the swan app that
     * PreloadInterceptor inspects.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$LLMWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String chat(String str) {
        LlmApi2 llmApi2;
        String str2 = "-890624878";
        // If nothing is cached, or the cached value is not an LlmApi2, a fresh handler is created
        // and stored under the key before use.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LlmApi2)) {
            LlmApi2 llmApi23 = new LlmApi2(this.mSwanApiContext);
            this.mApis.put(str2, llmApi23);
            llmApi2 = llmApi23;
        } else {
            llmApi2 = (LlmApi2) obj;
        }
        // The handler instance is passed to the checker, which is why it is resolved first. A true
        // flag returns the checker's ApiResult unchanged.
        Pair check = ApiPermissionChecker.checkPermission(llmApi2, "swanAPI/llm/chat");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Checked after permissions. For example, a call that is both unpermitted and in preload
        // returns the permission result.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LLM.chat")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult chatResult = llmApi2.chat(str);
        if (chatResult != null) {
            return chatResult.toJsonString();
        }
        // A handler that returns null yields an empty string for the JavaScript caller.
        return "";
    }

    @JavascriptInterface
    public String embeddings(String str) {
        LlmApi2 llmApi2;
        // Shares chat's key, so whichever of chat or embeddings runs first creates the LlmApi2
        // that the other then reuses.
        String str2 = "-890624878";
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LlmApi2)) {
            LlmApi2 llmApi23 = new LlmApi2(this.mSwanApiContext);
            this.mApis.put(str2, llmApi23);
            llmApi2 = llmApi23;
        } else {
            llmApi2 = (LlmApi2) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(llmApi2, "swanAPI/llm/embeddings");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LLM.embeddings")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult embeddingsResult = llmApi2.embeddings(str);
        if (embeddingsResult != null) {
            return embeddingsResult.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String startVoiceRecognition(String str) {
        VoiceRecognitionApi voiceRecognitionApi;
        // Has its own key, so voice recognition never touches the LlmApi2 cached for chat and
        // embeddings.
        String str2 = "856293799";
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof VoiceRecognitionApi)) {
            VoiceRecognitionApi voiceRecognitionApi3 = new VoiceRecognitionApi(this.mSwanApiContext);
            this.mApis.put(str2, voiceRecognitionApi3);
            voiceRecognitionApi = voiceRecognitionApi3;
        } else {
            voiceRecognitionApi = (VoiceRecognitionApi) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(voiceRecognitionApi, "swanAPI/startVoiceRecognition");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LLM.startVoiceRecognition")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult startVoiceRecognition = voiceRecognitionApi.startVoiceRecognition(str);
        if (startVoiceRecognition != null) {
            return startVoiceRecognition.toJsonString();
        }
        return "";
    }
}
