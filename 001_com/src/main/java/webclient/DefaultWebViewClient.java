package webclient;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Web client of the UC login page: the page's links open in the same view.
 */
public class DefaultWebViewClient extends WebViewClient {
    protected final Activity activity;
    protected final BridgeWebView webView;

    public DefaultWebViewClient(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
