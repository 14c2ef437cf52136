/*
 * Holds string constants only: tags, the key under which a flow handle is saved, a service
 * endpoint URL, an output prefix and a version name.
 */
package app.config4;

public class UbcConfig {

    public static final String UBC_TAG = "ubc";

    /**
     * ubc flow handle 保存
     */
    public static final String UBC_FLOW_HANDLE_KEY = "ubc_key_flow_handle";

    public static final String DEFAULT_TAG = "default";

    public static final String TCBOX_URL = "https://tcbox.example/tcboxopen";


    public static final String OUT_PREFIX = "out_";


    public static final String VERSION_NAME = "2.1.8.3";
}
