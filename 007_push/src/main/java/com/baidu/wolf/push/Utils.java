/*
 * Builds parts of request payloads and reads app and device details on Android. addBody wraps a
 * JSON text under a "body" key, objectToJsonString turns an object's public instance fields into
 * JSON, and getEncodeString joins a map into key=value pairs with URL-encoded values. The getters
 * cache the app version, model and OS version in static fields so later calls skip the lookups.
 * Failures are printed and become null or empty results instead of exceptions.
 */
package com.baidu.wolf.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包的辅助工具类。
 *
 */
class Utils {

    private static String sAppVersion;

    private static String sDeviceId;

    private static String sModel;

    private static String sOsVersion;
    private static final String KEY_JSON_BODY = "body";
    private static final String UTF8 = "UTF-8";

    public static Map<String, String> infoMap = new HashMap<String, String>();

    /**
     * Parses _body as a JSON object and nests it, so {"a":1} becomes the UTF-8 bytes of
     * {"body":{"a":1}}; any parse or encoding failure returns null.
     */
    public static byte[] addBody(String _body) {
        byte[] body = null;
        JSONObject wholeObj = new JSONObject();
        JSONObject bodyObj;
        try {
            bodyObj = new JSONObject(_body);
            wholeObj.put(KEY_JSON_BODY, bodyObj);
            body = wholeObj.toString().getBytes(UTF8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Returns the parsed object unchanged; text that is not a JSON object throws JSONException to
     * the caller.
     */
    protected JSONObject getBody(String resp) throws JSONException {
        JSONObject res;
        JSONObject obj = new JSONObject(resp);
        res = obj;
        return res;
    }

    /**
     * 将对象整体转化为一个json字符串。
     *
     * @param object
     * @return 转换后的json字符串，转换失败时返回null
     */
    public static String objectToJsonString(Object object) {
        String result = null;
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            JSONObject jsonObj = new JSONObject();
            // 遍历本类声明的所有field，不包括父类的field
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                // 过滤掉静态field
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }
                // 只处理public
                if (Modifier.isPublic(modifiers)) {
                    // No setAccessible call is needed because only public fields reach this point.
                    Object value = field.get(object);
                    if (value == null) {
                        // A null field still appears as a key, with an empty string as its value.
                        jsonObj.put(field.getName(), "");
                    } else {
                        jsonObj.put(field.getName(), value);
                    }
                }
            }
            result = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将map转化为urlencode格式的字符串
     *
     * @param info
     */
    public static String getEncodeString(Map<String, String> info) {
        // A null or empty map yields an empty string.
        String result = "";
        if (info != null) {
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : info.entrySet()) {
                if (entry != null) {
                    // Keys are not encoded, and the entry order follows the map's own iteration
                    // order.
                    sb.append(entry.getKey() + "=" + safeEncode(entry.getValue()) + "&");
                }
            }
            // 去掉最后一个&
            int len = sb.length();
            int lastIndex = sb.lastIndexOf("&");
            // Example: {a="x y", b="1"} builds "a=x+y&b=1&", the last & sits at len-1, and the
            // result is "a=x+y&b=1".
            if (len > 0 && (lastIndex == (len - 1))) {
                result += sb.substring(0, len - 1);
            }
        }
        return result;
    }

    /**
     * Returns null for null input or if UTF-8 is unsupported; spaces become "+".
     */
    public static String safeEncode(String s) {
        String encoded = null;
        if (s != null) {
            try {
                encoded = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }

    /**
     * 获取应用版本号
     */
    public static String getAppVersion(Context context) {
        String appName = null;
        // 如果本地缓存存在则返回直接返回
        if (sAppVersion != null) {
            return sAppVersion;
        }
        PackageManager pkgm = context.getApplicationContext().getPackageManager();
        String pkgName = context.getPackageName();
        try {
            PackageInfo pinfo = pkgm.getPackageInfo(pkgName, 0);
            // Only a successful lookup fills the cache, so after a failure each call queries the
            // package manager again and returns an empty string.
            sAppVersion = pinfo.versionName;
            appName = sAppVersion;
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }

    public static String getModel() {
        String model = null;
        // 已经拿到了，就返回
        if (sModel != null) {
            return sModel;
        }
        try {
            // A Build value is fixed for the process, so reading it once is enough; if it is null
            // the cache stays empty and the next call reads it again.
            sModel = android.os.Build.MODEL;
            model = sModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static String getOsVersion() {
        String version = null;
        // 已经拿到了，就返回
        if (sOsVersion != null) {
            return sOsVersion;
        }
        try {
            sOsVersion = android.os.Build.VERSION.RELEASE;
            version = sOsVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private Utils() {
        // 禁止外部实例化
    }
}
