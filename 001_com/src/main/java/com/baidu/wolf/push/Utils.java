/*
 * Static helpers for push requests: wrapping a JSON string under "body" as UTF-8 bytes, turning an
 * object's public fields into JSON, building URL-encoded query strings from a map, and reading the
 * app version, device model and OS release. The version, model and release are cached in static
 * fields after the first success. Errors are caught and printed, and the helpers return null or ""
 * instead of throwing.
 */
package com.baidu.wolf.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class Utils {
    public static Map<String, String> infoMap = new HashMap<String, String>();
    private static final String KEY_JSON_BODY = "body";
    private static final String UTF8 = "UTF-8";
    private static String sAppVersion;
    private static String sModel;
    private static String sOsVersion;
    private static String sDeviceId;

    private Utils() {

    }

    /**
     * 添加数据
     */
    public static byte[] addBody(String data) {
        // data must parse as a JSON object, otherwise the result is null; for example, {"a":1}
        // becomes {"body":{"a":1}}.
        byte[] bytes = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_JSON_BODY, new JSONObject(data));
            bytes = jsonObject.toString().getBytes(UTF8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    protected JSONObject getBody(String data) throws JSONException {
        return new JSONObject(data);
    }

    /**
     * Takes only the public non-static fields declared by the object's own class, since
     * getDeclaredFields excludes inherited ones, and writes null fields as "". A null obj is
     * caught and gives null.
     */
    public static String objectToJsonString(Object obj) {
        String jsonStr = null;
        try {
            Class clazz = obj.getClass();
            Field[] fields = clazz.getDeclaredFields();
            JSONObject jsonObject = new JSONObject();
            for (Field field : fields) {
                int mod = field.getModifiers();
                //忽略静态的
                if (Modifier.isStatic(mod)) {
                    continue;
                }
                //忽略非public的
                if (!Modifier.isPublic(mod)) {
                    continue;
                }
                Object value = field.get(obj);
                if (value == null) {
                    jsonObject.put(field.getName(), "");
                } else {
                    jsonObject.put(field.getName(), value);
                }
            }
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    /**
     * 将map封装成传输字符串
     */
    public static String getEncodeString(Map<String, String> map) {
        // Joins key=value pairs with "&", URL-encoding only the values: {a:"x y"} gives "a=x+y". A
        // null value appears as "null", an empty or null map gives "", and pair order follows the
        // map's iteration order.
        String result = "";
        if (null != map) {
            StringBuffer stringBuffer = new StringBuffer();
            Set<Map.Entry<String, String>> entry = map.entrySet();
            for (Map.Entry<String, String> item : entry) {
                if (item != null) {
                    String value = item.getValue();
                    stringBuffer.append(item.getKey() + "=" + safeEncode(value)
                            + "&");
                }
            }
            // Strips the trailing "&" the loop leaves after the last pair.
            if (stringBuffer.length() > 0
                    && stringBuffer.lastIndexOf("&") == (stringBuffer.length() - 1)) {
                stringBuffer = new StringBuffer(stringBuffer.substring(0,
                        stringBuffer.length() - 1));
                result += stringBuffer;
            }
        }
        return result;
    }

    public static String safeEncode(String sb) {
        try {
            return sb == null ? null : URLEncoder.encode(sb, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取app版本号
     */
    public static String getAppVersion(Context context) {
        // A cached value is returned at once; a failure returns "" without caching, so the next
        // call tries again.
        if (sAppVersion != null) {
            return sAppVersion;
        }
        // context must be non-null, since it supplies both the package manager and the package
        // name.
        PackageManager pm = context.getApplicationContext()
                .getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            sAppVersion = info.versionName;
            return sAppVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取模型
     */
    public static String getModel() {
        // Build.MODEL is cached in sModel after the first read.
        if (sModel != null) {
            return sModel;
        }
        try {
            sModel = Build.MODEL;
            return sModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        if (sOsVersion != null) {
            return sOsVersion;
        }
        try {
            // Build.VERSION.RELEASE is cached in sOsVersion after the first read.
            sOsVersion = Build.VERSION.RELEASE;
            return sOsVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * String为空时返回""
     */
    public static String nullToEmpty(String string) {
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }
}
