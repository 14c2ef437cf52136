/*
 * A FrameLayout that inflates a two-pane landscape screen: a left column listing apps through
 * LandscapeDeviceHistoryAdapter, and a right column that shows either a list of app banners or the
 * running app's info page. updateLayout sizes the panes and masks from a LandscapeViewConfig and
 * then calls loadData. loadData starts the asynchronous history request once per historyRequested
 * reset, and picks the right-pane content once from the cached modules. Clicks on banners and
 * history rows both go through openSchemeAndFinishSelf. refreshHistoryList finds the instance
 * under the root view with findInView, clears historyRequested and loads again.
 */
package com.baidu.swan.apps.landscapedevice;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scheme.SchemeRouter;

import app.AppContext;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.view.SwanAppRoundedImageView;
import com.baidu.swan.apps.view.WebPopupWindow;

import app.facade.SwanAppServices;

import config.BuildFlags;

import java.util.List;

import app.landscape.LandscapeAppItem;
import app.landscape.LandscapeDeviceDataManager;
import app.landscape.LandscapeDeviceViewManager;
import app.landscape.LandscapeViewConfig;

import info.SwanAppInfo;

import util.ImageLoader;
import app.document.util.ScreenUtils;
import app.document.util.ThreadUtils;

import runtime.SwanAppRuntime;
import controller.AppController;
import node.ResultCallback;

public class LandscapeDeviceForegroundView extends FrameLayout {

    public static final String TAG = "LandscapeDeviceForegroundView";
    public static final boolean DEBUG = BuildFlags.DEBUG;
    /**
     * Wait in milliseconds before openSchemeAndFinishSelf checks whether it should exit the
     * current app.
     */
    public static final int SCHEDULE_DELAY_MS = 1000;

    public View leftMaskView;
    public View rightMaskView;
    public RecyclerView leftRecyclerView;
    public LandscapeDeviceHistoryAdapter historyAdapter;
    public ScrollView rightScrollView;
    public ViewGroup rightInfoView;
    public ViewGroup rightLayout;
    public ViewGroup leftLayout;
    public ViewGroup rightTitleLayout;
    /**
     * Set when a history request starts, so loadData skips further requests; only
     * resetHistoryRequested clears it.
     */
    public boolean historyRequested;
    /**
     * Makes loadData choose between the banner list and the info page at most once per instance;
     * no code here clears it.
     */
    public boolean listInitialized;

    public LandscapeDeviceForegroundView(Context context) {
        super(context);
        initViews();
    }

    public LandscapeDeviceForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LandscapeDeviceForegroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化view
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.swanapp_activity_landscape_info, this);
        // Status bar height is added as top padding to both title layouts so the titles sit below
        // the status bar.
        int statusBarBeight = ScreenUtils.getStatusBarHeight();
        ViewGroup leftTitleLayout = findViewById(R.id.landscape_left_title_layout);
        leftTitleLayout.setPadding(0, statusBarBeight, 0, 0);

        rightTitleLayout = findViewById(R.id.landscape_right_title_layout);
        rightTitleLayout.setPadding(0, statusBarBeight, 0, 0);

        leftLayout = findViewById(R.id.landscape_left_layout);
        rightLayout = findViewById(R.id.landscape_right_layout);
        leftMaskView = findViewById(R.id.landscape_mask_view_left);
        rightMaskView = findViewById(R.id.landscape_mask_view_right);
        leftRecyclerView = findViewById(R.id.landscape_left_recycler_view);
        // Vertical, non-reversed list for the history column.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        historyAdapter = new LandscapeDeviceHistoryAdapter();
        leftRecyclerView.setAdapter(historyAdapter);
        rightScrollView = findViewById(R.id.landscape_right_scroll_view);
        rightInfoView = findViewById(R.id.landscape_right_info_view);
    }

    /**
     * 重置下历史列表状态
     */
    public final void resetHistoryRequested() {
        // Clearing this lets the next loadData call request the history list again.
        historyRequested = false;
    }

    /**
     * 刷新历史列表
     */
    public static void refreshHistoryList() {
        if (DEBUG) {
            Log.d(TAG, "refreshHistoryListInForegroundView");
        }
        // Does nothing when there is no root view, or no foreground view inside it.
        ViewGroup rootView = LandscapeDeviceViewManager.getRootViewGroup();
        if (rootView != null) {
            LandscapeDeviceForegroundView foregroundView = findInView(rootView);
            if (foregroundView != null) {
                foregroundView.resetHistoryRequested();
                foregroundView.loadData();
            }
        }
    }

    /**
     * 展示app介绍页
     */
    public final void showAppInfo() {
        // The info view takes the place of the banner scroll view; INVISIBLE keeps the title's
        // space in the layout, unlike GONE.
        rightInfoView.setVisibility(View.VISIBLE);
        rightScrollView.setVisibility(View.GONE);
        rightTitleLayout.setVisibility(INVISIBLE);
        SwanAppInfo appInfo = SwanAppRuntime.getInstance().getSwanApp().getAppInfo();
        setBannerBitmap(findViewById(R.id.landscape_right_info_icon), appInfo.getIconUrl());
        ((TextView) findViewById(R.id.landscape_right_info_name)).setText(appInfo.getAppName());
        ((TextView) findViewById(R.id.landscape_right_info_detail)).setText(appInfo.getDescription());
        ((TextView) findViewById(R.id.landscape_right_info_category)).setText(appInfo.getCategory());
        ((TextView) findViewById(R.id.landscape_right_info_subject)).setText(appInfo.getSubject());

        // With no agreement URL from the host config the agreement row is hidden; otherwise
        // tapping the agreement text opens it in a popup.
        String agreementUrl = SwanAppServices.provideHostConfig().getServiceAgreementUrl();
        ViewGroup agreementLayout = findViewById(R.id.landscape_right_info_agreement_layout);
        if (TextUtils.isEmpty(agreementUrl)) {
            agreementLayout.setVisibility(GONE);
        } else {
            ((TextView) findViewById(R.id.landscape_right_info_agreement)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAgreementDialog(agreementUrl);
                }
            });
        }
    }

    /**
     * 展示banner列表
     */
    public final void showBannerList(@NonNull List<LandscapeAppItem> dataSource) {
        rightScrollView.setVisibility(View.VISIBLE);
        rightTitleLayout.setVisibility(VISIBLE);
        rightInfoView.setVisibility(GONE);
        Context context = getContext();
        Resources resources = getResources();
        int bannerBottomMargin = resources.getDimensionPixelSize(R.dimen.swan_app_landscape_device_banner_bottom_margin);
        int bannerRadius = resources.getDimensionPixelSize(R.dimen.swan_app_landscape_device_iamge_corner_ratio);
        ViewGroup bannerLayout = findViewById(R.id.landscape_right_banner_layout);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each banner carries its LandscapeAppItem as its tag; a view with any other tag
                // is ignored.
                Object tag = v.getTag();
                if (!(tag instanceof LandscapeAppItem)) {
                    return;
                }
                LandscapeAppItem appItem = (LandscapeAppItem) tag;
                openSchemeAndFinishSelf(appItem.getAppId(), appItem.getSchema());
            }
        };
        // Clears banners from an earlier call so a repeated call does not stack a second set.
        if (bannerLayout.getChildCount() != 0) {
            bannerLayout.removeAllViews();
        }
        int statusBarBeight = ScreenUtils.getStatusBarHeight();
        int simpleMargin = getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_list_top_margin);
        // 顶部不应该有banner
        ImageView simpleImageView = new ImageView(context);
        // The spacer's height is the status bar height plus the list top margin, the same offset
        // the history adapter gives its first row, so both columns start at the same height.
        bannerLayout.addView(simpleImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarBeight + simpleMargin));
        for (LandscapeAppItem item : dataSource) {
            SwanAppRoundedImageView roundedImageView = new SwanAppRoundedImageView(context);
            // FIT_CENTER with adjusted bounds lets each banner's height follow its image's aspect
            // ratio at full width.
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            roundedImageView.setAdjustViewBounds(true);
            roundedImageView.setCornerRadius(bannerRadius);
            roundedImageView.setTag(item);
            roundedImageView.setOnClickListener(listener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bannerBottomMargin;
            bannerLayout.addView(roundedImageView, layoutParams);
            // Set after the view is added; it shows a cached bitmap at once or a placeholder until
            // the download finishes.
            setBannerImage(roundedImageView, item.getIconUrl());
        }
    }

    /**
     * A width of zero or less hides the pane (GONE) and leaves its layout params unchanged.
     */
    private void setLeftViewWidth(int width) {
        leftLayout.setVisibility(width > 0 ? VISIBLE : GONE);
        if (width > 0) {
            leftLayout.getLayoutParams().width = width;
        }
    }

    private void setRightViewWidth(int width) {
        rightLayout.setVisibility(width > 0 ? VISIBLE : GONE);
        if (width > 0) {
            rightLayout.getLayoutParams().width = width;
        }
    }

    /**
     * 更新页面layout
     *
     * @param layoutConfig config
     */
    public void updateLayout(LandscapeViewConfig layoutConfig) {
        setLeftViewWidth(layoutConfig.historyWidth);
        setRightViewWidth(layoutConfig.bannerWidth);
        // The left mask is as wide as the content's left margin.
        leftMaskView.getLayoutParams().width = layoutConfig.contentMarginLeft;
        LinearLayout.LayoutParams rightMaskLayoutParam = (LinearLayout.LayoutParams) rightMaskView.getLayoutParams();
        rightMaskLayoutParam.leftMargin = layoutConfig.contentWidth;
        // Right mask width is what remains of the screen. Example: screenWidth 2000,
        // contentMarginLeft 400, contentWidth 1200, bannerWidth 300 give width 100 and leftMargin
        // 1200.
        rightMaskLayoutParam.width = layoutConfig.screenWidth - layoutConfig.contentMarginLeft - layoutConfig.contentWidth - layoutConfig.bannerWidth;
        // The layout params were changed in place, so a new layout pass is requested for the
        // changes to take effect.
        requestLayout();
        loadData();
    }

    public final void loadData() {
        // The history request is started only once until resetHistoryRequested; its result
        // replaces the adapter's items.
        if (!historyRequested) {
            historyRequested = true;
            LandscapeDeviceDataManager.loadAppsAsync(new ResultCallback<List<LandscapeAppItem>>() {
                @Override
                public void onResult(List<LandscapeAppItem> result) {
                    historyAdapter.setItems(result);
                }
            });
        }
        if (!listInitialized) {
            listInitialized = true;
            // An empty cached module list shows the running app's info page; any items are shown
            // as banners.
            List<LandscapeAppItem> listItems = LandscapeDeviceDataManager.loadCachedModules().getItems();
            if (listItems.isEmpty()) {
                showAppInfo();
            } else {
                showBannerList(listItems);
            }
        }
    }

    /**
     * 弹出协议
     *
     * @param agreementUrl url
     */
    public final void showAgreementDialog(String agreementUrl) {
        // With no current activity no popup is shown.
        Activity context = SwanAppRuntime.getInstance().getActivity();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        WebPopupWindow menu = new WebPopupWindow(context, agreementUrl);
        // The popup is sized from dimension resources: half-screen height and the landscape menu
        // width.
        int halfScreenHeight = resources.getDimensionPixelSize(R.dimen.swan_half_screen_evalute_height);
        int menuWidth = resources.getDimensionPixelSize(com.baidu.swan.menu.R.dimen.swanapp_menu_width_in_landscape_device);
        menu.setTitle(getResources().getString(R.string.swan_app_service_agreement))
                .setHeight(halfScreenHeight)
                .setWidth(menuWidth)
                .setCloseButtonPosition(WebPopupWindow.CloseButtonPosition.CLOSE_AT_RIGHT)
                .prepare()
                .show();
    }

    /**
     * 销毁跳转当前scheme并退出当前应用
     *
     * @param appId  appId
     * @param schema schema
     */
    public static void openSchemeAndFinishSelf(final String appId, String schema) {
        // The running app's id is read before routing, so it can be compared with the target id.
        String curAppId = SwanAppRuntime.getInstance().getAppId();
        if (DEBUG) {
            Log.d(TAG, "invokeNewSchemeAndFinishSelf:" + curAppId + "->" + appId);
        }
        // The scheme is routed with the application context in every case; only the exit below
        // depends on the conditions.
        SchemeRouter.invoke(SwanAppServices.getApplication(), schema);
        int swanAppProcessesNum = SwanAppServices.provideHostConfig().getSwanAppProcessQuantity();
        boolean isSwanAppMultiProcess = swanAppProcessesNum > 1;
        // only with several processes is the current app finished after another one was opened
        if (!isSwanAppMultiProcess) {
            return;
        }
        if (TextUtils.equals(curAppId, appId)) {
            return;
        }
        // After SCHEDULE_DELAY_MS, the running id is read again. The app exits only if that id is
        // non-empty and differs from the target. Example: current "A", target "B": if "A" is still
        // running after one second it exits; if "B" or nothing is reported, nothing happens.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                String current = SwanAppRuntime.getInstance().getAppId();
                if (!TextUtils.isEmpty(current) && !TextUtils.equals(current, appId)) {
                    AppController.getInstance().exit();
                }
            }
        }, SCHEDULE_DELAY_MS);
    }

    public static LandscapeDeviceForegroundView findInView(@NonNull View targetView) {
        // Returns the parent of the view with this id when that parent is a
        // LandscapeDeviceForegroundView, and null otherwise, including when no such view exists.
        View kidView = targetView.findViewById(R.id.swanapp_activity_landscape_info);
        ViewParent parent = null;
        if (kidView != null) {
            parent = kidView.getParent();
        }
        return parent instanceof LandscapeDeviceForegroundView ? (LandscapeDeviceForegroundView) parent : null;
    }

    /**
     * 设置图片显示
     */
    public static void setBannerBitmap(@NonNull final ImageView imageView, String url) {
        // The bitmap returned by the call is set at once, and the callback sets any non-null
        // bitmap it delivers later.
        Bitmap bitmap = ThreadUtils.loadBitmap(url, TAG, false, new ImageLoader.Callback() {
            @Override
            public void onLoaded(String path, Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 设置图片显示
     */
    public static void setBannerImage(@NonNull final ImageView imageView, String url) {
        Uri uri = ThreadUtils.toUri(url);
        Bitmap bitmap = null;
        // A cached bitmap is shown directly, and no load is started.
        if (ImageLoader.isCached(uri)) {
            bitmap = ImageLoader.getCachedBitmap(uri, AppContext.get());
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // A placeholder is shown until the asynchronous load delivers a non-null bitmap; a null
        // result leaves the placeholder.
        imageView.setImageResource(R.drawable.swanapp_activity_landscape_banner_placeholder);
        ImageLoader.loadBitmap(url, new ImageLoader.Callback() {
            @Override
            public void onLoaded(String s, Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
