/*
 * Each exported file call takes the page's arguments as JSON text and routes them through call,
 * with its API name and a method reference bound to the shared FileSystemApi. call first runs the
 * permission and preload checks in refused, then parses, so handlers receive only a parsed,
 * non-null JSONObject. mApis creates each handler class once per module instance and reuses it
 * afterwards. The chooseFile pair skips parsing and passes the string straight to ChooseFileApi.
 * Answers are JSON strings, or empty when a handler returns null.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.filechooser.ChooseFileApi;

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
 * The FileSystem module of the page's JS APIs for the WebView: the file calls of
 * FileSystemApi and the pickers of ChooseFileApi. Every call takes the same steps as the other
 * modules: get or build the handler, check the permission, refuse a preloaded app, parse the
 * arguments (a JSON string), then call the handler.
 */
@Keep
public class SwanApi$$FileSystemWebviewModule {
    /**
     * Held for the whole module: handlers are built with it, and getSwanApp supplies the app that
     * the preload check examines.
     */
    private final SwanApiContext mSwanApiContext;
    // API handler instances, cached by their class
    private final ConcurrentHashMap<Class<?>, SwanApi> mApis = new ConcurrentHashMap<>();

    public SwanApi$$FileSystemWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    private FileSystemApi fileSystem() {
        // The concurrent map's computeIfAbsent runs the constructor at most once per key, even
        // when bridge calls overlap. The cast is sound because only this method stores a value
        // under that key.
        return (FileSystemApi) mApis.computeIfAbsent(FileSystemApi.class, c -> new FileSystemApi(mSwanApiContext));
    }

    private ChooseFileApi chooser() {
        return (ChooseFileApi) mApis.computeIfAbsent(ChooseFileApi.class, c -> new ChooseFileApi(mSwanApiContext));
    }

    /** The permission and preload checks; null when the call may go on, else the answer. */
    private String refused(SwanApi api, String name) {
        // A true first value means the call is denied, and second is the reply. The permission
        // check runs before the preload one, so it wins when both would refuse. The keys are built
        // from the name, e.g. "swanAPI/mkdir" and "FileSystem.mkdir".
        Pair<Boolean, ApiResult> check = ApiPermissionChecker.checkPermission(api, "swanAPI/" + name);
        if (check.first) {
            return check.second.toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(mSwanApiContext.getSwanApp(), "FileSystem." + name)) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        return null;
    }

    private static String answer(ApiResult result) {
        // A null from a handler becomes "", not a JSON object.
        return result == null ? "" : result.toJsonString();
    }

    private String call(String name, String params, Function<JSONObject, ApiResult> handler) {
        // This lookup serves only the checks. The handler argument was bound to the same cached
        // instance when the caller evaluated fileSystem()::name, before call began.
        FileSystemApi api = fileSystem();
        String refused = refused(api, name);
        if (refused != null) {
            return refused;
        }
        // JSON text that fails to parse returns the parser's result unchanged. A parse that
        // succeeds but yields no object gets the invalid-params result.
        Pair<ApiResult, JSONObject> parsed = SwanApi.parseJsonParams(params);
        if (!parsed.first.isSuccess()) {
            return parsed.first.toJsonString();
        }
        if (parsed.second == null) {
            return ApiResult.INVALID_PARAMS_RESULT.toJsonString();
        }
        // The handler's immediate result becomes the bridge's return value, for Sync and non-Sync
        // names alike.
        return answer(handler.apply(parsed.second));
    }

    @JavascriptInterface
    public String access(String params) {
        // Every wrapper passes a name that must match its handler, since the name also forms the
        // permission and preload keys.
        return call("access", params, fileSystem()::access);
    }

    @JavascriptInterface
    public String accessSync(String params) {
        return call("accessSync", params, fileSystem()::accessSync);
    }

    @JavascriptInterface
    public String appendFile(String params) {
        return call("appendFile", params, fileSystem()::appendFile);
    }

    @JavascriptInterface
    public String appendFileSync(String params) {
        return call("appendFileSync", params, fileSystem()::appendFileSync);
    }

    @JavascriptInterface
    public String copyFile(String params) {
        return call("copyFile", params, fileSystem()::copyFile);
    }

    @JavascriptInterface
    public String copyFileSync(String params) {
        return call("copyFileSync", params, fileSystem()::copyFileSync);
    }

    @JavascriptInterface
    public String getFileInfo(String params) {
        return call("getFileInfo", params, fileSystem()::getFileInfo);
    }

    @JavascriptInterface
    public String getSavedFileList(String params) {
        return call("getSavedFileList", params, fileSystem()::getSavedFileList);
    }

    @JavascriptInterface
    public String mkdir(String params) {
        return call("mkdir", params, fileSystem()::mkdir);
    }

    @JavascriptInterface
    public String mkdirSync(String params) {
        return call("mkdirSync", params, fileSystem()::mkdirSync);
    }

    @JavascriptInterface
    public String readFile(String params) {
        return call("readFile", params, fileSystem()::readFile);
    }

    @JavascriptInterface
    public String readFileSync(String params) {
        return call("readFileSync", params, fileSystem()::readFileSync);
    }

    @JavascriptInterface
    public String readdir(String params) {
        return call("readdir", params, fileSystem()::readdir);
    }

    @JavascriptInterface
    public String readdirSync(String params) {
        return call("readdirSync", params, fileSystem()::readdirSync);
    }

    @JavascriptInterface
    public String removeSavedFile(String params) {
        return call("removeSavedFile", params, fileSystem()::removeSavedFile);
    }

    @JavascriptInterface
    public String rename(String params) {
        return call("rename", params, fileSystem()::rename);
    }

    @JavascriptInterface
    public String renameSync(String params) {
        return call("renameSync", params, fileSystem()::renameSync);
    }

    @JavascriptInterface
    public String rmdir(String params) {
        return call("rmdir", params, fileSystem()::rmdir);
    }

    @JavascriptInterface
    public String rmdirSync(String params) {
        return call("rmdirSync", params, fileSystem()::rmdirSync);
    }

    @JavascriptInterface
    public String saveFile(String params) {
        return call("saveFile", params, fileSystem()::saveFile);
    }

    @JavascriptInterface
    public String saveFileSync(String params) {
        return call("saveFileSync", params, fileSystem()::saveFileSync);
    }

    @JavascriptInterface
    public String stat(String params) {
        return call("stat", params, fileSystem()::stat);
    }

    @JavascriptInterface
    public String statSync(String params) {
        return call("statSync", params, fileSystem()::statSync);
    }

    @JavascriptInterface
    public String unlink(String params) {
        return call("unlink", params, fileSystem()::unlink);
    }

    @JavascriptInterface
    public String unlinkSync(String params) {
        return call("unlinkSync", params, fileSystem()::unlinkSync);
    }

    @JavascriptInterface
    public String unzip(String params) {
        return call("unzip", params, fileSystem()::unzip);
    }

    @JavascriptInterface
    public String writeFile(String params) {
        return call("writeFile", params, fileSystem()::writeFile);
    }

    @JavascriptInterface
    public String writeFileSync(String params) {
        return call("writeFileSync", params, fileSystem()::writeFileSync);
    }

    /** The raw arguments go to the picker, which parses them itself. */
    @JavascriptInterface
    public String chooseFile(String params) {
        // Takes the same String as the file calls, but its checks run against the ChooseFileApi
        // handler rather than FileSystemApi.
        ChooseFileApi api = chooser();
        String refused = refused(api, "chooseFile");
        return refused != null ? refused : answer(api.chooseFile(params));
    }

    /** As chooseFile. */
    @JavascriptInterface
    public String chooseImageBySysPicker(String params) {
        // Runs the same checks as chooseFile under its own name, so its permission key is
        // "swanAPI/chooseImageBySysPicker".
        ChooseFileApi api = chooser();
        String refused = refused(api, "chooseImageBySysPicker");
        return refused != null ? refused : answer(api.chooseImageBySysPicker(params));
    }
}
