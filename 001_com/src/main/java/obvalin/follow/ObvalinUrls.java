/*
 * Builds the three Obvalin endpoint URLs by putting ServerConfig.BASE_URL in front of a fixed
 * path; ObvalinGuideApi passes each through the locale manager.
 */
package obvalin.follow;

import config.ServerConfig;

public class ObvalinUrls {
    public static String buildReceiveUrl() {
        return String.format("%s/ma/component/followbaijiahao/receive", ServerConfig.BASE_URL);
    }

    public static String buildConfigUrl() {
        return String.format("%s/ma/component/getconfig", ServerConfig.BASE_URL);
    }

    public static String buildDetailUrl() {
        return String.format("%s/ma/component/followbaijiahao/detail", ServerConfig.BASE_URL);
    }
}
