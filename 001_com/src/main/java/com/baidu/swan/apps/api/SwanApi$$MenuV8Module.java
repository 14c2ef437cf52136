/*
 * Exposes four menu calls to JavaScript: configTextContextMenu, getMenuButtonBoundingClientRect,
 * openBusinessCard and openMenu. Each is backed by its own handler type under its own mApis key,
 * so, unlike modules whose methods share a key, no two methods here share a handler. Every method
 * resolves or creates its handler, returns the permission checker's result when that check ends
 * the call, and returns code 1001 when PreloadInterceptor flags the swan app. Otherwise it
 * serializes the handler's ApiResult. Only configTextContextMenu takes an argument; the other
 * three are parameterless.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import ik.SwanApiContext;

import il.TextContextMenuApi;
import il.MenuButtonRectApi;
import il.BusinessCardApi;
import il.OpenMenuApi;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

@Keep
public class SwanApi$$MenuV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Used to construct each of the four handler types and to fetch the swan app for the preload
     * check.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$MenuV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String configTextContextMenu(String str) {
        TextContextMenuApi textContextMenuApi;
        String str2 = "-975314546";
        // Creates and stores a TextContextMenuApi when the key is empty or holds a value of
        // another type. Later calls reuse it.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof TextContextMenuApi)) {
            TextContextMenuApi textContextMenuApi3 = new TextContextMenuApi(this.mSwanApiContext);
            this.mApis.put(str2, textContextMenuApi3);
            textContextMenuApi = textContextMenuApi3;
        } else {
            textContextMenuApi = (TextContextMenuApi) obj;
        }
        // A true first element ends the call with the checker's ApiResult, so the menu
        // configuration is never applied.
        Pair check = ApiPermissionChecker.checkPermission(textContextMenuApi, "swanAPI/configTextContextMenu");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Runs after the permission check, so only permitted calls can receive the 1001 preload
        // refusal.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Menu.configTextContextMenu")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult configResult = textContextMenuApi.configTextContextMenu(str);
        if (configResult != null) {
            return configResult.toJsonString();
        }
        // Null from the handler is reported as an empty string.
        return "";
    }

    @JavascriptInterface
    public String getMenuButtonBoundingClientRect() {
        MenuButtonRectApi menuButtonRectApi;
        // A distinct key per handler type keeps MenuButtonRectApi separate from the other menu
        // handlers in this map.
        String str = "538070032";
        Object obj = this.mApis.get(str);
        if (obj == null || !(obj instanceof MenuButtonRectApi)) {
            MenuButtonRectApi menuButtonRectApi3 = new MenuButtonRectApi(this.mSwanApiContext);
            this.mApis.put(str, menuButtonRectApi3);
            menuButtonRectApi = menuButtonRectApi3;
        } else {
            menuButtonRectApi = (MenuButtonRectApi) obj;
        }
        // The rect handler is resolved before this check because the checker is passed the
        // instance.
        Pair check = ApiPermissionChecker.checkPermission(menuButtonRectApi, "swanAPI/getMenuButtonBoundingClientRect");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Menu.getMenuButtonBoundingClientRect")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // No argument is passed, so the rectangle comes entirely from the handler's own state and
        // context.
        ApiResult rectResult = menuButtonRectApi.getMenuButtonBoundingClientRect();
        if (rectResult != null) {
            return rectResult.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String openBusinessCard() {
        BusinessCardApi businessCardApi;
        // Resolved the same way as the other handlers. A wrong-typed or missing entry is replaced
        // by a new BusinessCardApi.
        String str = "1414328508";
        Object obj = this.mApis.get(str);
        if (obj == null || !(obj instanceof BusinessCardApi)) {
            BusinessCardApi businessCardApi3 = new BusinessCardApi(this.mSwanApiContext);
            this.mApis.put(str, businessCardApi3);
            businessCardApi = businessCardApi3;
        } else {
            businessCardApi = (BusinessCardApi) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(businessCardApi, "swanAPI/openBusinessCard");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // On a flagged swan app, code 1001 is returned and no business card is opened.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Menu.openBusinessCard")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult openResult = businessCardApi.openBusinessCard();
        if (openResult != null) {
            return openResult.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String openMenu() {
        OpenMenuApi openMenuApi;
        // OpenMenuApi gets its own key, so opening the menu never shares a handler with the other
        // three methods.
        String str = "15544813";
        Object obj = this.mApis.get(str);
        if (obj == null || !(obj instanceof OpenMenuApi)) {
            OpenMenuApi openMenuApi3 = new OpenMenuApi(this.mSwanApiContext);
            this.mApis.put(str, openMenuApi3);
            openMenuApi = openMenuApi3;
        } else {
            openMenuApi = (OpenMenuApi) obj;
        }
        // Returns the checker's ApiResult instead of opening the menu when the first element is
        // true.
        Pair check = ApiPermissionChecker.checkPermission(openMenuApi, "swanAPI/openMenu");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Menu.openMenu")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult openResult = openMenuApi.openMenu();
        if (openResult != null) {
            return openResult.toJsonString();
        }
        // An empty string reaches JavaScript if openMenu returns null.
        return "";
    }
}
