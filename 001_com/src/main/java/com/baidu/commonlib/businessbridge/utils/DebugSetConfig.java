/*
 * Supplies connection and debug settings from two sources: shared preferences for the server
 * address and port, and an optional key=value file named bridge_conf at the root of external
 * storage for the vcode_url and webdebug keys. A single instance is made on the first getInstance
 * call, and its constructor reads the file only when PreferenceUtil option 2 is on; otherwise the
 * file-backed getters return their defaults. The address and port are kept in public static
 * fields, so once set they are reused by later calls.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.Manifest;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.common.PreferenceUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.permission.PermissionUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

public class DebugSetConfig {

    public static String DEFAULT_WEB_LOGIN_URL;
    public static String DEFAULT_WEB_SERVER;
    /**
     * 0 means the port has not been read yet; GetServerPort tries again on every call while it
     * stays 0.
     */
    public static int DEFAULT_SERVER_PORT = 0;

    public static int DEFAULT_WEB_PORT = 0;
    /**
     * Upper bound of the number that GetServerAddress puts in front of the address.
     */
    private static int TOTAL_TS_NUM = 4;

    private static DebugSetConfig instance;

    private boolean isCanConfiged = false;

    private static final String db_config_name = "bridge_conf";

    private IniReader miniReader;

    /**
     * The instance is made on the first call and kept, so later calls get the same object without
     * reading the file again.
     */
    public static DebugSetConfig getInstance() {
        if (null == instance) {
            instance = new DebugSetConfig();
        }
        return instance;
    }

    private DebugSetConfig() {
        init();
    }

    private void init() {
        // When option 2 is off, miniReader stays null and GetVcodeServerAddress and GetWebDebug
        // return their defaults.
        isCanConfiged = PreferenceUtil.getOption(2);
        if (!isCanConfiged) {
            return;
        }
        String filePath = String.valueOf(Environment.getExternalStorageDirectory());
        try {
            // A missing or unreadable file throws IOException, which is dropped here, so
            // miniReader again stays null.
            miniReader = new IniReader(filePath + "/" + db_config_name);
        } catch (IOException e) {

        }

    }

    public class IniReader {
        public HashMap<String, String> mProps = new HashMap<String, String>();

        public IniReader(String filename) throws IOException {
            // Without read permission the constructor returns with mProps empty, so every getValue
            // call gives null.
            if (!PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE))
                return;
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            read(reader);
            reader.close();
        }

        public void parseLine(String line) {
            line = line.trim();
            // Only lines containing '=' count. They split at the first '=': "a=b=c" gives key "a"
            // and value "b=c". The key and the value are trimmed, and a
            // later line with the same key overwrites the earlier one.
            if (line.matches(".*=.*")) {
                int i = line.indexOf('=');
                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1);
                mProps.put(name, value.trim());
            }
        }

        public void read(BufferedReader reader) throws IOException {
            String line;
            // Each line of the file goes through parseLine until readLine returns null at the end.
            while ((line = reader.readLine()) != null)
                parseLine(line);
        }

        public String getValue(String key) {
            return mProps.get(key);
        }

    }

    /* 后台地址 */
    public String GetServerAddress() {
        String addr = com.baidu.commonlib.melvilix.util.Utils.getSharedPreferencesValue(DataManager
                .getInstance().getContext(), "default_web_server");
        // When LogUtil.isOnline is false the static field is overwritten with the stored
        // preference on every call, even when that value is null.
        if (!LogUtil.isOnline) {
            DEFAULT_WEB_SERVER = addr;
        } else {
            // When online, the address is built only once, when none is cached yet and the
            // preference is not empty; later calls return the cached value.
            if (TextUtils.isEmpty(DEFAULT_WEB_SERVER) && !TextUtils.isEmpty(addr)) {
                try {
                    Random random = new Random();
                    // nextInt() % 4 lies in -3..3, so abs gives 0..3 and the final value is 1..4;
                    // for example -7 % 4 = -3, abs gives 3, and the prefix becomes "b4".
                    int mod = Math.abs(random.nextInt() % TOTAL_TS_NUM) + 1;
                    DEFAULT_WEB_SERVER = "b" + mod + addr;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return DEFAULT_WEB_SERVER;
    }

    /* 后台端口 */
    public int GetServerPort() {
        String port = com.baidu.commonlib.melvilix.util.Utils.getSharedPreferencesValue(DataManager
                .getInstance().getContext(), "default_server_port");
        // The preference is parsed only while the cached port is 0: "8080" is stored once and
        // later preference changes are ignored, while a blank or non-numeric value leaves 0.
        if (DEFAULT_SERVER_PORT == 0)
            if ((port != null) && (!"".equals(port)))
                try {
                    DEFAULT_SERVER_PORT = Integer.valueOf(port);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
        return DEFAULT_SERVER_PORT;
    }

    /* 得到验证码地址 */
    public String GetVcodeServerAddress() {
        if (miniReader != null) {
            String mResult=miniReader.getValue("vcode_url");
            // A configured vcode_url replaces the built-in address whenever JudgmentUtil.isNotNull
            // accepts it.
            if (JudgmentUtil.isNotNull(mResult)) {
                return mResult;
            }
        }

        return "http://vcode.im.baidu.com/cgi-bin/genimg?";
    }


    /* 是否是Web调试 */
    public int GetWebDebug() {
        // Web debugging is off (0) unless the file gives a number.
        int result = 0;
        if (miniReader != null) {
            String mResult=miniReader.getValue("webdebug");
            // An absent, blank or non-numeric value gives 0.
            if (null != mResult && mResult.trim().length() > 0) {
                try {
                    result = Integer.parseInt(mResult.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

}
