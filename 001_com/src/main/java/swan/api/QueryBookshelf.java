/*
 * Schema for queryBookshelf in the swan/webview group, which calls _naBookshelf.queryBookshelf at
 * /bookshelf/query.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * queryBookshelf
 * 书架相关接口
 */
@ApiClassify(classify = "swan/webview")
public class QueryBookshelf {
    /**
     * contentIds is typed with a nested {"arrayOf":"string"} object rather than the "string[]"
     * shorthand; cb is plain "string".
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"contentIds\"," +
            "\"value\":{\"arrayOf\":\"string\"}" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/bookshelf/query\"," +
            "\"method\":\"_naBookshelf.queryBookshelf\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"queryBookshelf\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
