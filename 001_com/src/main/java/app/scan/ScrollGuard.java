/*
 * Decides whether a WebView may scroll; TouchModeChecker answers from the view's touch mode
 * through one shared instance.
 */
package app.scan;

import com.baidu.webkit.sdk.WebView;

public interface ScrollGuard {
    boolean isScrollable(WebView webView);

    static final class TouchModeChecker
    implements ScrollGuard {
        /**
         * Private, so getInstance is the only way to obtain a TouchModeChecker.
         */
        private TouchModeChecker() {
        }

        /**
         * InstanceHolder is initialized on first access, so the instance is created lazily and
         * only once, even under concurrent calls.
         */
        public static TouchModeChecker getInstance() {
            return InstanceHolder.INSTANCE;
        }

        @Override
        public boolean isScrollable(WebView webView) {
            // every touch mode except 6 counts as scrollable
            return 6 != webView.getTouchMode();
        }

        public interface InstanceHolder {
            TouchModeChecker INSTANCE = new TouchModeChecker();
        }

    }

}
