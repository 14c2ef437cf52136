/*
 * WebViewClient for a DoubleListActivity that switches the visibility of the activity's fields a
 * and b. Each page start shows a and hides b, a main-frame error does the reverse, and every link
 * is loaded through a.loadUrl rather than by the WebView's default handling.
 */
package ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.sofire.xclient.privacycontrol.ui.DoubleListActivity;

public class DoubleListWebClient extends WebViewClient {
    public final DoubleListActivity activity;
    public DoubleListWebClient(DoubleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // This runs on every page start, so an earlier error state is cleared when a new load
        // begins.
        activity.b.setVisibility(View.INVISIBLE);
        activity.a.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of subresources such as images are ignored; only main-frame errors swap the two
        // fields.
        if (request.isForMainFrame()) {
            activity.b.setVisibility(View.VISIBLE);
            activity.a.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.a.loadUrl(url);
        return true;
    }
}
