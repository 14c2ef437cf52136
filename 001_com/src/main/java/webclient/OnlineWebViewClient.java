package webclient;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Web client of the UC login page in the online environment.
 */
public class OnlineWebViewClient extends DefaultWebViewClient {

    public OnlineWebViewClient(Activity activity, BridgeWebView webView) {
        super(activity, webView);
    }
}
