/*
 * Describes coverImage.insert for the swan/webview group as one JSON string: an args array of
 * fifteen typed parameters plus path /coverimage/insert, method Bdbox_android_jsbridge.dispatch,
 * authority swanAPI and invoke swan.method.url. The arg list opens with the same layout fields as
 * button.update (gesture, slaveId, hide, viewId, componentId, parentId, position and style) and
 * then adds image fields.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * coverImage.insert
 * 创建coverimage component组件绘制.
 */
@ApiClassify(classify = "swan/webview")
public class CoverImageInsert {
    /**
     * Types: slaveId, parentId, src and cb are plain "string", loadState is plain "boolean",
     * position and style are "Object=", and gesture, hide, viewId, componentId and the four fixed*
     * edges are "string=". Every object ends with "}," except fixedBottom's, which closes with "}"
     * before "],". Adding an arg after fixedBottom therefore needs a comma on fixedBottom's entry.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"gesture\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"slaveId\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"hide\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"viewId\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"componentId\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"parentId\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"position\"," +
            "\"value\":\"Object=\"" +
            "}," +
            "{" +
            "\"name\":\"style\"," +
            "\"value\":\"Object=\"" +
            "}," +
            "{" +
            "\"name\":\"src\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"loadState\"," +
            "\"value\":\"boolean\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"fixedTop\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"fixedRight\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"fixedLeft\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"fixedBottom\"," +
            "\"value\":\"string=\"" +
            "}" +
            "]," +
            "\"path\":\"/coverimage/insert\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"coverImage.insert\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
