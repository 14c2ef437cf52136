/*
 * Holds preview query parameters: a list of keyword strings plus integer device, display, SEO,
 * page and region settings.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class GetPreviewRequest {
    /**
     * device, display and enableSeo start explicitly at 0; page and region get the same 0 from
     * Java's int default.
     */
    private int device = 0;
    private int display = 0;
    private int enableSeo = 0;
    /**
     * Stays null until setKeyWords is called, and the list is stored by reference, not copied.
     */
    private List<String> keyWords;
    private int page;
    private int region;

    public int getDevice() {
        return this.device;
    }

    public int getDisplay() {
        return this.display;
    }

    public int getEnableSeo() {
        return this.enableSeo;
    }

    public List<String> getKeyWords() {
        return this.keyWords;
    }

    public int getPage() {
        return this.page;
    }

    public int getRegion() {
        return this.region;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setEnableSeo(int enableSeo) {
        this.enableSeo = enableSeo;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRegion(int region) {
        this.region = region;
    }
}
