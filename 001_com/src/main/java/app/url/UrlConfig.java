package app.url;

import common.CommonParams;

/**
 * The host's mini-app server and the common parameters that its URLs carry.
 */
public final class UrlConfig {
    /** The mini-app server. */
    public static final String BASE_URL = "https://ossapi.baidu.com";

    private UrlConfig() {
    }

    /** url with the host's common parameters. */
    public static String processUrl(String url) {
        return processUrlWithOption(url, false);
    }

    /** url with the host's common parameters, encoded when encode is true. */
    public static String processUrlWithOption(String url, boolean encode) {
        return CommonParams.process(url, encode);
    }
}
