/*
 * Carries one web app page between screens: its URL, extra script to run after load, and a data
 * map to push to the page. It is Serializable so Global can pass it as an Intent extra. That also
 * requires the map and its contents to be serializable.
 */
package com.baidu.wolf.jsapi.JSApi;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class JSModel implements Serializable {

    private String url;

    private String javaScript;

    private Map data;

    public JSModel(String url, String javaScript, Map data) {
        this.url = url;
        this.javaScript = javaScript;
        this.data = data;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJavaScript() {
        return javaScript;
    }

    public void setJavaScript(String javaScript) {
        this.javaScript = javaScript;
    }

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

}
