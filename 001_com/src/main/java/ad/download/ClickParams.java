/*
 * Holds a click id and destination link, with constants for their key names.
 */
package ad.download;

public class ClickParams {
    public static final String CLICK_ID_KEY = "clickid";
    public static final String DST_LINK_KEY = "dstlink";


    public String clickId;
    public String dstLink;
}
