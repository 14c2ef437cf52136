/*
 * Schema for coverImage.remove in the swan/v8 group, dispatched through
 * _naSwan.Bdbox_android_jsbridge.dispatch at path /coverimage/remove, which uses the same
 * lowercase segment as the insert schema.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * coverImage.remove
 * 删除coverimage component组件绘制.
 */
@ApiClassify(classify = "swan/v8")
public class CoverImageRemove {
    /**
     * Lists only the four identifying args: slaveId and parentId as "string", and viewId and
     * componentId as "string=". It has no style, position or src entries.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"slaveId\"," +
            "\"value\":\"string\"" +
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
            "}" +
            "]," +
            "\"path\":\"/coverimage/remove\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"coverImage.remove\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
