/*
 * Builds and stores encrypted login tokens. generateToken turns user JSON into a payload of ucid,
 * st, appid, clientid and device ID. buildToken stamps a two-hour window on a payload, can log out
 * and replace the stored one, and returns encodeToken's output. Payloads go to KeyValueStore or
 * shared preferences, chosen by UcManager's useKvStore flag, under TOKEN_PREFIX plus an ID.
 * verifySignature checks signed user JSON against the embedded RSA public key.
 */
package app.raldero;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.util.SharePreferencesUtil;
import com.baidu.ucopen.util.SystemInfoUtil;

import java.security.PublicKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.SecretKey;

import callback.RequestCallback;
import core.UcManager;
import net.UcApi;

/**
 * Token管理类（仅SDK内部使用）。
 */
public class UcToken {
    public static final String KEY_UCID = "ucid";
    public static final String KEY_APPID = "appid";
    public static final String KEY_CLIENTID = "clientid";
    public static final String KEY_DEVICEID = "deviceid";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_EXP = "exp";
    public static final String KEY_TYPE = "type";
    public static final String KEY_BEGIN = "begin";
    public static final String KEY_NAME = "name";

    public static final String KEY_ST = "st";

    public static final String TOKEN_PREFIX = "uc_token_";

    public static String getToken(long appid, Context context) throws Exception {
        // Reads the saved payload under TOKEN_PREFIX plus appid and rebuilds a fresh token from it
        // without saving; if nothing is stored, the result is an empty string.
        String lastSavedToken = UcManager.getInstance().useKvStore ? TokenStore.getStore(context).getString(UcToken.TOKEN_PREFIX + appid, "") : SharePreferencesUtil.getString(context, UcToken.TOKEN_PREFIX + appid, "");
        return buildToken(lastSavedToken, context, false);
    }

    public static String buildToken(String oldUcStr, Context context, boolean save) throws Exception {
        if (TextUtils.isEmpty(oldUcStr)) {
            return "";
        }
        UcLog.debug("oldUcStr length:" + oldUcStr.length());
        com.alibaba.fastjson2.JSONObject old = com.alibaba.fastjson2.JSONObject.parseObject(oldUcStr);
        if (old == null) {
            return "";
        }
        // Times are Unix seconds; with now = 1000 the payload gets begin = 1000 and exp = 8200, so
        // each call restarts the two-hour window.
        long now = System.currentTimeMillis() / 1000;
        old.put(KEY_EXP, now + 7200);//相差两个小时
        old.put(KEY_BEGIN, now);//起始

        // A payload without ucid is stored under TOKEN_PREFIX plus 0.
        long ucid = 0;
        if (old.containsKey(KEY_UCID)) {
            ucid = old.getLong(KEY_UCID);
        }

        String newUcStr = com.alibaba.fastjson2.JSON.toJSONString(old);
        if (TextUtils.isEmpty(newUcStr)) {
            return "";
        }
        UcLog.debug("newUcStr length:" + newUcStr.length());
        if (save) {
            // The old token must be logged out before the put below, since removeLastToken reads
            // the old payload from the same key that is then overwritten.
            removeLastToken(context, ucid);

            if (UcManager.getInstance().useKvStore) {
                TokenStore.getStore(context).put(UcToken.TOKEN_PREFIX + ucid, newUcStr);
            } else {
                SharePreferencesUtil.putString(context, UcToken.TOKEN_PREFIX + ucid, newUcStr);
            }
        }
        // The stored value is the plain JSON payload and only the returned token is encrypted, so
        // a stored payload can be re-stamped and re-encoded later.
        return encodeToken(newUcStr);
    }

    public static void removeLastToken(Context context, long ucid) throws Exception {
        String lastSavedToken = UcManager.getInstance().useKvStore ? TokenStore.getStore(context).getString(UcToken.TOKEN_PREFIX + ucid, "") : SharePreferencesUtil.getString(context, UcToken.TOKEN_PREFIX + ucid, "");
        if (!TextUtils.isEmpty(lastSavedToken)) {
            // save is false here, so rebuilding the old token does not recurse back into
            // removeLastToken.
            String token = buildToken(lastSavedToken, context, false);
            UcLog.debug("removeLastTokenByLogout lastSavedToken length= " + token.length());

            // The callbacks only log, so the logout result does not change what the caller does
            // next.
            UcApi.logout(context, ucid, token, new RequestCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    UcLog.debug("removeLastTokenByLogout onSuccess:" + (response == null ? "" : com.alibaba.fastjson2.JSONObject.toJSONString(response)));
                }

                @Override
                public void onFailure(int code, Exception e) {
                    UcLog.debug("removeLastTokenByLogout: onFailure code=" + code);
                }
            });
        }
    }

    public static void generateToken(String userInfo, long appid, long clientid, Context context) {
        if (TextUtils.isEmpty(userInfo)) {
            return;
        }
        com.alibaba.fastjson2.JSONObject user = com.alibaba.fastjson2.JSONObject.parseObject(userInfo);
        if (user == null) {
            return;

        }
        /*
         * 标示登录用户ID
         */
        long ucid = 0;
        if (user.containsKey(KEY_UCID)) {
            ucid = user.getLong(KEY_UCID);
        }

        /*
         * 标示用户登录状态
         */
        String st = "";
        if (user.containsKey(KEY_ST)) {
            st = user.getString(KEY_ST);
        }

        // An empty or null device ID is stored as an empty string through emptyIfNull.
        String imei = SystemInfoUtil.getDeviceId(context);

        Map<String, Object> map = new HashMap<>();
        map.put(KEY_UCID, ucid);
        map.put(KEY_ST, st);
        map.put(KEY_CLIENTID, clientid);
        map.put(KEY_APPID, appid);
        map.put(KEY_DEVICEID, emptyIfNull(imei));

        try {
            // save is true, so this both replaces the stored payload for the user's ucid and logs
            // out any previous one; exceptions are printed and not rethrown.
            UcLog.debug("generate token length:" + buildToken(com.alibaba.fastjson2.JSONObject.toJSONString(map), context, true).length());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static String encodeToken(String parter) throws Exception {
        PublicKey publicKey = RsaUtil.loadPublicKey();
        // A new random AES key is made on every call, so encoding the same payload twice gives
        // different tokens.
        String rsa = AesUtil.generateAesKey();
        if (TextUtils.isEmpty(rsa) || TextUtils.isEmpty(parter)) {
            return "";
        }
        SecretKey aesKey = AesUtil.buildAesKey(rsa);
        // The payload is Base64-encoded before AES encryption, and RSA encrypts the AES key's
        // Base64 text, not its raw bytes.
        byte[] keyCode = AesUtil.encrypt(RsaUtil.base64Encode(parter.getBytes()).getBytes(), aesKey);
        String rsakey = RsaUtil.base64Encode(RsaUtil.rsaEncrypt(rsa.getBytes(), publicKey));
        String ret = RsaUtil.base64Encode(keyCode);
        String version = RsaUtil.base64Encode("1.0".getBytes());
        // Result layout: "ST-" + Base64(RSA-encrypted key) + "." + Base64(AES ciphertext) + "." +
        // Base64 of the version text "1.0".
        StringBuffer sb = new StringBuffer("ST-");
        sb.append(emptyIfNull(rsakey));
        sb.append(".");
        sb.append(emptyIfNull(ret));
        sb.append(".");
        sb.append(emptyIfNull(version));
        UcLog.debug("动态TOKEN结果长度：" + sb.length());

        return sb.toString();
    }

    public static boolean verifySignature(String userJsonStr) {
        String sign = "";

        com.alibaba.fastjson2.JSONObject userInfo = com.alibaba.fastjson2.JSONObject.parseObject(userJsonStr == null ? "" : userJsonStr);
        if (userInfo == null) {
            return false;
        }

        // A TreeMap sorts keys, so the signed text does not depend on input order:
        // {"ucid":5,"appid":3,"name":"x","signature":"s"} is checked as {"appid":3,"ucid":5}.
        Map<String, Object> treeMap = new TreeMap<>();
        for (Object key : userInfo.keySet()) {
            if (!(key instanceof String)) {
                continue;
            }
            String k = (String) key;
            if (KEY_SIGNATURE.equals(k)) {
                sign = (String) userInfo.get(key);
            } else if (KEY_NAME.equals(k)) {
                // name 不参与验签
            } else if (key != null) {
                treeMap.put(k, userInfo.get(key));
            }
        }

        // A missing or empty signature fails without loading the key.
        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        final String param = com.alibaba.fastjson2.JSONObject.toJSONString(treeMap);

        // Any failure in key loading, Base64 decoding or verification gives false rather than an
        // exception.
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey();
            byte[] sign4Base64 = RsaUtil.base64Decode(sign);
            byte[] data = param.getBytes();


            final Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(data);
            boolean verify = signature.verify(sign4Base64);

            UcLog.debug("raldero 验签结果：" + (verify ? "ok" : "no"));
            return verify;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null and empty both map to "", so the result is never null.
     */
    public static String emptyIfNull(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }
}
