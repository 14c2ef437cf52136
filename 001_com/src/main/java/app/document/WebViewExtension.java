package app.document;

import android.content.Context;
import android.graphics.Rect;

import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import org.json.JSONObject;

/**
 * The host's extension of the mini-app WebView, which app.webview.FacadeWebViewExt implements: the image
 * long-press menu, the text-selection menu and the copy callbacks.
 */
public interface WebViewExtension {
    void showImageMenu(NgWebView ngWebView, String imgUrl);

    void resetWebView(NgWebView ngWebView);

    void onCustomItemClick(SwanAppSelectPopView.c_2 item, String text, Context context, JSONObject obj);

    void onTextItemClick(String text, Context context);

    void onCopy(String text, Context context);

    void showSelectMenu(NgWebView ngWebView, Rect rect, int index, String text);
}
