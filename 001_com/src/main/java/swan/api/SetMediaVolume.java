/*
 * Schema for video.setMediaVolume in the swan/v8 group, which calls
 * _naSwan._naSystem.setMediaVolume at /video/setMediaVolume.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * video.setMediaVolume
 * 设置媒体音量
 */
@ApiClassify(classify = "swan/v8")
public class SetMediaVolume {
    /**
     * The lone arg is named value and typed plain "string"; it also carries a Chinese "comment"
     * key alongside name and value.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"value\"," +
            "\"comment\":\"要设置的音量大小\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/video/setMediaVolume\"," +
            "\"method\":\"_naSwan._naSystem.setMediaVolume\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"video.setMediaVolume\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
