/*
 * Fills the pre_source and pre_appid keys of a prejudge JSON object and keeps any non-empty values
 * already present.
 */
package app.swan.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreSourceUtils {
    public static final String TAG = "ParserUtils";
    public static final boolean DEBUG = AppConstants.DEBUG;
    public static final String UNKNOWN_VALUE = "NA";
    public static final String PRE_SOURCE_KEY = "pre_source";
    public static final String PRE_APPID_KEY = "pre_appid";

    // prejudge参数再做填充，参数有则不管，无则给默认值
    public static JSONObject fillPrejudgeFields(String preSource,JSONObject prejudge){
        // The passed object is changed in place and returned; a null object is replaced by a new
        // one. An empty preSource becomes "NA", and a missing pre_appid is set to "NA". So ("",
        // {"pre_appid":"x"}) yields {"pre_appid":"x","pre_source":"NA"}.
        if(TextUtils.isEmpty(preSource)){
            preSource = UNKNOWN_VALUE;
        }
        if(prejudge == null){
            prejudge = new JSONObject();
        }
        try{
            String paramPreSource = parseJsonString(prejudge,PRE_SOURCE_KEY,null);
            if(TextUtils.isEmpty(paramPreSource)){
                prejudge.put(PRE_SOURCE_KEY,preSource);
            }
            String paramPreAppid = parseJsonString(prejudge,PRE_APPID_KEY,null);
            if(TextUtils.isEmpty(paramPreAppid)){
                prejudge.put(PRE_APPID_KEY,UNKNOWN_VALUE);
            }
        }catch(JSONException e){
            // empty
        }
        return prejudge;
    }

    /**
     * Returns fallback when the object is null or the key is absent.
     */
    public static String parseJsonString(JSONObject jsonObject,String key,String fallback){
        if(jsonObject != null){
            return jsonObject.optString(key,fallback);
        }
        return fallback;
    }
}
