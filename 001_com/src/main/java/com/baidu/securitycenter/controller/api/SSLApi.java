/*
 * The token from the server is turned into one-time codes. packToSecureString encodes the token as
 * Base64 for storage, and loadFromSecureString reads the stored string back from AppInfo into the
 * seed field. getCurrentCode and getSerialNumber give null until a load has set the seed. Time
 * comes from now, which adds the correction that syncTime measured and saved, so codes follow the
 * server's clock rather than the phone's.
 */
package com.baidu.securitycenter.controller.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.securitycenter.model.AppInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 动态口令：保存服务端下发的令牌种子，按校准后的时间生成 6 位口令（HMAC-SHA1，30 秒一换）
 */
public class SSLApi {
    private static final String TAG = "SSLApi";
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
            // A string that is not valid Base64 throws here and leaves no seed. A decode that
            // yields an empty string also makes the method return false.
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
            // The counter steps every 30 seconds and is written big-endian into 8 bytes. For
            // example, at now = 95 the counter is 3, so msg ends with byte 3 and all earlier bytes
            // are 0.
            long counter = now() / PERIOD;
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) counter;
                counter >>= 8;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(seed.getBytes(UTF8), "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            // The low 4 bits of the last byte pick an offset from 0 to 15, so the four bytes read
            // end at index 18 at most, inside the 20-byte SHA-1 result. Masking the first of them
            // with 0x7f keeps the number non-negative.
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            // Keeps the last six decimal digits with leading zeros, e.g. 1234567890 gives "567890"
            // and 42 gives "000042".
            return String.format("%06d", bin % 1000000);
        } catch (Exception e) {
            return null;
        }
    }

    /** Seconds left in the current code period. */
    public int getUpdateTime() {
        // Ranges from 1 to 30. At now = 95, 95 % 30 = 5, so 25 seconds are left; at the start of a
        // period it returns 30.
        return (int) (PERIOD - now() % PERIOD);
    }

    /** The server's time in seconds: the local clock plus the correction of the last sync. */
    private long now() {
        return (System.currentTimeMillis() + AppInfo.getInstance(context).getTimeCorrect()) / 1000;
    }

    /**
     * 校准时间：取服务端应答头中的时间（Date），与本机时间之差存为校正值。
     * The app's API server answers; timeout is in seconds. False when no answer with a date comes.
     */
    public static boolean syncTime(Context context, int timeout) {
        String server = ConfigEnvironAttributes.getApiBaseUrl(context);
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            connection.setUseCaches(false);
            long sent = System.currentTimeMillis();
            connection.getResponseCode();
            long received = System.currentTimeMillis();
            // getDate gives 0 when the answer has no Date header, which ends the sync without
            // saving anything.
            long serverTime = connection.getDate();
            if (serverTime <= 0) {
                return false;
            }
            // The date counts whole seconds: the middle of that second against the middle of the round trip.
            long correction = serverTime + 500 - (sent + received) / 2;
            // For example, sent 1000, received 1400 and a date of 2000 give 2000 + 500 − 1200 =
            // 1300 ms to add to the local clock.
            AppInfo info = AppInfo.getInstance(context);
            return info.saveTimeCorrect(correction) && info.saveLastSyncTime();
        } catch (IOException e) {
            LogUtil.E(TAG, "sync time failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
