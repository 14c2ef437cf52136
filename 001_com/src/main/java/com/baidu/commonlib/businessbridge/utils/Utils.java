/*
 * The byte helpers work in pairs for the bridge packet format: int2ByteArray writes an int that
 * getInt reads back, and compressData output is what decompressData expects. The remaining helpers
 * stand alone, and most of them take the app context from DataManager.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.melvilix.widget.WidgetUtil;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 商桥的公共操作：协议包的整数（4字节，低位在前）、压缩（zlib）和拼接，签名，提示，SD卡空间，版本名。
 */
public class Utils {

    /**
     * Little-endian: 0x01020304 gives bytes 04, 03, 02, 01; each cast keeps only the low 8 bits of
     * its shift.
     */
    public static byte[] int2ByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * 读出 int2ByteArray 写入的整数
     */
    public static int getInt(DataInputStream input) throws IOException {
        byte[] bytes = new byte[4];
        // readFully blocks until four bytes arrive and throws EOFException if the stream ends
        // first.
        input.readFully(bytes);
        // Masking with 0xff stops sign extension: byte 0xFF would otherwise read as -1 and set
        // every higher bit.
        return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
    }

    /**
     * 两个数组首尾相接
     */
    public static byte[] sumArray(byte[] first, byte[] second) {
        // Both arrays must be non-null; the result is a new array holding first, then second.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] compressData(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        // deflate fills at most 1024 bytes per pass, so the loop repeats until the whole zlib
        // stream is written.
        while (!deflater.finished()) {
            int count = deflater.deflate(buffer);
            out.write(buffer, 0, count);
        }
        // end releases the native zlib memory at once instead of waiting for finalization.
        deflater.end();
        return out.toByteArray();
    }

    /**
     * 解压为 srcLength 字节的数据，数据损坏时返回 null
     */
    public static byte[] decompressData(byte[] data, int srcLength) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // srcLength only sizes the buffer; Math.max keeps a negative value from making
        // ByteArrayOutputStream throw.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(srcLength, 0));
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // No output while more input or a dictionary is needed means the stream cannot go
                // on; breaking stops an endless loop and returns what was inflated so far.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * 接口签名：按顺序拼接 key=value（以&分隔）后取MD5
     */
    public static String getSign(Map<String, String> params) {
        // Entries are joined in the map's iteration order, so the signature depends on that order;
        // app_id=7 then user_id=9 gives "app_id=7&user_id=9" before hashing.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5Util.getMD5(builder.toString());
    }

    public static String getSign(int appId, long userId, String appSecret, long timeStamp) {
        // LinkedHashMap keeps the four keys in insertion order, which fixes the string that gets
        // hashed.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", appId + "");
        params.put("user_id", userId + "");
        params.put("app_secret", appSecret);
        params.put("time_stamp", timeStamp + "");
        return getSign(params);
    }

    public static void showToast(int resId) {
        Context context = DataManager.getInstance().getContext();
        if (context != null) {
            ToastUtil.showToast(context, context.getString(resId));
        }
    }

    /**
     * 可在非主线程调用
     */
    public static void showToastInOtherThread(String message) {
        ToastUtil.showToast(DataManager.getInstance().getContext(), message);
    }

    public static boolean isSDCardExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡可用空间（字节）
     */
    public static long getSDCardAvailable() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Available blocks times block size gives bytes; any exception reads as 0.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 应用的进程是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        return WidgetUtil.isAppOnForeground(context);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string.
            return "";
        }
    }
}
