/*
 * Stand-in for the Swan mini-app runtime's extension point of its WebView (vendor SDK, not served by any registry):
 * the host's image long-press menu, text-selection menu and copy callbacks, which the runtime calls.
 */
package app.document;

import android.content.Context;
import android.graphics.Rect;

import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import org.json.JSONObject;

public interface WebViewExtension {
    void showImageMenu(NgWebView ngWebView, String imgUrl);

    void resetWebView(NgWebView ngWebView);

    void onCustomItemClick(SwanAppSelectPopView.c_2 item, String text, Context context, JSONObject obj);

    void onTextItemClick(String text, Context context);

    void onCopy(String text, Context context);

    void showSelectMenu(NgWebView ngWebView, Rect rect, int index, String text);
}
