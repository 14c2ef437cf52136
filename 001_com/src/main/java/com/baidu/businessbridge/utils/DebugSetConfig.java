/*
 * Supplies debug connection settings: a server address, a server port, a web debug flag and a
 * verification-code URL. A lazily created singleton checks preference option 2, and when it is on,
 * the inner IniReader reads a key=value file named bridge_conf at the external storage root into a
 * map. GetWebDebug and GetVcodeServerAddress read that map and fall back to fixed defaults.
 * GetServerAddress and GetServerPort read shared preferences instead and cache the results in
 * public static fields, so later calls reuse them.
 */
package com.baidu.businessbridge.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.businessbridge.common.PreferenceUtil;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

/**
 * ******************************************************************************
 * <p/>
 * Description:调试用的地址配置文件
 * <p/>
 * *******************************************************************************
 */
public class DebugSetConfig {
    private static DebugSetConfig instance = null;
    /**
     * Read once in init from preference option 2; when false, no config file is read and
     * miniReader stays null.
     */
    private boolean isCanConfiged = false;

    private static final String db_config_name = "bridge_conf";

        //负载均衡服务器总数，计算负载均衡服务器的hash
    private static int TOTAL_TS_NUM = 4;
    // 默认web域名
    public static String DEFAULT_WEB_SERVER;
    // 默认web登录域名
    public static String DEFAULT_WEB_LOGIN_URL;
    // 默认web端口号
    public static int DEFAULT_WEB_PORT = 0;
    // 默认服务器端口号
    public static int DEFAULT_SERVER_PORT = 0;

    /**
     * Null when configuration is off or the file could not be opened; each getter checks this and
     * returns its default.
     */
    private IniReader miniReader;

    private DebugSetConfig() {
        init();
    }

    private void init() {
        isCanConfiged = PreferenceUtil.getOption(2);
        if (isCanConfiged) {
            String path = String.valueOf(Environment.getExternalStorageDirectory());
            try {
                // A missing or unreadable file lands in the empty catch, which leaves miniReader
                // null.
                miniReader = new IniReader(path + "/" + db_config_name);
            } catch (IOException e) {

            }
        }
    }

    public static DebugSetConfig getInstance() {
        // Creates the instance on the first call and returns that same instance afterwards, so
        // init and the file read happen once.
        if(instance == null) instance = new DebugSetConfig();
        return instance;
    }

    /**
     * 从SharedPreferences中拿服务器地址
     */
    public String GetServerAddress() {

        String sharedServer = com.baidu.melvilix.util.Utils.getSharedPreferencesValue(UmbrellaApplication.context, "default_web_server");
        // Offline, the preference value replaces the cached address on every call, even when it is
        // empty. Online, the address is set only while the cache is empty, with a prefix from "b1"
        // to "b4": nextInt() of -7 gives -7 % 4 = -3, abs 3, plus 1, so the result is "b4" plus
        // the preference value.
        if (LogUtil.isOnline == false){
            // 当前是线下版调试，不应该使用线上的域名
            DEFAULT_WEB_SERVER = sharedServer;
        } else if (TextUtils.isEmpty(DEFAULT_WEB_SERVER) && !TextUtils.isEmpty(sharedServer)){
            try {
                DEFAULT_WEB_SERVER = "b" + (Math.abs(new Random().nextInt()%TOTAL_TS_NUM)+1) +  sharedServer;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_WEB_SERVER;
    }

    public int GetServerPort() {
        String temp = com.baidu.melvilix.util.Utils.getSharedPreferencesValue(UmbrellaApplication.context, "default_server_port");
        // Parsed only while the cached port is 0; "8080" is stored and returned on all later
        // calls, while a non-numeric value leaves 0 and is retried next time.
        if (DEFAULT_SERVER_PORT == 0 && null != temp && !"".equals(temp)) {
            try {
                DEFAULT_SERVER_PORT = Integer.valueOf(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_SERVER_PORT;
    }

    public int GetWebDebug() {
        if (miniReader != null) {
            String removeWhiteSpace = miniReader.getValue("webdebug");
            if (removeWhiteSpace != null && removeWhiteSpace.trim().length() > 0) {
                // A non-numeric value makes Integer.parseInt throw NumberFormatException, and
                // then 0 is returned.
                try {
                    return Integer.parseInt(removeWhiteSpace.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
        return 0;
    }

    public String GetVcodeServerAddress() {
       String temp = "http://vcode.im.example/cgi-bin/genimg?";
        if (miniReader != null) {
            String removeWhiteSpace = miniReader.getValue("vcode_url");
            // Any value that passes JudgmentUtil.isNotNull overrides the built-in default address.
            if (JudgmentUtil.isNotNull(removeWhiteSpace)) {
               return removeWhiteSpace;
            }
            return temp;
        }
        return temp;
    }

    class IniReader {

        /**
         * Maps each parsed key to its trimmed value; filled while the constructor reads the file.
         */
        protected HashMap<String, String> mProps = new HashMap<String, String>();

        /**
         * Reads the whole file eagerly; any IOException from opening or reading propagates to
         * init.
         */
        public IniReader(String filename) throws IOException {
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            read(reader);
            reader.close();
        }

        protected void read(BufferedReader reader) throws IOException {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
        }

        protected void parseLine(String line) {
            line = line.trim();
            // Only lines containing '=' are kept, and they split at the first '='. "a = b=c" gives
            // key "a" with its space dropped and value "b=c". A repeated key keeps its last value.
            if (line.matches(".*=.*")) {
                int i = line.indexOf('=');
                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1);
                mProps.put(name, value.trim());
            }
        }

        public String getValue(String key) {
            return mProps.get(key);
        }
    }
}
