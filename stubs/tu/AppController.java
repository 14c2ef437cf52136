/*
 * Stand-in for the Swan mini-app runtime's controller of the running mini-app (vendor SDK, not served by any registry).
 */
package tu;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import event.PerfEvent;

import org.json.JSONObject;

import swan.SwanApp;

public final class AppController {
    private static final AppController INSTANCE = new AppController();

    public static AppController getInstance() {
        return INSTANCE;
    }

    /** The frames (pages) of the running mini-app. */
    public static FrameManager getFrameManager() {
        return FrameManager.INSTANCE;
    }

    /** The key of the running mini-app, "" when none runs. */
    public String getAppKey() {
        SwanApp app = SwanApp.current();
        return app == null ? "" : app.getId();
    }

    /** The URL of the shown page; "" while no page is shown, as here. */
    public String getPageUrl() {
        return "";
    }

    /** The configuration of the page at url in the package at basePath; no package is unpacked here. */
    public page.SwanAppGestureConfig getPageConfig(String url, page.PageParams params, String basePath) {
        return new page.SwanAppGestureConfig();
    }

    /** The id of the running mini-app, "" when none runs. */
    public String getAppId() {
        SwanApp app = SwanApp.current();
        return app == null ? "" : app.getId();
    }

    /** The page stack of the running mini-app; none is kept here. */
    public swan.embed.page.PageManager getPageManager() {
        return null;
    }

    /** The web view of the shown page; none is shown here. */
    public swan.webview.SwanWebView getCurrentSwanWebView() {
        return null;
    }

    /** The id of the shown page's web view; "" while no page is shown, as here. */
    public String getCurrentWebViewId() {
        return "";
    }

    /** The path of the shown page; "" while no page is shown, as here. */
    public String getCurrentPagePath() {
        return "";
    }

    /** The path of the running mini-app's first page; "" while none runs, as here. */
    public String getFirstPagePath() {
        return "";
    }

    /** The id of the shown page's slave (its WebView); "" while no page is shown, as here. */
    public String getSlaveId() {
        return "";
    }

    /** The fragment of the shown page; none is shown here. */
    public SwanAppSwipeFragment getSwipeFragment() {
        return null;
    }

    /** The view that holds the page with this id; none here. */
    public View getContainerView(String pageId) {
        return null;
    }

    /** The size of the running mini-app's screen in pixels (0, 0 when none runs). */
    public Pair<Integer, Integer> getScreenSize() {
        SwanApp app = SwanApp.current();
        Activity activity = app == null ? null : app.getActivity();
        if (activity == null) {
            return new Pair<>(0, 0);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    /** The size of the running mini-app's window in pixels (0, 0 when none runs). */
    public Pair<Integer, Integer> getWindowSize() {
        SwanApp app = SwanApp.current();
        Activity activity = app == null ? null : app.getActivity();
        if (activity == null || activity.getWindow() == null) {
            return new Pair<>(0, 0);
        }
        View decor = activity.getWindow().getDecorView();
        return new Pair<>(decor.getWidth(), decor.getHeight());
    }

    /** Hands an event to the runtime's listeners; with no page here, it is logged. */
    public void publish(PerfEvent event) {
        Log.d("AppController", "publish " + event.getName() + " " + event.getData());
    }

    /** Sends an event to the page's JS in the slave; with no page here, it is logged. */
    public void dispatchEvent(String slaveId, PerfEvent event) {
        Log.d("AppController", "to slave " + slaveId + ": " + event.getName() + " " + event.getData());
    }

    /** Hands a message to the running mini-app's pages; with no page here, it is logged. */
    public void dispatchMessage(Message message) {
        Log.d("AppController", "message " + message.getName() + " " + message.getData());
    }

    /** A named message to the mini-app's pages, with its data as JSON. */
    public static class Message {
        private final String name;
        private final JSONObject data;

        public Message(String name, JSONObject data) {
            this.name = name;
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public JSONObject getData() {
            return data;
        }
    }

    /** The running mini-app's frames: the top one and the path it shows. */
    public static final class FrameManager {
        static final FrameManager INSTANCE = new FrameManager();

        public SwanAppSwipeFragment getTopFragment() {
            return AppController.getInstance().getSwipeFragment();
        }

        public String getCurrentPath() {
            return AppController.getInstance().getCurrentPagePath();
        }
    }
}
