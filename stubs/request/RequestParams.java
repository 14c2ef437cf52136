/*
 * Stand-in for the Swan mini-app runtime's parameters of an HTTP request (vendor SDK, not served by any registry).
 */
package request;

public class RequestParams {
    public String method;
    public String url;
    public boolean useCommonHeaders;
    public boolean useCookie;
    public Object tag;
}
