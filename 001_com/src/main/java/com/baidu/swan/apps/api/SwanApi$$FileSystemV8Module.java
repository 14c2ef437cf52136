/*
 * Every exported file call goes through call, with its API name and a method reference on the
 * cached FileSystemApi. call runs refused and then parses the arguments, so a handler only ever
 * receives a non-null JSONObject. Handlers are created on first use, once per class, in mApis, and
 * reused by later calls on the same module instance. The two picker methods skip argument parsing
 * and hand the raw string to ChooseFileApi. Every method returns a JSON string, or the empty
 * string when the handler returns null.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.filechooser.ChooseFileApi;

import com.baidu.searchbox.v8engine.JsObject;

import ik.SwanApi;
import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import lo.PreloadInterceptor;

import ol.ApiResult;
import ol.SwanResponse;

import org.json.JSONObject;

import pl.ApiPermissionChecker;

import swan.filesystem.FileSystemApi;

/**
 * The FileSystem module of the page's JS APIs for the V8 engine: the file calls of
 * FileSystemApi and the pickers of ChooseFileApi. Every call takes the same steps as the other
 * modules: get or build the handler, check the permission, refuse a preloaded app, parse the
 * arguments (a V8 object), then call the handler.
 */
@Keep
public class SwanApi$$FileSystemV8Module {
    /**
     * Held for the life of the module: handlers are built with it, and it supplies the app that
     * the preload check looks at.
     */
    private final SwanApiContext mSwanApiContext;
    // API handler instances, cached by their class
    private final ConcurrentHashMap<Class<?>, SwanApi> mApis = new ConcurrentHashMap<>();

    public SwanApi$$FileSystemV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    private FileSystemApi fileSystem() {
        // computeIfAbsent on the concurrent map builds the handler at most once, even if two
        // bridge threads arrive together. The cast holds because only this method stores a value
        // under FileSystemApi.class.
        return (FileSystemApi) mApis.computeIfAbsent(FileSystemApi.class, c -> new FileSystemApi(mSwanApiContext));
    }

    private ChooseFileApi chooser() {
        return (ChooseFileApi) mApis.computeIfAbsent(ChooseFileApi.class, c -> new ChooseFileApi(mSwanApiContext));
    }

    /** The permission and preload checks; null when the call may go on, else the answer. */
    private String refused(SwanApi api, String name) {
        Pair<Boolean, ApiResult> check = ApiPermissionChecker.checkPermission(api, "swanAPI/" + name);
        // A true first value means the call is denied, and second then holds the answer to send
        // back.
        if (check.first) {
            return check.second.toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(mSwanApiContext.getSwanApp(), "FileSystem." + name)) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        return null;
    }

    private static String answer(ApiResult result) {
        // A null result from a handler becomes the empty string, not JSON, so the page must cope
        // with an empty answer.
        return result == null ? "" : result.toJsonString();
    }

    private String call(String name, JsObject params, Function<JSONObject, ApiResult> handler) {
        // This lookup serves only the checks. The handler argument was already bound to the same
        // cached instance when the caller evaluated fileSystem()::name, before call began.
        FileSystemApi api = fileSystem();
        String refused = refused(api, name);
        if (refused != null) {
            return refused;
        }
        // A parse failure returns the parser's own result. A parse that succeeds but yields no
        // object gets the invalid-params result, so handlers never receive null.
        Pair<ApiResult, JSONObject> parsed = SwanApi.parseJsParams(params);
        if (!parsed.first.isSuccess()) {
            return parsed.first.toJsonString();
        }
        if (parsed.second == null) {
            return ApiResult.INVALID_PARAMS_RESULT.toJsonString();
        }
        // Whatever the handler returns right away goes back to the page as the bridge call's
        // return value, for names with and without Sync alike.
        return answer(handler.apply(parsed.second));
    }

    @JavascriptInterface
    public String access(JsObject params) {
        // The exported methods differ only in their name and handler. The name must match the
        // handler, because it also forms the permission and preload keys.
        return call("access", params, fileSystem()::access);
    }

    @JavascriptInterface
    public String accessSync(JsObject params) {
        return call("accessSync", params, fileSystem()::accessSync);
    }

    @JavascriptInterface
    public String appendFile(JsObject params) {
        return call("appendFile", params, fileSystem()::appendFile);
    }

    @JavascriptInterface
    public String appendFileSync(JsObject params) {
        return call("appendFileSync", params, fileSystem()::appendFileSync);
    }

    @JavascriptInterface
    public String copyFile(JsObject params) {
        return call("copyFile", params, fileSystem()::copyFile);
    }

    @JavascriptInterface
    public String copyFileSync(JsObject params) {
        return call("copyFileSync", params, fileSystem()::copyFileSync);
    }

    @JavascriptInterface
    public String getFileInfo(JsObject params) {
        return call("getFileInfo", params, fileSystem()::getFileInfo);
    }

    @JavascriptInterface
    public String getSavedFileList(JsObject params) {
        return call("getSavedFileList", params, fileSystem()::getSavedFileList);
    }

    @JavascriptInterface
    public String mkdir(JsObject params) {
        return call("mkdir", params, fileSystem()::mkdir);
    }

    @JavascriptInterface
    public String mkdirSync(JsObject params) {
        return call("mkdirSync", params, fileSystem()::mkdirSync);
    }

    @JavascriptInterface
    public String readFile(JsObject params) {
        return call("readFile", params, fileSystem()::readFile);
    }

    @JavascriptInterface
    public String readFileSync(JsObject params) {
        return call("readFileSync", params, fileSystem()::readFileSync);
    }

    @JavascriptInterface
    public String readdir(JsObject params) {
        return call("readdir", params, fileSystem()::readdir);
    }

    @JavascriptInterface
    public String readdirSync(JsObject params) {
        return call("readdirSync", params, fileSystem()::readdirSync);
    }

    @JavascriptInterface
    public String removeSavedFile(JsObject params) {
        return call("removeSavedFile", params, fileSystem()::removeSavedFile);
    }

    @JavascriptInterface
    public String rename(JsObject params) {
        return call("rename", params, fileSystem()::rename);
    }

    @JavascriptInterface
    public String renameSync(JsObject params) {
        return call("renameSync", params, fileSystem()::renameSync);
    }

    @JavascriptInterface
    public String rmdir(JsObject params) {
        return call("rmdir", params, fileSystem()::rmdir);
    }

    @JavascriptInterface
    public String rmdirSync(JsObject params) {
        return call("rmdirSync", params, fileSystem()::rmdirSync);
    }

    @JavascriptInterface
    public String saveFile(JsObject params) {
        return call("saveFile", params, fileSystem()::saveFile);
    }

    @JavascriptInterface
    public String saveFileSync(JsObject params) {
        return call("saveFileSync", params, fileSystem()::saveFileSync);
    }

    @JavascriptInterface
    public String stat(JsObject params) {
        return call("stat", params, fileSystem()::stat);
    }

    @JavascriptInterface
    public String statSync(JsObject params) {
        return call("statSync", params, fileSystem()::statSync);
    }

    @JavascriptInterface
    public String unlink(JsObject params) {
        return call("unlink", params, fileSystem()::unlink);
    }

    @JavascriptInterface
    public String unlinkSync(JsObject params) {
        return call("unlinkSync", params, fileSystem()::unlinkSync);
    }

    @JavascriptInterface
    public String unzip(JsObject params) {
        return call("unzip", params, fileSystem()::unzip);
    }

    @JavascriptInterface
    public String writeFile(JsObject params) {
        return call("writeFile", params, fileSystem()::writeFile);
    }

    @JavascriptInterface
    public String writeFileSync(JsObject params) {
        return call("writeFileSync", params, fileSystem()::writeFileSync);
    }

    /** The raw arguments go to the picker, which parses them itself. */
    @JavascriptInterface
    public String chooseFile(String params) {
        // Unlike the file calls, this takes a String rather than a JsObject, and its checks run
        // against the ChooseFileApi handler instead of FileSystemApi.
        ChooseFileApi api = chooser();
        String refused = refused(api, "chooseFile");
        return refused != null ? refused : answer(api.chooseFile(params));
    }

    /** As chooseFile. */
    @JavascriptInterface
    public String chooseImageBySysPicker(String params) {
        ChooseFileApi api = chooser();
        String refused = refused(api, "chooseImageBySysPicker");
        return refused != null ? refused : answer(api.chooseImageBySysPicker(params));
    }
}
