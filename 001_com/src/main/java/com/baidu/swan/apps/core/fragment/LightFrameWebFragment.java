/*
 * Hosts a light-frame web page inside an app fragment. onCreate reads the launch record from the
 * arguments into mLaunchParams. onCreateView uses those params to take a cached widget or build a
 * new one, load its page script and attach its web view to the inflated layout. Resume, pause and
 * visibility changes all lead into resumePage and pausePage, which send route and
 * pageShow/pageHide messages to the web view and update the state tracker and the "startup" flow.
 * Close requests go through handleClose, which either closes the page at once or asks for
 * authorization so the page can handle the close itself.
 */
package com.baidu.swan.apps.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import action.PrefetchDispatcher;

import bridge.LightFrameJsContext;

import node.ResultCallback;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.view.menu.SwanAppMenuHeaderView;
import com.baidu.swan.menu.SwanAppMenu;

import config.BuildFlags;

import controller.AppController;

import debug.DebugConfig;

import favor.FavorStatistics;

import favorite.FavoriteState;

import follow.FollowManager;

import java.util.HashMap;
import java.util.Map;

import lifecycle.LifecycleMessage;

import app.swan.lite.LightFrameDebugHelper;
import app.swan.lite.LightFrameUtil;

import log.SwanLog;

import menuaction.DefaultMenuHandler;

import message.ChannelMessage;
import message.RouteMessage;

import model.LaunchParams;
import model.PageRecord;

import monitor.LiteStateTracker;
import monitor.PageStateMonitor;

import org.json.JSONException;
import org.json.JSONObject;

import swan.embed.page.PageType;

import app.perf.FlowRegistry;
import app.perf.MenuListener;
import app.perf.PerfMark;

import route.PageModeUtils;

import runtime.ActionExtras;
import runtime.SwanAppRuntime;

import scope.SheetResult;

import app.facade.SwanAppServices;

import setting.TaskResult;
import setting.TaskResults;

import stats.LaunchMarker;
import stats.LiteLaunchStats;

import trace.TraceManager;

import app.document.util.NetworkUtils;
import app.document.util.ScreenUtils;
import util.StartupTrace;
import app.document.util.ThreadUtils;

import web.ComponentInfo;
import web.ServiceInfoHolder;
import web.SwanWebView;

import webclient.PageListener;
import webclient.PageListenerAdapter;

import swan.lightframe.LightFrameWebWidget;
import widget.LightFrameWidgetCache;

public class LightFrameWebFragment extends SwanAppBaseFragment {

    public static final String TAG = "SwanAppLightFrameWebFragment";
    public static final String PARAM_URL = "url";
    public static final String CALLBACK_ID = "_bdbox_pjs_616";
    public static final String PARAM_CB = "cb";
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String LIGHT_FRAME_PARAM = "light_frame_param";

    /**
     * Taken from the widget in onCreateView and null before then, so onBackPressed and
     * loadStartupUrl check it first.
     */
    public SwanWebView mWebView;
    public LightFrameWebWidget lightFrameWidget;
    public FrameLayout mWebViewContainer;
    /**
     * Created here so getLaunchParams never returns null, even when the fragment has no arguments;
     * parseArguments fills it in onCreate.
     */
    public LaunchParams mLaunchParams = new LaunchParams();
    /**
     * Set by the first finishStartup call, so pause and destroy end the startup flow at most once
     * between them.
     */
    public boolean mStartupFinished;
    /**
     * Becomes true only when loadStartupUrl dispatches a prefetch; until then each resumePage ends
     * and flushes the launch marker.
     */
    public boolean mUrlLoaded;
    /**
     * True from resumePage until pausePage; the page listener reads it so that a page which
     * finishes loading while visible still gets pageShow.
     */
    public boolean resumed;
    /**
     * Set in onCreateView before initActionBar runs, because initActionBar uses it to choose the
     * action bar's top margin.
     */
    public boolean mStatusBarOccupied;

    /**
     * The record is stored as JSON under LIGHT_FRAME_PARAM and read back by parseArguments in
     * onCreate. With a null pageInfo no arguments are set, so parseArguments returns early and the
     * launch params keep their defaults.
     */
    public static LightFrameWebFragment newInstance(@NonNull PageType pageType, PageRecord pageInfo) {
        LightFrameWebFragment lightFrameWebFragment = new LightFrameWebFragment(pageType);
        if (pageInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString(LIGHT_FRAME_PARAM, pageInfo.toJson());
            lightFrameWebFragment.getDelegate().setArguments(bundle);
        }
        return lightFrameWebFragment;
    }

    public LightFrameWebFragment(@NonNull PageType pageType) {
        super(pageType);
    }


    @Override
    public void initActionBar(View view) {
        super.initActionBar(view);
        setActionBarBackground(0);
        setActionBarFrontColor(-16777216);
        actionBar.hideLeftZone();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) actionBarRoot.getLayoutParams();
        // The top margin is only changed to the status bar height when the page occupies the
        // status bar; otherwise the existing layout params are applied again unchanged.
        if (mStatusBarOccupied) {
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        }
        actionBarRoot.setLayoutParams(layoutParams);
        // The exit button closes through handleClose, and clicks are ignored once hostContainer
        // has been cleared.
        actionBar.setRightExitOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hostContainer == null) {
                    return;
                }
                handleClose(4);
            }
        });

        // Stats are initialised once, with the app's launch source, the first time an action bar
        // is set up.
        if(!LiteLaunchStats.isInitialized()) {
            LiteLaunchStats.init(SwanAppRuntime.get()
                    .getApp().getLaunchSource());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key is built from the same baseUrl, page and params triple, so a widget created
        // earlier for this page can be found in the cache.
        String id = ThreadUtils.buildWidgetKey(mLaunchParams.baseUrl, mLaunchParams.page, mLaunchParams.params);
        lightFrameWidget = LightFrameWidgetCache.getInstance().take(id);

        // A cached widget that is already discarded is not reused
        if (lightFrameWidget == null || lightFrameWidget.isDiscarded() == true) {
            // A new widget is created when the cache has none for this key.
            lightFrameWidget = new LightFrameWebWidget(delegate.getHostActivity());
        }
        // The listener and activity are set on both paths, so a reused widget also reports to this
        // fragment and host activity.
        lightFrameWidget.setPageListener(createPageListener());
        lightFrameWidget.attachActivity(delegate.getHostActivity());

        // The page URL is the path, plus "?" and the query when the query is not empty; for
        // example, path "pages/a" with query "x=1" gives "pages/a?x=1".
        final StringBuilder pageUrlBuilder = new StringBuilder();
        String pageQuery = mLaunchParams.getQuery();
        if (TextUtils.isEmpty(pageQuery)) {
            pageUrlBuilder.append(mLaunchParams.getPath());
        } else {
            pageUrlBuilder.append(mLaunchParams.getPath())
                    .append("?")
                    .append(mLaunchParams.getQuery());
        }
        String pageUrl = pageUrlBuilder.toString();
        lightFrameWidget.setPageUrl(pageUrl);
        lightFrameWidget.setLaunchParams(mLaunchParams);
        // A false result is what lets setupDebugNavigation load the debug page further down.
        boolean pageLoaded = lightFrameWidget.loadPageJs(mLaunchParams.baseUrl, mLaunchParams.page, mLaunchParams.pageMode);
        if (DEBUG) {
            Log.d(TAG, "after loadPageJs called");
        }
        StartupTrace.mark();
        LiteLaunchStats.recordPageUrl(lightFrameWidget.getWebViewId(), pageUrl);

        mWebView = lightFrameWidget.getWebView();
        View view = inflater.inflate(R.layout.swan_app_light_frame_fragment, container, false);
        mStatusBarOccupied = LightFrameUtil.isStatusBarOccupied(mLaunchParams.baseUrl, mLaunchParams.pageMode);
        lightFrameWidget.setStatusBarOccupied(mStatusBarOccupied);
        initActionBar(view);

        mWebViewContainer = view.findViewById(R.id.aiapps_webView_container);
        // The container takes the web view's own background color, so both show the same color.
        int bgColor = mWebView.getBackgroundColor();
        lightFrameWidget.attachToContainer(mWebViewContainer, bgColor);

        boolean isDebugView = DEBUG && DebugConfig.isNavButtonsEnabled();
        if (isDebugView) {
            setupDebugNavigation(view, pageLoaded);
        }
        if (isImmersionEnabled()) {
            view = wrapImmersionLayout(view);
            // When the status bar is occupied its color is 0. Otherwise the color depends on the
            // front color: a front color of -1 gives -16777216, and any other front color gives
            // -1.
            int bgColor2 = mStatusBarOccupied ? 0 : (getFrontColor() == -1 ? -16777216 : -1);
            setStatusBarColor(bgColor2, mStatusBarOccupied);
        }
        LiteStateTracker.getInstance().onViewCreated();

        return view;
    }


    /**
     * Does nothing when the page script loaded. Otherwise it loads the debug page into the widget
     * and adds navigation buttons to the fragment's root view.
     */
    public final void setupDebugNavigation(View rootView, boolean pageLoaded) {
        if (pageLoaded) {
            return;
        }
        LightFrameDebugHelper.loadDebugPage(lightFrameWidget);
        Context context = delegate.getContext();
        LightFrameDebugHelper.addNavButtons(context, lightFrameWidget, lightFrameWidget.getContentView(),
                mWebView, (ViewGroup) rootView);
    }

    /**
     * The page listener sends pageShow when a page finishes only if the fragment is resumed. This
     * covers a resumePage that ran before the page was ready, because resumePage skips pageShow in
     * that case. shouldHandleUrl accepts every URL.
     */
    public final PageListener createPageListener() {
        return new PageListenerAdapter() {
            @Override
            public void onPageFinished(String url) {
                if(resumed) {
                    sendLifecycleMessage("pageShow");
                }
            }

            @Override
            public boolean shouldHandleUrl(String url) {
                return true;
            }
        };
    }

    /**
     * Posts a "sharebtn" channel message to the widget's web view, keyed by its id; without a
     * widget it only logs in debug builds.
     */
    @Override
    public void sendShareMessage() {
        if (lightFrameWidget == null) {
            if (DEBUG) {
                Log.e(TAG, Log.getStackTraceString(new Exception("mCurWebViewManager is null.")));
            }
            return;
        }
        Map<String, String> sharebtnData = new HashMap<>();
        String wvID = lightFrameWidget.getWebViewId();
        sharebtnData.put("wvID", wvID);
        ChannelMessage message = new ChannelMessage("sharebtn", sharebtnData);
        AppController.getInstance().sendWebViewMessage(wvID, message);
        SwanLog.i(TAG, "share msg: " + message.getData().toString());
    }

    /**
     * Both parts are created lazily. The header view is created once. The menu is created once and
     * only when a host activity exists, and favorite statistics are attached when it is created.
     */
    @Override
    public void createMenu() {
        Activity activity = delegate.getHostActivity();
        if (menuHeaderView == null) {
            menuHeaderView = new SwanAppMenuHeaderView(delegate.getContext());
        }
        if (activity != null && menu == null) {
            int type = getMenuType();
            menu = new SwanAppMenu(activity, actionBar, type, SwanAppServices.provideLocalStorage(), new DefaultMenuHandler());
            new FavorStatistics(menu, this, menuHeaderView).attach();
        }
    }

    public final int getMenuType() {
        return 21;
    }

    @Override
    public void onPanelSlide(float slideOffset) {
        super.onPanelSlide(slideOffset);
    }

    @Override
    public boolean isTabFragment() {
        return false;
    }

    @Override
    public boolean isIndexFragment() {
        return false;
    }

    @Override
    public void closePage() {
        removeSelf();
    }

    /**
     * The widget is told about the menu first. Then the menu is created if needed, and the follow
     * button and favored state are refreshed on every call before showing. Without a host activity
     * the menu stays null and nothing is shown.
     */
    @Override
    public void showMenu() {
        if (lightFrameWidget != null) {
            lightFrameWidget.notifyMenuShow();
        }
        createMenu();

        if (menuHeaderView != null) {
            menuHeaderView.setAttentionBtnStates(FollowManager.isFollowed(SwanAppRuntime.get().getAppId()));
        }

        if (menu != null) {
            boolean favored = FavoriteState.isFavored();
            menu.setFavored(favored);
            menu.show(SwanAppServices.provideKeyValueStore().getMenuMode(), getMenuStyle(), menuHeaderView, false);
        }
    }

    @Override
    public ServiceInfoHolder getServiceInfoHolder() {
        return lightFrameWidget;
    }

    @Override
    public boolean onBackPressed() {
        // Back navigation walks the web view's history first; returning false leaves the back
        // press to the caller.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which needs mLaunchParams for the widget key, URL and page
        // mode.
        parseArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The foreground step always runs, but the page itself is resumed only when visible; a
        // hidden fragment is resumed later through setUserVisibleHint.
        onForegroundPage();
        if(delegate.isVisibleToUser()) {
            resumePage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onBackgroundPage();
        if(delegate.isVisibleToUser()) {
            pausePage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes are ignored until the fragment is attached. After that, true resumes
        // the page and false pauses it.
        if(!delegate.isAttached()) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (DEBUG) {
            Log.d(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        }
        if(isVisibleToUser) {
            resumePage();
        }
        else {
            pausePage();
        }
    }

    /**
     * Clears resumed and sends pageHide only if the page is ready. A startup flow that is still
     * running is aborted and then ended through finishStartup.
     */
    public void pausePage() {
        if (DEBUG) {
            Log.d(TAG, "pause");
        }

        resumed = false;
        if (lightFrameWidget != null) {
            if (lightFrameWidget.isPageReady()) {
                sendLifecycleMessage("pageHide");
            }
            LiteStateTracker.getInstance().setPageVisible(false);
        }

        MenuListener flow = FlowRegistry.getFlow("startup");
        if (flow != null && !flow.isAborted()) {
            flow.abort();
        }
        finishStartup(flow);
    }

    /**
     * Sets resumed and sends the route message before pageShow; pageShow goes out here only if the
     * page is ready, otherwise the page listener sends it.
     */
    public void resumePage() {
        if (DEBUG) {
            Log.d(TAG, "resume");
        }

        resumed = true;
        if (lightFrameWidget != null) {
            sendRouteMessage();
            if (lightFrameWidget.isPageReady()) {
                sendLifecycleMessage("pageShow");
            }
            LiteStateTracker.getInstance().setPageVisible(true);
        }

        if(!mUrlLoaded) {
            LaunchMarker.markEnd();
            LaunchMarker.flush();
        }
    }

    public final void onForegroundPage() {
        if (DEBUG) {
            Log.d(TAG, "onForeground");
        }
        // These steps run only when lite can launch.
        if (LightFrameUtil.canLaunchLite()) {
            LiteStateTracker.getInstance().setBackground(false);
            PageStateMonitor.onForeground();
            // Starts the "startup" flow with a KEEP "na_page_show" mark; a later pausePage aborts
            // this flow if it is still running.
            FlowRegistry.startFlow("startup").addEvent(new PerfMark("na_page_show").setPolicy(PerfMark.Policy.KEEP));
            TraceManager.getInstance().mark("na_page_show");
        }
    }

    public final void onBackgroundPage() {
        if (DEBUG) {
            Log.d(TAG, "onBackground");
        }
        if (LightFrameUtil.canLaunchLite()) {
            LiteStateTracker.getInstance().setBackground(true);
            PageStateMonitor.onBackground(false);
        }
    }

    /**
     * Without a startup URL, this records the no-startup state, reports stats, and starts and then
     * ends an aborted startup flow. With one, it needs the widget, web view, runtime activity and
     * a non-empty URL, or it returns without doing anything.
     */
    public void loadStartupUrl(String url, boolean hasStartup) {
        if(!hasStartup) {
            LiteLaunchStats.setNoStartup(true);
            LiteLaunchStats.report();
            MenuListener flow = FlowRegistry.startFlow("startup");
            flow.abort();
            flow.end();
            return;
        }

        if (lightFrameWidget == null || mWebView == null) {
            return;
        }
        if (SwanAppRuntime.get().getActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The prefetch payload holds the URL, the current time in milliseconds as a string, and
        // the fixed callback id.
        JSONObject params = new JSONObject();
        try {
            params.put(PARAM_URL, url);
            params.put("startTime", String.valueOf(System.currentTimeMillis()));
            params.put(PARAM_CB, CALLBACK_ID);
        } catch (JSONException e) {}

        // Set only after every check has passed, so resumePage stops touching the launch marker
        // only once a prefetch has actually been dispatched.
        mUrlLoaded = true;
        LightFrameJsContext loader = new LightFrameJsContext(SwanAppRuntime.get().getActivity(), lightFrameWidget, mWebView);
        new PrefetchDispatcher(loader).dispatch(params.toString());
    }

    /**
     * With no arguments this returns early, leaving every field, including pageMode, untouched. A
     * null record sets the string fields to empty but leaves extraParams as it was. In both record
     * cases pageMode is derived from the resulting path.
     */
    public final void parseArguments() {
        Bundle args = delegate.getArguments();
        if (args == null) {
            return;
        }

        PageRecord record = PageRecord.fromJson(args.getString(LIGHT_FRAME_PARAM));
        pageRecord = record;

        if (pageRecord == null) {
            mLaunchParams.page = "";
            mLaunchParams.params = "";
            mLaunchParams.routeType = "";
            mLaunchParams.routePage = "";
            mLaunchParams.baseUrl = "";
            mLaunchParams.routeId = "";
        }
        else {
            mLaunchParams.page = pageRecord.getPage();
            mLaunchParams.params = pageRecord.getParams();
            mLaunchParams.routeType = pageRecord.getRouteType();
            mLaunchParams.routePage = pageRecord.getRoutePage();
            mLaunchParams.baseUrl = pageRecord.getBaseUrl();
            mLaunchParams.routeId = pageRecord.getRouteId();
            mLaunchParams.extraParams = pageRecord.getExtraParams();
        }
        mLaunchParams.pageMode = PageModeUtils.getPageMode(mLaunchParams.getPath());
    }

    /**
     * Wraps the lifecycle type in a LifecycleMessage for the widget's web view; does nothing
     * without a widget.
     */
    public final void sendLifecycleMessage(String lcType) {
        if (lightFrameWidget == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("lcType", lcType);
        LifecycleMessage message = new LifecycleMessage(map);
        if (DEBUG) {
            Log.d(TAG, "sendLifecycleMessage type: " + lcType);
        }
        AppController.getInstance().sendWebViewMessage(lightFrameWidget.getWebViewId(), message);
    }

    public final void sendRouteMessage() {
        // When lite can launch, no route is sent; a current page id of "lite" is only reset to
        // "-1".
        if (LightFrameUtil.canLaunchLite()) {
            if (TextUtils.equals(SwanAppPageFragment.getCurrentPageId(), "lite")) {
                SwanAppPageFragment.setCurrentPageId("-1");
            }
            return;
        }
        // The route into "lite" is sent once: while the current id is already "lite", repeated
        // resumes send nothing.
        if (TextUtils.equals(SwanAppPageFragment.getCurrentPageId(), "lite")) {
            return;
        }

        RouteMessage routeMessage = new RouteMessage();
        routeMessage.fromId = SwanAppPageFragment.getCurrentPageId();
        routeMessage.toId = "lite";
        routeMessage.routeType = SwanAppPageFragment.getRouteType();
        routeMessage.page = mLaunchParams.page;
        routeMessage.tabIndex = String.valueOf(-1);

        // The pending route type is used by this message and then cleared, and the current id
        // becomes "lite" after dispatch.
        SwanAppPageFragment.setRouteType("");
        if (DEBUG) {
            Log.d(TAG, "sendRouteMessage fromId: " + routeMessage.fromId + " ,toId: " + routeMessage.toId
                    + " ,RouteType: " + routeMessage.routeType + " page:"
                    + routeMessage.page + ",TabIndex: " + routeMessage.tabIndex);
        }
        AppController.getInstance().dispatchMessage(routeMessage);
        SwanAppPageFragment.setCurrentPageId("lite");
    }

    @Override
    public boolean isSlidable(MotionEvent e) {
        // Slide gestures are allowed when there is no widget; otherwise the widget decides.
        return lightFrameWidget == null ? true: lightFrameWidget.isSlidable(e);
    }

    /**
     * Sends a "closeBtn" message to the page with a close reason derived from the exit code; does
     * nothing without a widget.
     */
    @Override
    public void sendAppCloseMessage(int exitCode) {
        if (lightFrameWidget == null) {
            return;
        }
        SwanLog.k(TAG, "sendAppCloseMessage:" + exitCode);
        String wvID = lightFrameWidget.getWebViewId();
        Map<String, String> closeBtnData = new HashMap<>();
        closeBtnData.put("wvID", wvID);
        closeBtnData.put("closeType", LightFrameUtil.getCloseReason(exitCode));
        ChannelMessage message = new ChannelMessage("closeBtn", closeBtnData);
        AppController.getInstance().sendWebViewMessage(wvID, message);
    }

    /**
     * Without an app id in the action extras, the page is closed at once. With one, it is also
     * closed at once if the page is not ready, has no close handler, or developer close is not
     * supported. Otherwise authorization for "mapp_emit_app_close" is requested.
     */
    @Override
    public boolean handleClose(final int exitCode) {
        SwanLog.k(TAG, "onHandleClose:" + exitCode);
        final ActionExtras actionExtras = ActionExtras.get();
        if (actionExtras != null && !TextUtils.isEmpty(actionExtras.getAppId())) {
            if (lightFrameWidget == null || !lightFrameWidget.isPageReady()) {
                closePage();
                return true;
            }

            if (!lightFrameWidget.hasCloseHandler()) {
                closePage();
                return true;
            }
            if (!NetworkUtils.supportCloseAppByDeveloper()) {
                SwanLog.k(TAG, "onHandleClose not SupportCloseAppByDeveloper");
                closePage();
                return true;
            }

            actionExtras.getSetting().checkAuthorize(SwanAppRuntime.get().getActivity(), "mapp_emit_app_close",
                    new ResultCallback<TaskResult<SheetResult.Entry>>() {
                // On success the page only receives the close message and is not closed here; on
                // failure it is closed.
                @Override
                public void onCallback(TaskResult<SheetResult.Entry> result) {
                    if (TaskResults.isOk(result)) {
                        sendAppCloseMessage(exitCode);
                    } else {
                        SwanLog.k(TAG, "onHandleClose authorize fail");
                        closePage();
                    }
                }
            });
            // Returns true on every path, including while authorization is still pending.
            return true;
        }
        closePage();
        return true;
    }

    @NonNull
    @Override
    public LaunchParams getLaunchParams() {
        return mLaunchParams;
    }

    public boolean isUrlLoaded() {
        return mUrlLoaded;
    }

    public boolean isResumed() { return resumed; }

    /**
     * Synchronized, and guarded by mStartupFinished, so only the first call can end the flow. The
     * flag is set even when flow is null, and a flow that has already ended is left alone.
     */
    public synchronized void finishStartup(MenuListener flow) {
        if(mStartupFinished) {
            return;
        }
        mStartupFinished = true;
        if (flow != null && !flow.isEnded()) {
            flow.end();
        }
    }

    @Override
    public FrameLayout getWebViewContainer() {
        return mWebViewContainer;
    }

    @Override
    public String getCurrentWebViewId() {
        return lightFrameWidget != null ? lightFrameWidget.getWebViewId() : "";
    }

    @Override
    public ComponentInfo getComponentInfo() {
        return lightFrameWidget;
    }

    @Override
    public void onDestroy() {
        // The widget is destroyed and the reference cleared, so later calls take their null-widget
        // branches; the startup flow is ended before super.onDestroy.
        if (lightFrameWidget != null) {
            lightFrameWidget.destroy();
            lightFrameWidget = null;
        }
        finishStartup(FlowRegistry.getFlow("startup"));
        super.onDestroy();
    }
}
