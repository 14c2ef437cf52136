/*
 * WebViewClient for a ThirdLibActivity that switches the visibility of the activity's fields a and
 * b: page start shows a and hides b, and a main-frame error does the reverse. Every link is
 * claimed by returning true. Plain http links go to an external ACTION_VIEW intent when the
 * platform forbids cleartext, and all other links load through a.loadUrl.
 */
package ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.security.NetworkSecurityPolicy;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.sofire.xclient.privacycontrol.ui.ThirdLibActivity;

public class ThirdLibWebClient extends WebViewClient {
    public final ThirdLibActivity activity;
    public ThirdLibWebClient(ThirdLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.b.setVisibility(View.INVISIBLE);
        activity.a.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures swap the fields, so a failed subresource leaves the page shown.
        if (request.isForMainFrame()) {
            activity.b.setVisibility(View.VISIBLE);
            activity.a.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://")) {
            if (!NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
                // Cleartext traffic is not allowed here, so hand the link to an external viewer
                try {
                    // Any failure to start the intent, such as no app handling it, is swallowed,
                    // and the link still counts as handled.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Throwable e) {
                    // ignored
                }
                return true;
            }
        }
        activity.a.loadUrl(url);
        return true;
    }
}
