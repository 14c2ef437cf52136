/*
 * Fallbacks used by WeiboShareChannel.init when manifest metadata omits redirect URL or scope.
 */
package share.channel;

public class WeiboDefaults {
    public static final String WEIBO_REDIRECT_URL_DEFAULT = "https://api.weibo.com/oauth2/default.html";
    public static final String DEFAULT_SCOPE = "";
}
