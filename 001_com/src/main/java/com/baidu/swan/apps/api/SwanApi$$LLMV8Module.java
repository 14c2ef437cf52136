/*
 * Bridges three JavaScript calls, chat, embeddings and startVoiceRecognition, to native handlers
 * and returns each answer as a JSON string. Every method follows the same order: fetch or lazily
 * create its handler in mApis, let ApiPermissionChecker end the call with a ready result, refuse
 * with code 1001 when PreloadInterceptor flags the current swan app, then delegate and serialize
 * the handler's ApiResult. chat and embeddings look up the same key, so they share one LlmApi2 per
 * module instance. Voice recognition keeps its own VoiceRecognitionApi.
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
public class SwanApi$$LLMV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Given to every handler this module creates, and read on each call to get the swan app for
     * the preload check.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$LLMV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String chat(String str) {
        LlmApi2 llmApi2;
        String str2 = "-890624878";
        // Lookup and creation are separate steps. A miss, or an entry of another type under this
        // key, stores a new LlmApi2 in place of whatever was there.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LlmApi2)) {
            LlmApi2 llmApi23 = new LlmApi2(this.mSwanApiContext);
            this.mApis.put(str2, llmApi23);
            llmApi2 = llmApi23;
        } else {
            llmApi2 = (LlmApi2) obj;
        }
        // The handler must exist before this check because the checker receives it. When the first
        // element is true, the ApiResult in the second element is returned to JavaScript and chat
        // never runs.
        Pair check = ApiPermissionChecker.checkPermission(llmApi2, "swanAPI/llm/chat");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Runs only after the permission check passes, so a denied call reports the permission
        // result rather than the 1001 preload refusal.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LLM.chat")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult chatResult = llmApi2.chat(str);
        if (chatResult != null) {
            return chatResult.toJsonString();
        }
        // A null ApiResult from the handler reaches JavaScript as an empty string, not as JSON.
        return "";
    }

    @JavascriptInterface
    public String embeddings(String str) {
        LlmApi2 llmApi2;
        // Same key as chat, so embeddings reuses any LlmApi2 that chat created in this module
        // instance, and the reverse.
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
        // This key differs from the LLM key, so the VoiceRecognitionApi is cached apart from the
        // shared LlmApi2.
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
