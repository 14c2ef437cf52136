/*
 * Shows an agreement page in a WebView. It loads the URL passed as an argument and, if that URL
 * returns an HTTP error, switches to an optional fallback URL. Both URLs travel in the arguments
 * bundle built by the factory methods.
 */
package com.baidu.umbrella.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.mainuilib.R;

public class AgreementTabFragment extends BaseCommonFragment {
    public static final String PATH_KEY = "path_key";
    public static final String DEFAULT_PATH_KEY = "default_path_key";

    public static AgreementTabFragment newInstance(@NonNull String path) {
        return newInstanceWithDefault(path, null);
    }

    /**
     * The fallback key is written only when defaultPath is non-null; newInstance passes null, so
     * fragments made by it never fall back.
     */
    public static AgreementTabFragment newInstanceWithDefault(@NonNull String path, @NonNull String defaultPath) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH_KEY, path);
        if (defaultPath != null) {
            bundle.putString(DEFAULT_PATH_KEY, defaultPath);
        }

        AgreementTabFragment fragment = new AgreementTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.agreement_fragment;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String defaultPath = getArguments().getString(DEFAULT_PATH_KEY);
        // Without a path argument, the bundled asset page is used.
        final String path = getArguments().getString(PATH_KEY, "file:////android_asset/yingxiaoProtocol.html");
        final WebView webView = (WebView) findViewById(R.id.agreement_webview);
        // Renders text at 70 percent of the normal size.
        webView.getSettings().setTextZoom(70);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(path);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String newUrl = request.getUrl().toString();
                // Only an error on the exact starting URL, compared case-insensitively, triggers
                // the fallback. Failing subresources are therefore ignored, and an error on the
                // fallback page does not load it again unless both URLs match.
                if (newUrl.equalsIgnoreCase(path) && defaultPath != null) {
                    view.loadUrl(defaultPath);
                }
            }
        });
    }
}
