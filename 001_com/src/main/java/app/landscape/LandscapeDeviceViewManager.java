/*
 * Shows and hides a landscape side view around a mini app's content in its root view. The first
 * show adds a LandscapeDeviceForegroundView over the root and sets a landscape background. If the
 * content container is a direct child of the root, it also moves the container into a new
 * FrameLayout holder. Every show then resizes that holder from LandscapeViewConfig, and hiding
 * removes the foreground view and restores the holder to full width. The static landscapeShown
 * flag records whether the view is up, and the event methods check display options and post the
 * actual work to the UI thread.
 */
package app.landscape;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;
import com.baidu.swan.apps.landscapedevice.LandscapeDeviceForegroundView;

import java.util.concurrent.atomic.AtomicBoolean;

import app.document.util.ScreenUtils;
import app.document.util.ThreadUtils;

import config.BuildFlags;

import app.orientation.OrientationState;

import app.facade.SwanAppServices;

import ms.PageLifecycle;

import qq.ContainerType;

import tu.AppController;

import swan.embed.page.PageManager;

import vz.SwanAppRuntime;

/**
 * 横屏信息视图构造器
 *
 */
public class LandscapeDeviceViewManager {
    public static final String TAG = "LandscapeDeviceViewManager";

    /** 内容容器的 Z 轴偏移 */
    public static final float CONTENT_OFFSET_Z = -0.5F;

    public static final boolean DEBUG = BuildFlags.DEBUG;

    /** 横屏信息视图是否已显示 */
    public static final AtomicBoolean landscapeShown = new AtomicBoolean(false);

    @Nullable
    public static ViewGroup getRootViewGroup() {
        PageLifecycle container = SwanAppRuntime.get().getContainer();
        if (container == null) {
            return null;
        }
        return (ViewGroup) container.getRootView();
    }

    /**
     * 关闭横屏
     */
    public static void hideLandscapeInfoView() {
        // getAndSet clears the flag first, so a hide with nothing shown does nothing, and the flag
        // stays cleared even if the root turns out to be missing.
        if (!landscapeShown.getAndSet(false)) {
            return;
        }
        final ViewGroup decor = getRootViewGroup();
        if (decor == null) {
            return;
        }
        // clean
        FrameLayout wrapper = LandscapeDeviceForegroundView.findInView(decor);
        if (wrapper != null && wrapper.getParent() != null) {
            ViewGroup parent = (ViewGroup) wrapper.getParent();
            parent.removeView(wrapper);
        }

        // get old container
        ViewGroup content = decor.findViewById(R.id.ai_apps_container);

        ViewGroup container = null;
        if (content != null) {
            container = (ViewGroup) content.getParent();
        }

        // Only a holder between root and content is reset; if the content container still sits
        // directly in the root, its layout params are left alone.
        if (container != null && container != decor) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            container.requestLayout();
        }
        if (DEBUG) {
            Log.d(TAG, "hideLandscapeInfoView");
        }
    }

    public static boolean isLandscapeRequested(@Nullable Activity activity) {
        PageManager pageManager = AppController.get().getPageManager();
        boolean requested = false;
        if (pageManager != null) {
            SwanAppBaseFragment fragment = pageManager.getTopFragment();
            if (fragment instanceof SwanAppSwipeFragment) {
                if (activity != null) {
                    int orientation = activity.getRequestedOrientation();
                    // With an activity, its requested orientation decides. Without one, the top
                    // page's orientation state is read, where "auto" or "landscape" count. Any
                    // other top fragment, or no page manager, gives false.
                    requested = (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                             || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                             || orientation == ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    OrientationState state = ((SwanAppSwipeFragment) fragment).getOrientationState();
                    if (state != null) {
                        requested = (TextUtils.equals(state.orientation, "auto")
                                || TextUtils.equals(state.orientation, "landscape"));
                    }
                }
            }
        }
        return requested;
    }

    /**
     * 是否显示横屏消息
     *
     * @param activity  .
     * @param atBoot 为 true 时，页面要求横屏则不显示
     */
    public static boolean shouldShowLandscape(Activity activity, boolean atBoot) {
        if (SwanAppRuntime.get().getApp().isLandscapeViewDisabled()) {
            return false;
        }
        PageLifecycle container = SwanAppRuntime.get().getContainer();
        // A missing container, an embedded view or a non-landscape screen never shows the side
        // view.
        if (container == null || container.getContainerType() == ContainerType.EMBED_VIEW) {
            return false;
        }
        if (!ScreenUtils.isLandscape()) {
            return false;
        }
        // atBoot is true from onConfigurationChanged and false from onOrientationChanged. Only in
        // the first case does a page that requests landscape itself suppress the view.
        if (atBoot) {
            return !isLandscapeRequested(activity);
        } else {
            return true;
        }
    }

    public static void resetShowingState() {
        if (!SwanAppServices.provideDisplayOptions().isEnabled()) {
            return;
        }
        // Only the flag is cleared; views already added stay in the hierarchy, and the next show
        // will build new ones.
        landscapeShown.set(false);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (!SwanAppServices.provideDisplayOptions().isEnabled()) {
            return;
        }
        if (shouldShowLandscape(activity,true)) {
            showLandscapeInfoAsync(activity);
        } else {
            hideLandscapeInfoAsync();
        }
    }

    public static void onOrientationChanged(Activity activity, int conf) {
        if (!SwanAppServices.provideDisplayOptions().isEnabled()) {
            return;
        }
        // Any non-landscape orientation hides the view at once without consulting
        // shouldShowLandscape.
        boolean landscapeNow = conf == Configuration.ORIENTATION_LANDSCAPE;
        if (!landscapeNow) {
            hideLandscapeInfoAsync();
        } else {
            if (shouldShowLandscape(activity,false)) {
                showLandscapeInfoAsync(activity);
            } else {
                hideLandscapeInfoAsync();
            }
        }
    }

    public static void onLandscapeReset() {
        if (!SwanAppServices.provideDisplayOptions().isEnabled()) {
            return;
        }
        hideLandscapeInfoAsync();
    }

    /**
     * 显示横屏信息视图，并按配置调整内容容器的宽度和左边距
     *
     * @param activity .
     */
    public static void showLandscapeInfoView(Activity activity) {
        final ViewGroup root = getRootViewGroup();
        if (root == null) {
            return;
        }
        // 内容容器不存在
        ViewGroup container = root.findViewById(R.id.ai_apps_container);
        if (container == null) {
            return;
        }

        LandscapeDeviceForegroundView wrapper;
        // The early returns above run before the flag changes, so a show without root or container
        // leaves landscapeShown untouched.
        if (landscapeShown.getAndSet(true)) {
            wrapper = LandscapeDeviceForegroundView.findInView(root);
        } else {
            wrapper = new LandscapeDeviceForegroundView(activity);
            // 横屏背景
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            root.addView(wrapper, params);

            root.setBackgroundResource(R.drawable.swanapp_activity_landscape_bg);

            // Wrapping gives the container a parent that can be resized and offset without
            // changing the root itself. Its negative Z makes Android draw the holder beneath
            // sibling views with higher Z.
            if ((ViewGroup) container.getParent() == root) {
                root.removeView(container);
                ViewGroup wrapper2 = new FrameLayout(root.getContext());
                wrapper2.addView(container);
                wrapper2.setZ(CONTENT_OFFSET_Z);

                root.addView(wrapper2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // This is the holder from the first show, or whatever already held the container; its
        // width and left margin are the values set below.
        final ViewGroup parent = (ViewGroup) container.getParent();
        if (wrapper == null || parent == null) {
            return;
        }
        // update layout params

        LandscapeViewConfig config = LandscapeViewConfig.create();
        // The foreground view and the container's parent are laid out from the same config object.
        wrapper.updateLayout(config);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
        // contentWidth and contentMarginLeft come from ViewConfigBuilder.build, which places the
        // content after historyWidth plus half of the unused width.
        params.width = config.contentWidth;
        params.leftMargin = config.contentMarginLeft;
        parent.requestLayout();

        if (DEBUG) {
            Log.d(TAG, "showLandscapeInfoView:" + config);
        }
    }

    public static void showLandscapeInfoOnUi(Activity activity) {
        showLandscapeInfoView(activity);
    }

    public static void hideLandscapeInfoOnUi() {
        hideLandscapeInfoView();
    }

    public static void hideLandscapeInfoAsync() {
        // Posts the hide to the UI thread, where view changes must run.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLandscapeInfoOnUi();
            }
        });
    }

    public static void showLandscapeInfoAsync(final Activity activity) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLandscapeInfoOnUi(activity);
            }
        });
    }
}
