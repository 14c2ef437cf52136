/*
 * Describes ARCamera.startRecord for the swan/v8 group as a JSON string that names its args, the
 * /ARCamera/startRecord path, the _naSwan.Bdbox_android_jsbridge.dispatch method and
 * swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * ARCamera.startRecord
 * AR Camera组件专用录制视频API
 */
@ApiClassify(classify = "swan/v8")
public class ARCameraStartRecord {
    /**
     * All five args, including onProgressUpdate and stopCallback, are typed "string=", so no
     * argument here carries a bare type.
     */
    public static final String schema = "{" +
            "\"args\":["
                + "{\"name\":\"slaveId\",\"value\":\"string=\"},"
                + "{\"name\":\"ARCameraId\",\"value\":\"string=\"},"
                + "{\"name\":\"componentId\",\"value\":\"string=\"},"
                + "{\"name\":\"onProgressUpdate\",\"value\":\"string=\"},"
                + "{\"name\":\"stopCallback\",\"value\":\"string=\"}"
            + "],"
            + "\"path\":\"/ARCamera/startRecord\","
            + "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\","
            + "\"authority\":\"swanAPI\","
            + "\"name\":\"ARCamera.startRecord\","
            + "\"invoke\":\"swan.method.url\""
            + "}";
}
