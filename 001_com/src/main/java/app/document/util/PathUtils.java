package app.document.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import swan.SwanApp;

/**
 * URL and query helpers of the mini-app glue.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** The query part of url (after '?', before '#'), or null. */
    public static String getQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        int hash = url.indexOf('#', q);
        return hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
    }

    /** The decoded key/value pairs of a query, in their order; null for an empty query. */
    public static Map<String, String> parseQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    /** url with key=value appended to its query; value is taken as already encoded. */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + key + "=" + (value == null ? "" : value) + fragment;
    }

    /** url with each of params appended to its query, the values encoded. */
    public static String appendParams(String url, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            url = addParam(url, param.getKey(), Uri.encode(param.getValue()));
        }
        return url;
    }

    /** Tags the request params of a mini-app with its app key, unless they carry one. */
    public static void prepareParams(JSONObject params, SwanApp swanApp) {
        if (params == null || swanApp == null || params.has("appKey")) {
            return;
        }
        try {
            params.put("appKey", swanApp.getId());
        } catch (JSONException ignored) {
            // the key is a fixed string
        }
    }

    /** A page path as routes compare it: no leading slash, no trailing ".html". */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.endsWith(".html") ? p.substring(0, p.length() - 5) : p;
    }

    /** A page path without its query, as routes compare it (see formatPath). */
    public static String normalizePath(String path) {
        return formatPath(path == null ? null : path.split("\\?", 2)[0]);
    }

    /** s with its %-escapes decoded; null stays null. */
    public static String decode(String s) {
        return s == null ? null : Uri.decode(s);
    }
}
