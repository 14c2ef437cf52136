/*
 * Singleton that ties inline input fields on a swan page to the soft keyboard. configure stores
 * the field's bounds, type, callback and scroll flags, and registerKeyboardListener starts a
 * background task that hooks a keyboard-height watcher to the activity's decor view. On a show
 * event for the text type, the controller records the height, posts a scroll that lifts the
 * current page's content view above the keyboard, and notifies the callback. On a hide event it
 * posts a scroll back to zero. For other types, the system keyboard is hidden and
 * showKeyboardForType can open a custom keyboard instead.
 */
package swan.input;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;
import com.baidu.webkit.sdk.WebView;

import app.facade.SwanAppServices;

import app.document.util.ScreenUtils;

import tu.AppController;

import swan.embed.page.PageManager;

import swanapp.ActionExtras;

import swan.SwanApp;

import swan.SwanAppRuntime;

import swan.webview.SwanWebView;

import swan.keyboard.KeyboardEvents;

import swan.softinput.KeyboardHeightListener;

import swan.softinput.KeyboardWatcher;

public class InlineInputController {
    /**
     * Read once at class load; it gates all debug logging in this class.
     */
    public static final boolean DEBUG = SwanAppServices.provideHostConfig().isDebug();
    public static final String TAG = "InlineInputV2Controller";

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile InlineInputController instance;
    /**
     * The input's vertical bounds as given to configure, read by the listener when it posts a
     * scroll-up.
     */
    public int cursorTop;
    public int cursorBottom;
    /**
     * 输入框高度
     */
    public int cursorHeight;
    /**
     * 软键盘高度
     */
    public int keyboardHeight;
    /**
     * 软键盘是否已显示
     */
    public boolean keyboardShown;
    /**
     * Only the text type reacts to keyboard events with scrolling and callbacks, and it is the
     * default until configure changes it.
     */
    public String inputType = TYPE_TEXT;
    public InputCallback listener;
    /**
     * Bound to the main looper so that view and keyboard changes run on the UI thread, whatever
     * thread a caller or watcher event comes from.
     */
    public Handler mainHandler = new Handler(SwanAppServices.getApplication().getMainLooper());
    public boolean scrollNeeded;
    public boolean scrollEnabled;
    /**
     * Also used as the zero scroll offset that restores the page.
     */
    public static final int STATE_NONE = 0;
    /**
     * Given in dp and converted with dp2px each time it is used.
     */
    public static final int SCROLL_MARGIN = 38;
    public KeyboardEvents keyboard;
    public KeyboardHeightListener keyboardListener;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IDCARD = "idcard";
    public static final String TYPE_DIGIT = "digit";

    public static InlineInputController getInstance() {
        if (instance == null) {
            synchronized (InlineInputController.class) {
                if (instance == null) {
                    instance = new InlineInputController();
                }
            }
        }
        return instance;
    }

    /**
     * When the soft keyboard is hidden, restore the swan app page.
     */
    public final void scrollBackWhenKeyboardHide() {
        if (DEBUG) {
            Log.d(TAG, "scrollBackWhenKeyboardHide, mKeyboardHeight：" + keyboardHeight);
        }
        SwanAppSwipeFragment fragment = getCurrentFragment();
        if (fragment == null) {
            if (DEBUG) {
                Log.d(TAG, "scrollBackWhenKeyboardHide fragment == null");
            }
            return;
        }
        int fragmentScrollY = fragment.getContentView().getScrollY();
        if (fragmentScrollY > STATE_NONE) {
            fragment.getContentView().setScrollY(STATE_NONE);
        }
    }

    /**
     * when the keyboard is shown, the swan page should be scrolled up to make sure input has all exposures.
     *
     * @param cursorTop                    输入框顶端
     * @param cursorBottom                 输入框底端
     * @param keyboardHeight               键盘高度
     * @param inputHeight                  输入框高度
     * @return 设置后的页面滚动距离
     */
    public final int scrollUpWhenKeyboardShow(int cursorTop, int cursorBottom, int keyboardHeight, int inputHeight) {
        SwanAppSwipeFragment fragment = getCurrentFragment();
        if (fragment == null) {
            if (DEBUG) {
                Log.d(TAG, "scrollUpWhenKeyboardShow fragment == null");
            }
            return 0 ;
        }
        SwanWebView swanWebView = AppController.getInstance().getCurrentSwanWebView();
        if (swanWebView == null) {
            return 0;
        }
        int webViewScrollY = swanWebView.getWebViewScrollY();
        int distance = fragment.getContentView().getHeight() - cursorTop - cursorBottom  + webViewScrollY + ScreenUtils.getStatusBarHeight(SwanAppServices.getApplication());
        // Never scroll by more than the room itself: this is min(inputHeight, distance).
        int distanceOfUp = inputHeight > distance ? distance : inputHeight;

        // Negative when the keyboard is taller than the room below the input.
        int fragmentScrollY = distance - keyboardHeight;
        int currentScrollY = 0;

        // Scroll by the overlap plus the input height: 40 - (-50) = 90. When neither branch
        // applies, the page is not scrolled.
        if (fragmentScrollY < 0) {
            currentScrollY = distanceOfUp - fragmentScrollY;

        } else if (distanceOfUp > fragmentScrollY) {
            currentScrollY = distanceOfUp - fragmentScrollY;
        }


        // With a positive scroll, a full margin is added. With no scroll, the input may still sit
        // closer than the margin to the keyboard. Example: input 40, keyboard 500 and a 100 px
        // margin give distanceNoMargin 540. With distance 600 the page scrolls by 540 + 100 - 600
        // = 40, just enough to restore the gap.
        if (scrollEnabled) {
            if (currentScrollY > 0) currentScrollY += ScreenUtils.dp2px(SCROLL_MARGIN); // 避免输入框贴在软键盘顶端
            else if (currentScrollY == 0) {
                int distanceNoMargin = inputHeight + keyboardHeight;
                if (distance < distanceNoMargin + ScreenUtils.dp2px(SCROLL_MARGIN) && distance > distanceNoMargin) {
                    currentScrollY = distanceNoMargin + ScreenUtils.dp2px(SCROLL_MARGIN) - distance;
                }
            }

        }
        // Applied even when zero, which clears any earlier scroll-up.
        fragment.getContentView().setScrollY(currentScrollY);
        return currentScrollY;
    }

    /**
     * 进行输入框上滚配置
     *
     * @param cursorTop      输入框顶端
     * @param cursorBottom   输入框底端
     * @param cursorHeight   输入框高度
     * @param type           输入框类型
     * @param listener       输入框回调
     * @param scrollNeeded   软键盘弹出时是否上滚页面
     * @param scrollEnabled  上滚时是否在输入框与软键盘间留出间距
     */
    public void configure(int cursorTop, int cursorBottom, int cursorHeight, String type, InputCallback listener, boolean scrollNeeded, boolean scrollEnabled) {
        this.cursorTop = cursorTop;
        this.cursorBottom = cursorBottom;
        this.cursorHeight = cursorHeight;
        this.inputType = type;
        this.listener = listener;
        this.scrollNeeded = scrollNeeded;
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Any custom keyboard already shown is dismissed first, so at most one is held. Nothing
     * happens when no swan activity exists.
     */
    public final void showCustomKeyboard(int type, KeyboardEvents.KeyboardEventCallback callback) {
        Activity activity = getSwanActivity();
        if (activity == null) {
            if (DEBUG) {
                Log.d(TAG, "showCustomKeyboard activity == null");
            }
            return;
        }
        if (keyboard != null) {
            keyboard.dismiss();
            keyboard = null;
        }
        keyboard = new KeyboardEvents(activity, type, callback);
        keyboard.show();
    }

    //开始监听键盘事件
    public void registerKeyboardListener() {
        if (keyboardListener == null) {
            keyboardListener = new KeyboardHeightListener() {
                @Override
                public void onKeyboardHide(String key, int height) {
                    // A hide event clears the shown flag, posts the scroll back and notifies the
                    // callback, but only for the text type.
                    if (TextUtils.equals(inputType, TYPE_TEXT)) {
                        keyboardShown = false;
                        postScrollBack();
                        if (listener != null) {
                            listener.onKeyboardHidden();
                        }
                    }
                }

                @Override
                public void onKeyboardShow(String key, int height) {
                    // The callback is told the height at once, before the posted scroll has run.
                    // Scrolling happens only when configure asked for it.
                    if (TextUtils.equals(inputType, TYPE_TEXT)) {
                        keyboardShown = true;
                        keyboardHeight = height;
                        if (scrollNeeded) {
                            postScrollUp(cursorTop, cursorBottom, keyboardHeight, cursorHeight);
                        }
                        if (listener != null) {
                            listener.onKeyboardShown(keyboardHeight);
                        }
                    } else {
                        // For a non-text type, the system keyboard is hidden, but only when a
                        // callback is set.
                        if (listener != null) {
                            hideSoftInput();
                        }
                    }

                }

                @Override
                public void onKeyboardInit(String key) {

                }
            };
        }
        KeyboardListenTask listenTask = new KeyboardListenTask(keyboardListener);
        listenTask.execute();
    }

    /**
     * 获取当前显示的Swan页面
     *
     * @return SwanAppSwipeFragment
     */
    @Nullable
    public SwanAppSwipeFragment getCurrentFragment() {
        PageManager mPageManager = AppController.getInstance().getPageManager();
        if (mPageManager == null) {
            return null;
        }
        int count = mPageManager.getFragmentCount();
        for (int i = 0; i < count; i++) {
            SwanAppBaseFragment fragment = mPageManager.getFragment(i);
            if (fragment instanceof SwanAppSwipeFragment) {
                SwanAppSwipeFragment swipeFragment = (SwanAppSwipeFragment) fragment;
                if (TextUtils.equals(swipeFragment.getWebViewId(), AppController.getInstance().getCurrentWebViewId())) {
                    return swipeFragment;
                }
            }
        }
        return null;
    }

    @Nullable
    public final Activity getSwanActivity() {
        SwanApp swanApp = ActionExtras.getSwanApp();
        if (swanApp == null) {
            if (DEBUG) {
                Log.d(TAG, "getSwanActivity swanApp == null");
            }
            return null;
        }
        return swanApp.getActivity();
    }

    /**
     * Clearing the field makes isCustomKeyboardShowing return false afterwards.
     */
    public final void hideCustomKeyboard() {
        if (keyboard == null) {
            if (DEBUG) {
                Log.d(TAG, "hideCustomKeyboard mKeyboardWindow == null");
            }
            return;
        }
        keyboard.dismiss();
        keyboard = null;
    }

    /**
     * 强制隐藏系统软键盘。
     */
    public void hideSoftInput() {
        final SwanAppSwipeFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }
        Runnable inputHideRunnable = new Runnable() {
            @Override
            public void run() {
                View view = (WebView) fragment.getWebViewManager().getWebView().getCurrentWebView();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        };

        // The handler is rebuilt if the public field was cleared, so the post below always has a
        // target.
        if (mainHandler == null) {
            mainHandler = new Handler(SwanAppServices.getApplication().getMainLooper());
        }
        mainHandler.post(inputHideRunnable);
    }

    public void postHideCustomKeyboard() {
        Runnable hideKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                hideCustomKeyboard();
            }
        };
        mainHandler.post(hideKeyboardRunnable);
    }

    public void postScrollBack() {
        Runnable scrollBackRunnable = new Runnable() {
            @Override
            public void run() {
                scrollBackWhenKeyboardHide();
            }
        };

        if (mainHandler == null) {
            mainHandler = new Handler(SwanAppServices.getApplication().getMainLooper());
        }
        mainHandler.post(scrollBackRunnable);
    }

    /**
     * The values are copied into final parameters, so the posted scroll uses the bounds from the
     * event even if configure runs again before it executes.
     */
    public void postScrollUp(final int cursorTop, final int cursorBottom,
                              final int keyboardHeight, final int cursorHeight) {
        Runnable scrollUpRunnable = new Runnable() {
            @Override
            public void run() {
                scrollUpWhenKeyboardShow(cursorTop, cursorBottom, keyboardHeight, cursorHeight);
            }
        };

        if (mainHandler == null) {
            mainHandler = new Handler(SwanAppServices.getApplication().getMainLooper());
        }
        mainHandler.post(scrollUpRunnable);
    }

    /**
     * Maps the type string to a keyboard code: idcard is 1, digit is 2, and text or any other
     * string is 0. The posted runnable opens the custom keyboard and then hides the system one.
     */
    public void showKeyboardForType(String inputType, KeyboardEvents.KeyboardEventCallback callback) {
        int type = 0;
        switch (inputType) {
            case TYPE_TEXT:
            default:
                type = 0;
                break;
            case TYPE_IDCARD:
                type = 1;
                break;
            case TYPE_DIGIT:
                type = 2;
                break;
        }
        final int keyboardType = type;

        Runnable showKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                showCustomKeyboard(keyboardType, callback);
                hideSoftInput();
            }
        };
        mainHandler.post(showKeyboardRunnable);
    }

    /**
     * This is the last height from a text-type show event; it is not reset on hide.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean isCustomKeyboardShowing() {
        return keyboard != null && keyboard.isShowing();
    }

    /**
     * After this, events still update the state and the scroll, but nothing is notified.
     */
    public void clearListener() {
        listener = null;
    }

    public interface InputCallback {
        void onKeyboardHidden();

        void onKeyboardShown(int keyBoardHeight);
    }


    /**
     * Only text-type events change this flag.
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Registration runs in doInBackground, off the main thread. It attaches the listener to the
     * current activity's decor view under a fixed key, and does nothing when there is no activity
     * or window.
     */
    public static class KeyboardListenTask extends AsyncTask {
        public final KeyboardHeightListener listener;

        public KeyboardListenTask(KeyboardHeightListener listener) {
            this.listener = listener;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Activity activity = SwanAppRuntime.getInstance().getActivity();
            if (activity != null && activity.getWindow() != null) {
                View decorView = activity.getWindow().getDecorView();
                KeyboardWatcher.getInstance().register(decorView, "InlineInputV2Controller", listener);
            }
            return null;
        }
    }
}
