/*
 * Loads light-frame page scripts into an NgWebView and records paint timings for the "startup"
 * performance flow. The constructor installs two clients. PageLoadClient handles the page
 * lifecycle and serves a local swan JS file for a fake index URL. PaintEventClient receives the
 * engine's paint callbacks. Both clients share the PaintMetrics object ad and the record Qf, where
 * an fcpTime or fmpTime of zero means "not recorded yet". The first finished page registers an
 * event-bus listener that sends a runtimeReady message, and destroy unregisters it.
 */
package swan.lightframe;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.fragment.j_2;
import com.baidu.swan.apps.core.fragment.t_2;
import com.baidu.swan.apps.core.slave.h_2;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

import config.BuildFlags;

import controller.AppController;

import event.SwanAppEventBus;

import app.facade.SwanAppServices;

import gate.FeatureGate;

import java.io.FileInputStream;

import launch.LaunchParams;

import app.swan.lite.LightFrameUtil;

import log.SwanLog;

import message.ChannelMessage;

import metrics.PaintMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

import app.perf.FlowRegistry;
import app.perf.MenuListener;
import app.perf.PerfMark;

import report.PaintReporter;

import runtime.SwanAppRuntime;

import stats.LaunchStats;

import theme.ThemeSupport;

import url.UrlRewriter;

import app.document.util.PathUtils;
import app.document.util.ScreenUtils;
import app.document.util.ThreadUtils;

public class LightFrameWebWidget extends h_2 {
    /**
     * Keys read from each JSON object in the array given to processPerfActions.
     */
    public static final String ACTION_ID_KEY = "actionId";
    /**
     * Action ids matched in processPerfActions: an fe_lite_fcp entry overwrites fcpTime and
     * records fmp type 5, and an fe_lite_fmp entry records fmp type 4.
     */
    public static final String FCP_ACTION = "fe_lite_fcp";
    public static final String FMP_ACTION = "fe_lite_fmp";
    public static final String RUNTIME_READY_ACTION = "runtimeReady";
    public static final String TAG = "SwanAppLightFrameWebWidget";
    public static final String TIMESTAMP_KEY = "timestamp";
    /**
     * Holds the URL after UrlRewriter has run, not the caller's argument, so isOnCurrentUrl
     * compares k() against the rewritten form.
     */
    public String currentUrl;
    /**
     * Set once, on the first onPageFinished for a non-preload URL; it guards the one-time listener
     * registration and dg notification there.
     */
    public boolean pageLoaded;
    /**
     * Read in onPageStarted to choose the top offset cg_3: ScreenUtils.getTopOffset() when true, 0
     * otherwise.
     */
    public boolean preloadEnabled;
    public static final boolean DEBUG = BuildFlags.DEBUG;
    /**
     * Registered only after the first page finishes and removed in destroy; each event hops to the
     * UI thread, reports core-ready with the current time and sends a runtimeReady ChannelMessage
     * with a null payload to b().
     */
    public SwanAppEventBus.EventListener runtimeReadyListener = new SwanAppEventBus.EventListener() {
        @Override
        public void onEvent(SwanAppEventBus swanAppEventBus) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SwanLog.i(LightFrameWebWidget.TAG, "send runtimeReady msg");
                    LightFrameUtil.reportCoreReady(System.currentTimeMillis());
                    ChannelMessage channelMessage = new ChannelMessage(LightFrameWebWidget.RUNTIME_READY_ACTION, null);
                    AppController.getInstance().sendMessage(LightFrameWebWidget.this.b(), channelMessage);
                }
            });
        }
    };

    /**
     * Web view client for page lifecycle events; every handler except the request hooks ignores
     * the preloaded light-frame URL.
     */
    public class PageLoadClient extends h_2.n_2 {
        public PageLoadClient() {
            super();
        }

        @Override
        public void onPageFinished(BdSailorWebView view, String url) {
            if (LightFrameWebWidget.DEBUG) {
                Log.d(LightFrameWebWidget.TAG, "onPageFinished url: " + url);
            }
            // Callbacks for the preload URL are dropped, so only the real page's load feeds the
            // timing fields.
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            LightFrameWebWidget.this.f3().b();
            long currentTimeMillis = System.currentTimeMillis();
            // Page finish is the latest fallback: it only fills fcpTime and fmpTime when no paint
            // callback set them first, and fmp type 6 marks that case.
            if (LightFrameWebWidget.this.ad.fcpTime == 0) {
                LightFrameWebWidget.this.ad.fcpTime = currentTimeMillis;
            }
            if (LightFrameWebWidget.this.ad.fmpTime == 0) {
                LightFrameWebWidget.this.ad.fmpTime = currentTimeMillis;
                LightFrameWebWidget.this.ad.fmpType = "6";
                PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(LightFrameWebWidget.this.ad.fmpTime);
                LightFrameWebWidget.this.Qf.setFmpType(LightFrameWebWidget.this.ad.fmpType, false);
                LightFrameWebWidget.this.Qf.setFmpMark(fmpMark, false);
                j_2 topFragment = AppController.getInstance().getTopFragment();
                // The fmp record is only marked ready and attached to the startup flow when the
                // top fragment is a t_2 whose a3() is true; otherwise only Qf's type and mark are
                // set.
                if ((topFragment instanceof t_2) && ((t_2) topFragment).a3()) {
                    MenuListener startupFlow = FlowRegistry.obtain("startup");
                    LightFrameWebWidget.this.Qf.setReady(true);
                    startupFlow.putData("fmp_data_record", LightFrameWebWidget.this.Qf);
                    startupFlow.putExtra("fmp_type", LightFrameWebWidget.this.ad.fmpType);
                    startupFlow.addMark(fmpMark);
                }
            }
            // Runs once per widget. Registering the listener here means runtimeReady can only be
            // sent after a page has finished, and the pageLoaded guard keeps the listener from
            // being added twice.
            if (!LightFrameWebWidget.this.pageLoaded) {
                if (LightFrameWebWidget.this.dg != null) {
                    LightFrameWebWidget.this.dg.onPageFinished(url);
                }
                LightFrameWebWidget.this.pageLoaded = true;
                SwanAppEventBus.getInstance().addEventListener(LightFrameWebWidget.this.runtimeReadyListener);
                // find may return null and is checked, unlike the obtain calls used elsewhere.
                MenuListener startupFlow = FlowRegistry.find("startup");
                if (startupFlow != null) {
                    startupFlow.addMark(new PerfMark("na_lite_finish").setTime(currentTimeMillis));
                }
            }
        }

        @Override
        public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
            if (LightFrameWebWidget.DEBUG) {
                Log.d(LightFrameWebWidget.TAG, "onPageStarted url: " + url);
            }
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            // The offset is assigned before super.onPageStarted so the superclass sees the value
            // chosen for this load.
            LightFrameWebWidget.this.cg_3 = LightFrameWebWidget.this.preloadEnabled ? ScreenUtils.getTopOffset() : 0;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, WebResourceRequest request) {
            // Returning null lets the web view load the request itself; null requests, null URIs,
            // non-fake URLs and an empty script path all take this route.
            if (request == null) {
                return null;
            }
            Uri requestUri = request.getUrl();
            if (requestUri == null) {
                return null;
            }
            String url = requestUri.toString();
            if (LightFrameWebWidget.DEBUG) {
                Log.d(LightFrameWebWidget.TAG, "shouldInterceptRequest url: " + url);
            }
            // Only the fake index URL is replaced, with the file at the path held by the event
            // bus; the MIME type is guessed from that path and the encoding is left null.
            if (!LightFrameUtil.isFakeIndexUrl(url)) {
                return null;
            }
            String lightFrameSwanJsPath = SwanAppEventBus.getInstance().getLightFrameSwanJsPath();
            SwanLog.record(LightFrameWebWidget.TAG, "shouldInterceptRequest getLightFrameSwanJsPath: " + lightFrameSwanJsPath);
            if (TextUtils.isEmpty(lightFrameSwanJsPath)) {
                return null;
            }
            try {
                FileInputStream fileInputStream = new FileInputStream(lightFrameSwanJsPath);
                String mimeType = LightFrameUtil.guessMimeType(lightFrameSwanJsPath);
                return new WebResourceResponse(mimeType, null, fileInputStream);
            } catch (Throwable th) {
                SwanLog.record(LightFrameWebWidget.TAG, "interceptRequest error:" + Log.getStackTraceString(th));
                return null;
            }
        }

        @Override
        public void doUpdateVisitedHistory(BdSailorWebView view, String url, boolean isReload) {
            if (LightFrameWebWidget.DEBUG) {
                Log.d(LightFrameWebWidget.TAG, "doUpdateVisitedHistory url: " + url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
            if (LightFrameWebWidget.DEBUG) {
                Log.d(LightFrameWebWidget.TAG, "shouldOverrideUrlLoading url: " + url);
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (ThreadUtils.resolveUrl(url) == null) {
                return !url.startsWith("http");
            }
            return false;
        }
    }

    /**
     * Receives the engine's paint callbacks; each handler skips the preload URL and calls super
     * before touching the shared timing fields.
     */
    public class PaintEventClient extends BdSailorWebViewClientExt {
        @Override
        public void onFirstScreenPaintFinishedExt(BdSailorWebView view, String url) {
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            super.onFirstScreenPaintFinishedExt(view, url);
            // Runs unless fmp is already type 0 with a positive time. The first-screen signal
            // therefore overrides any earlier fallback type: a type 2 at 1000 becomes type 0 at
            // the current time, and a second call is skipped.
            if (!TextUtils.equals(LightFrameWebWidget.this.ad.fmpType, "0") || LightFrameWebWidget.this.ad.fmpTime <= 0) {
                SwanLog.record(LightFrameWebWidget.TAG, "onFirstScreenPaintFinishedExt");
                LightFrameWebWidget.this.ad.fmpTime = System.currentTimeMillis();
                LightFrameWebWidget.this.ad.fmpType = "0";
                if (LightFrameWebWidget.this.ad.fcpTime == 0) {
                    LightFrameWebWidget.this.ad.fcpTime = System.currentTimeMillis();
                }
                LaunchStats.getInstance().getPaintTracker().onFirstMeaningfulPaint(LightFrameWebWidget.this.ad.fmpTime);
                MenuListener startupFlow = FlowRegistry.find("startup");
                if (startupFlow != null) {
                    startupFlow.putExtra("webviewComponent", TextUtils.isEmpty(url) ? "0" : url);
                    startupFlow.putExtra("fmp_type", "0");
                    startupFlow.putExtra("isT7Available", FlowRegistry.isT7Available());
                    startupFlow.putValue("value", "arrive_success");
                    // The mark uses UPDATE mode and Qf is given true flags; the flow is then ended
                    // and flushed.
                    PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(LightFrameWebWidget.this.ad.fmpTime).setMode(PerfMark.MarkMode.UPDATE);
                    LightFrameWebWidget.this.Qf.setFmpType("0", true);
                    LightFrameWebWidget.this.Qf.setFmpMark(fmpMark, true);
                    startupFlow.addMark(fmpMark).end();
                    FlowRegistry.flush();
                }
                LightFrameWebWidget.this.Nf.b();
            }
        }

        @Override
        public void onFirstImagePaintExt(BdSailorWebView view, String url) {
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            super.onFirstImagePaintExt(view, url);
            SwanLog.record(LightFrameWebWidget.TAG, "onFirstImagePaintExt");
            long currentTimeMillis = System.currentTimeMillis();
            // The image paint time is always stored and reported, fcpTime is filled only if unset,
            // and fmp becomes type 3 only when no fmp exists yet.
            LightFrameWebWidget.this.ad.firstImagePaintTime = currentTimeMillis;
            LaunchStats.getInstance().getPaintTracker().onFirstImagePaint(LightFrameWebWidget.this.ad.firstImagePaintTime);
            if (LightFrameWebWidget.this.ad.fcpTime == 0) {
                LightFrameWebWidget.this.ad.fcpTime = currentTimeMillis;
            }
            if (LightFrameWebWidget.this.ad.fmpTime == 0) {
                LightFrameWebWidget.this.ad.fmpTime = currentTimeMillis;
                LightFrameWebWidget.this.ad.fmpType = "3";
                PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(LightFrameWebWidget.this.ad.firstImagePaintTime);
                MenuListener startupFlow = FlowRegistry.obtain("startup");
                startupFlow.putExtra("fmp_type", "3");
                startupFlow.addMark(fmpMark);
                LightFrameWebWidget.this.Qf.setFmpType("3", false);
                LightFrameWebWidget.this.Qf.setFmpMark(fmpMark, false);
            }
        }

        @Override
        public void onFirstPaintDidExt(BdSailorWebView view, String url) {
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            super.onFirstPaintDidExt(view, url);
            SwanLog.record(LightFrameWebWidget.TAG, "onFirstPaintDidExt");
            long currentTimeMillis = System.currentTimeMillis();
            // Only local fields change here: no startup mark is added, and an unset fmp takes type
            // 2, the same type as first text paint.
            LightFrameWebWidget.this.ad.firstPaintTime = currentTimeMillis;
            if (LightFrameWebWidget.this.ad.fmpTime == 0) {
                LightFrameWebWidget.this.ad.fmpTime = currentTimeMillis;
                LightFrameWebWidget.this.ad.fmpType = "2";
            }
            if (LightFrameWebWidget.this.ad.fcpTime == 0) {
                LightFrameWebWidget.this.ad.fcpTime = currentTimeMillis;
            }
        }

        @Override
        public void onFirstTextPaintExt(BdSailorWebView view, String url) {
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            super.onFirstTextPaintExt(view, url);
            SwanLog.record(LightFrameWebWidget.TAG, "onFirstTextPaintExt");
            long currentTimeMillis = System.currentTimeMillis();
            // Same pattern as image paint, with type 2 and the text paint time as the fmp mark
            // time.
            LightFrameWebWidget.this.ad.firstTextPaintTime = currentTimeMillis;
            LaunchStats.getInstance().getPaintTracker().onFirstTextPaint(LightFrameWebWidget.this.ad.firstTextPaintTime);
            if (LightFrameWebWidget.this.ad.fcpTime == 0) {
                LightFrameWebWidget.this.ad.fcpTime = currentTimeMillis;
            }
            if (LightFrameWebWidget.this.ad.fmpTime == 0) {
                LightFrameWebWidget.this.ad.fmpTime = currentTimeMillis;
                LightFrameWebWidget.this.ad.fmpType = "2";
                PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(LightFrameWebWidget.this.ad.firstTextPaintTime);
                MenuListener startupFlow = FlowRegistry.obtain("startup");
                startupFlow.putExtra("fmp_type", "2");
                startupFlow.addMark(fmpMark);
                LightFrameWebWidget.this.Qf.setFmpType("2", false);
                LightFrameWebWidget.this.Qf.setFmpMark(fmpMark, false);
            }
        }

        @Override
        public void onFirstContentfulPaintExt(BdSailorWebView view, String url) {
            if (!LightFrameWebWidget.this.isOtherPageUrl(url)) {
                return;
            }
            super.onFirstContentfulPaintExt(view, url);
            // Unlike the other callbacks, this one overwrites fcpTime unconditionally. The
            // na_first_paint mark uses resolveFirstPaintTime, not fcpTime.
            PaintReporter.report(LightFrameWebWidget.this);
            SwanLog.record(LightFrameWebWidget.TAG, "onFirstContentfulPaintExt");
            long currentTimeMillis = System.currentTimeMillis();
            LightFrameWebWidget.this.ad.fcpTime = currentTimeMillis;
            LaunchStats.getInstance().getPaintTracker().onFirstContentfulPaint(LightFrameWebWidget.this.ad.fcpTime);
            long firstPaintTime = LightFrameWebWidget.this.ad.resolveFirstPaintTime();
            MenuListener startupFlow = FlowRegistry.obtain("startup");
            LightFrameWebWidget.this.Qf.setReady(true);
            startupFlow.putData("fmp_data_record", LightFrameWebWidget.this.Qf);
            startupFlow.addMark(new PerfMark("na_first_paint").setTime(firstPaintTime));
            LightFrameWebWidget.this.Nf.a();
            // When fmp is unset, ad takes firstPaintTime and the type from resolveFmpType, while
            // the flow extra and Qf get type 1 and the mark is timed at fcpTime.
            if (LightFrameWebWidget.this.ad.fmpTime == 0) {
                LightFrameWebWidget.this.ad.fmpTime = firstPaintTime;
                LightFrameWebWidget.this.ad.fmpType = LightFrameWebWidget.this.ad.resolveFmpType(firstPaintTime);
                startupFlow.putExtra("fmp_type", "1");
                PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(LightFrameWebWidget.this.ad.fcpTime);
                startupFlow.addMark(fmpMark);
                LightFrameWebWidget.this.Qf.setFmpType("1", false);
                LightFrameWebWidget.this.Qf.setFmpMark(fmpMark, false);
            }
        }
    }

    /**
     * Both clients are installed here through Y1 and Z1, so every instance gets the lifecycle and
     * paint handlers.
     */
    public LightFrameWebWidget(Context context) {
        super(context);
        Y1(new PageLoadClient());
        Z1(new PaintEventClient());
    }

    @Override
    public void D1() {
        // The host theme with dark-mode config is applied to an Application base context before
        // the NgWebView is built, and only when ThemeSupport allows it for the current gate.
        Context baseContext = this.a.getBaseContext();
        if ((baseContext instanceof Application) && ThemeSupport.isSupported(FeatureGate.current())) {
            baseContext.setTheme(SwanAppServices.provideHostConfig().getApplicationThemeWithDarkModeConfig());
        }
        this.b = new NgWebView(this.a);
    }

    public LaunchParams getLightFrameConfig() {
        return this.Nf.c();
    }

    public boolean isOnCurrentUrl() {
        return TextUtils.equals(this.currentUrl, k());
    }

    public boolean isWebViewDestroyed() {
        return this.b.isDestroyed();
    }

    /**
     * The hook Yf runs first if set. The URL is then rewritten once, and that same rewritten value
     * goes to f2, currentUrl and the web view.
     */
    @Override
    public void loadUrl(String url) {
        h_2.k_2 loadHook = this.Yf;
        if (loadHook != null) {
            loadHook.a();
        }
        String rewrittenUrl = UrlRewriter.INSTANCE.rewrite(url);
        f2(rewrittenUrl);
        this.currentUrl = rewrittenUrl;
        this.b.loadUrl(rewrittenUrl);
    }

    @Override
    public String P0() {
        return "swan_app_light_frame";
    }

    /**
     * Resolves the page file against the app's base path. An empty result returns false without
     * loading; otherwise the load is bracketed by two KEEP-mode marks and loaded as a file URL.
     */
    public boolean loadPageJs(String rootPath, String pagePath, String routePath) {
        String lightFramePagePath = LightFrameUtil.getLightFramePagePath(rootPath, pagePath, routePath, SwanAppRuntime.getInstance().getApp().getBasePath());
        SwanLog.record(TAG, "loadPageJs path: " + lightFramePagePath + ";pagePath=" + pagePath + ";routePath=" + routePath);
        if (TextUtils.isEmpty(lightFramePagePath)) {
            SwanLog.record(TAG, "loadPageJs fail: lite page is not exist");
            return false;
        }
        FlowRegistry.obtain("startup").addMark(new PerfMark("na_lite_load_url_start").setMode(PerfMark.MarkMode.KEEP));
        loadUrl(PathUtils.toFileUrl(lightFramePagePath));
        FlowRegistry.obtain("startup").addMark(new PerfMark("na_lite_load_url_end").setMode(PerfMark.MarkMode.KEEP));
        return true;
    }

    public void processPerfActions(JSONArray actions) {
        // Skipped for null or empty arrays and whenever BdZeusUtil reports webkit loaded.
        // Non-object entries are skipped, and a missing timestamp reads as 0 through optLong.
        if (actions != null && actions.length() != 0 && !BdZeusUtil.isWebkitLoaded()) {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.optJSONObject(i);
                if (action != null) {
                    String actionId = action.optString(ACTION_ID_KEY);
                    long optLong = action.optLong(TIMESTAMP_KEY);
                    // Example: [fe_lite_fcp at 1200, fe_lite_fmp at 1500] sets fcpTime 1200 and
                    // fmp 1200 type 5. The later fmp entry at 1500 is not earlier, so fmp stays
                    // 1200 type 5 and its mark is KEEP.
                    if (TextUtils.equals(actionId, FMP_ACTION)) {
                        PaintMetrics metrics = this.ad;
                        if (metrics.fcpTime == 0) {
                            metrics.fcpTime = optLong;
                        }
                        recordFmp("4", optLong);
                    }
                    if (TextUtils.equals(actionId, FCP_ACTION)) {
                        this.ad.fcpTime = optLong;
                        recordFmp("5", optLong);
                    }
                }
            }
        }
    }

    // Keeps the earliest fmp time and reports it to the startup flow.
    public final void recordFmp(String fmpType, long fmpTime) {
        if (DEBUG) {
            Log.d(TAG, "recordFmp fmpType: " + fmpType + ";fmp：" + fmpTime);
        }
        // Example: with fmp 1500 type 2, recordFmp("4", 1300) replaces it, while recordFmp("4",
        // 1600) keeps 1500 type 2. The flow still gets the extras and is ended in both cases, with
        // UPDATE or KEEP mode matching isEarlier.
        boolean isEarlier = this.ad.fmpTime == 0 || fmpTime < this.ad.fmpTime;
        if (isEarlier) {
            this.ad.fmpTime = fmpTime;
            this.ad.fmpType = fmpType;
        }
        // Without a startup flow only the local fields change; Qf is then left untouched.
        MenuListener startupFlow = FlowRegistry.find("startup");
        if (startupFlow == null) {
            return;
        }
        startupFlow.putExtra("isT7Available", FlowRegistry.isT7Available());
        startupFlow.putValue("value", "arrive_success");
        startupFlow.putExtra("fmp_type", this.ad.fmpType);
        PerfMark fmpMark = new PerfMark("na_first_meaningful_paint").setTime(this.ad.fmpTime).setMode(isEarlier ? PerfMark.MarkMode.UPDATE : PerfMark.MarkMode.KEEP);
        Qf.setFmpType(this.ad.fmpType, isEarlier);
        Qf.setFmpMark(fmpMark, isEarlier);
        Qf.setReady(true);
        startupFlow.putData("fmp_data_record", Qf);
        startupFlow.addMark(fmpMark).end();
        FlowRegistry.flush();
    }

    @Override
    public void S1(com.baidu.swan.apps.core.b_2.e_2 config) {
        // Forces config.c to true after the superclass fills the rest of the config.
        super.S1(config);
        config.c = true;
    }

    @Override
    public boolean u3() {
        return false;
    }

    @Override
    public boolean v3() {
        return false;
    }

    @Override
    public void destroy() {
        // Unregisters the listener added in onPageFinished so a destroyed widget stops sending
        // runtimeReady messages.
        super.destroy();
        SwanAppEventBus.getInstance().removeEventListener(this.runtimeReadyListener);
    }

    // True unless the url is the preloaded light frame page.
    public final boolean isOtherPageUrl(String url) {
        // TextUtils.isEmpty covers null too, so callbacks with a null or empty URL are still
        // treated as the real page.
        return TextUtils.isEmpty(url) || !url.startsWith(LightFrameUtil.getPreloadUrl());
    }

    public boolean isPageLoaded() {
        return this.pageLoaded;
    }

    /**
     * Only affects loads that start after this call, since the value is read in onPageStarted.
     */
    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }
}
