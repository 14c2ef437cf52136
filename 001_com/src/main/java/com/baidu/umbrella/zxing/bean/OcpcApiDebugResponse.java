package com.baidu.umbrella.zxing.bean;

/**
 * Answer to the OCPC API debug scan: status 0 means the token is valid; data holds the app's deep
 * link and download link to open.
 */
public class OcpcApiDebugResponse {
    public int status;
    public Data data;

    public static class Data {
        public String deeplinkUrl;
        public String downloadUrl;
    }
}
