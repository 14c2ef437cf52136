/*
 * Stand-in for the vendor soft-token engine SSLApi (not served by any registry). It keeps the token
 * seed handed out by the server, packs it for storage, and computes a 6-digit time-based code
 * (HMAC-SHA1, 30-second period) from the seed and the saved clock correction.
 */
package com.baidu.securitycenter.controller.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.securitycenter.model.AppInfo;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SSLApi {
    private static final int PERIOD = 30;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Context context;
    private String seed;

    public SSLApi(Context context) {
        this.context = context;
    }

    public String packToSecureString(String token) {
        return token == null ? null : Base64.encodeToString(token.getBytes(UTF8), Base64.NO_WRAP);
    }

    public boolean loadFromSecureString() {
        String packed = AppInfo.getInstance(context).getTokenString();
        if (TextUtils.isEmpty(packed)) {
            return false;
        }
        try {
            seed = new String(Base64.decode(packed, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            seed = null;
        }
        return !TextUtils.isEmpty(seed);
    }

    public String getSerialNumber() {
        return seed == null ? null : Integer.toHexString(seed.hashCode());
    }

    public String getCurrentCode() {
        if (seed == null) {
            return null;
        }
        try {
            long counter = now() / PERIOD;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) counter;
                counter >>= 8;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed.getBytes(UTF8), "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (Exception e) {
            return null;
        }
    }

    /** Seconds left in the current code period. */
    public int getUpdateTime() {
        return (int) (PERIOD - now() % PERIOD);
    }

    private long now() {
        return (System.currentTimeMillis() + AppInfo.getInstance(context).getTimeCorrect()) / 1000;
    }

    /** The stand-in takes the local clock as correct: it clears the correction and records the sync. */
    public static boolean syncTime(Context context, int timeout) {
        AppInfo info = AppInfo.getInstance(context);
        return info.saveTimeCorrect(0) && info.saveLastSyncTime();
    }
}
