package com.baidu.melvilix.bean;

import java.util.Map;

/**
 * Unlike the INonProguard beans nearby, this class does not implement that interface.
 */
public class ImageUrlOfUrlRecognizeRequest {
    public Map<String,String> ids;
}
