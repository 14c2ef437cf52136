/*
 * Host callbacks around a page shown in a BdSailorWebView. They cover setup through init, creation
 * and destruction of the web view, fragment attachment, page readiness, load errors, dialogs, back
 * presses and JSON events. handleBackPress and handleEvent are the only hooks that return a
 * result.
 */
package app.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.swan.apps.core.fragment.j_2;

import org.json.JSONObject;

import launch.LaunchParams;
import swan.embed.page.PageController;

public interface SailorWebViewCallback {
    /**
     * Does nothing in any hook and returns false from both boolean ones, so it can stand in
     * wherever a host needs no callbacks of its own.
     */
    public static final SailorWebViewCallback EMPTY = new SailorWebViewCallback(){

        @Override
        public void init(Context context) {
        }

        @Override
        public boolean handleBackPress(LaunchParams launchParams) {
            return false;
        }

        // message may be null, while pageController is marked non-null.
        @Override
        public void onLoadError(int errorCode, @Nullable String message, @NonNull PageController pageController) {
        }

        @Override
        public void onFragmentAttached(j_2 fragment) {
        }

        @Override
        public void onWebViewCreated(BdSailorWebView webView) {
        }

        @Override
        public void onWebViewDestroy(BdSailorWebView webView) {
        }

        // Neither shows the dialog nor calls the listener.
        @Override
        public void showDialog(@NonNull Dialog dialog, DialogInterface.OnClickListener onClickListener) {
        }

        @Override
        public boolean handleEvent(JSONObject event) {
            return false;
        }

        @Override
        public void onPageReady() {
        }

    };

    public boolean handleBackPress(LaunchParams launchParams);

    public boolean handleEvent(JSONObject event);

    public void init(Context context);

    public void onFragmentAttached(j_2 fragment);

    public void onLoadError(int errorCode, @Nullable String message, @NonNull PageController pageController);

    public void onPageReady();

    public void onWebViewCreated(BdSailorWebView webView);

    public void onWebViewDestroy(BdSailorWebView webView);

    public void showDialog(@NonNull Dialog dialog, DialogInterface.OnClickListener onClickListener);

}
