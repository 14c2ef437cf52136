/*
 * Holds a list of picture URL strings and one jumpUrl string.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class ImageUrlOfUrlRecognizeResponse {
    public List<String> picUrls;
    public String jumpUrl;  // 落地页
}
