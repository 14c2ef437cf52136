/*
 * Defines the button.update bridge schema for the swan/v8 group, which sends its args to
 * /button/update through _naSwan.Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * button.update
 * 更新button组件
 */
@ApiClassify(classify = "swan/v8")
public class ButtonUpdate {
    /**
     * Ten args: slaveId, parentId and text are plain "string", position and style are "Object=",
     * and gesture, hide, viewId, buttonId and componentId are "string=". The value is built only
     * from literals, so Java folds it into one compile-time constant.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"gesture\",\"value\":\"string=\"}," +
            "{\"name\":\"slaveId\",\"value\":\"string\"}," +
            "{\"name\":\"hide\",\"value\":\"string=\"}," +
            "{\"name\":\"viewId\",\"value\":\"string=\"}," +
            "{\"name\":\"parentId\",\"value\":\"string\"}," +
            "{\"name\":\"position\",\"value\":\"Object=\"}," +
            "{\"name\":\"style\",\"value\":\"Object=\"}," +
            "{\"name\":\"buttonId\",\"value\":\"string=\"}," +
            "{\"name\":\"componentId\",\"value\":\"string=\"}," +
            "{\"name\":\"text\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/button/update\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"button.update\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
