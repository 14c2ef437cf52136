/*
 * Static provider methods supply the host's default implementation of each Swan app adapter
 * interface, and a caller sees only the declared interface type. Objects reach callers in three
 * ways: most methods construct a fresh Default or Impl object per call, so the method itself never
 * hands one object to two callers; others return whatever a factory's getInstance() or get()
 * yields, so any sharing is that factory's choice; and a few return a static constant such as
 * EMPTY, NONE or INSTANCE. Providers carry ForceDisableMarker, with force = false or with no
 * arguments, while the instance helpers and the application and extension-core accessors carry
 * none.
 */
package app.facade;

import android.app.Application;
import android.content.Context;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

import app.auth.scope.DefaultDataStore;

import com.baidu.commonlib.aiapps.impl.barcode.SwanAppScanCodeRuntime_Factory;
import com.baidu.commonlib.aiapps.impl.config.SwanAppConfigImpl_Factory;
import com.baidu.commonlib.aiapps.impl.payment.SwanAppPaymentImpl_Factory;
import com.baidu.commonlib.aiapps.impl.share.SwanAppSocialShareImpl_Factory;
import com.facebook.drawee.backends.pipeline.Fresco;

import network.NetworkDispatcher;

import app.scan.HostModuleProvider;
import app.scan.SailorWebViewCallback;
import app.document.StringProvider;
import app.scan.Predicate;
import app.scan.AppRouter;

import adapterimpl.AccountManagerImpl;
import adapterimpl.DefaultAppLifecycle;
import adapterimpl.CacheManagerImpl;
import adapterimpl.DefaultJsonFilter;
import adapterimpl.DefaultAccountInfoLoader;
import adapterimpl.DefaultDisplayOptions;
import adapterimpl.DefaultOrientationHandler;
import adapterimpl.DefaultContactPicker;
import adapterimpl.SensorManagerImpl;
import adapterimpl.DefaultActivityHost;
import adapterimpl.ClipboardImpl;
import adapterimpl.DefaultMediaPlayerController;
import adapterimpl.DefaultUpdateChecker;
import adapterimpl.DefaultChannelProvider;
import adapterimpl.DefaultRenderQueue;
import adapterimpl.DefaultActionBarListener;
import adapterimpl.DefaultConnectivityInfo;
import adapterimpl.DefaultAppRouter;

import app.document.ActivityHandler;
import app.document.ActionBarListener;
import app.document.TempFileUploader;
import app.document.ResultListener;
import app.document.TaskDescriptionProvider;
import app.document.JsonSource;
import app.document.Toggle;
import app.document.HostConfig;
import app.document.DownloadCache;
import app.document.StatisticsTracker;
import app.document.ConfigProvider;
import app.document.ExecutorConfig;
import app.document.ComponentFactory;
import app.document.Releasable;
import app.document.DataBridge;
import app.document.PluginLauncher;
import app.document.ItemBinder;
import app.document.LifecycleCheck;
import app.document.Startable;
import app.document.JsonFilter;
import app.document.ImageUploader;
import app.document.AppInfoProvider;
import app.document.UiController;
import app.document.Refreshable;
import app.document.DisplayOptions;
import adapter.ProfileBuilder;
import app.document.AvailabilityProbe;
import app.document.RecordSource;
import app.document.ItemLoader;
import app.document.NameSupplier;
import app.document.Stoppable;
import app.document.SwitchConfig;
import app.document.ShareActions;
import app.document.SceneHost;
import adapter.LogSink;
import adapter.AppInfoSource;
import app.document.SwanAppLaunchListener;
import adapter.AppLifecycle;
import adapter.UpdateChecker;
import adapter.RenderQueue;
import adapter.ThemeManager;
import adapter.DataStore;
import adapter.ConnectivityInfo;
import adapter.UrlResolver;
import adapter.ShortcutManager;
import adapter.SubscriptionManager;
import adapter.MediaPicker;
import adapter.BackgroundTasks;
import adapter.UserPrefs;
import adapter.PageTracker;
import adapter.JsonParser;
import adapter.WebViewProvider;
import adapter.LinkHandler;

/**
 * Supplies the default implementations of the Swan app adapter interfaces.
 */
@KeepAnnotation
public final class SwanAppServices {

    @ForceDisableMarker(force = false)
    public static HostModuleProvider provideCoreGate() {
        // Not built here: the object comes from NetworkDispatcher.getInstance(), so whether
        // callers share it is that factory's decision.
        return NetworkDispatcher.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static SwitchConfig provideSessionStore() {
        // SwitchConfigFactory.getInstance() decides the object; this method adds no caching of its
        // own.
        return switches.SwitchConfigFactory.getInstance();
    }

    /**
     * Each call builds a new DefaultChannelProvider, so callers never share state through this method.
     * Only its StringProvider side is visible to them.
     */
    @ForceDisableMarker(force = false)
    public static StringProvider provideDataBridge() {
        return new DefaultChannelProvider();
    }

    @ForceDisableMarker(force = false)
    public static SceneHost provideAccountService() {
        // Nothing is constructed here, so sharing across callers depends on
        // SceneHostFactory.getInstance().
        return scene.SceneHostFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static LifecycleCheck provideRouteTable() {
        // A new DefaultLifecycleCheck per call, typed as LifecycleCheck, so each caller holds its
        // own.
        return new adapterimpl.DefaultLifecycleCheck();
    }

    @ForceDisableMarker(force = false)
    public static DataStore provideEventBus() {
        // DefaultDataStore comes from app.auth.scope rather than adapterimpl; every call returns a
        // separate object.
        return new DefaultDataStore();
    }

    @ForceDisableMarker(force = false)
    public static ImageUploader provideMenuModel() {
        // Each call yields its own DefaultImageUploader, reachable only through ImageUploader.
        return new adapterimpl.DefaultImageUploader();
    }

    @ForceDisableMarker(force = false)
    public static LinkHandler provideLinkHandler() {
        // A separate DefaultLinkHandler for each caller.
        return new adapterimpl.DefaultLinkHandler();
    }

    @ForceDisableMarker(force = false)
    public static registry.AdapterRegistry provideAdapterRegistry() {
        // Builds AdapterRegistry's nested Default class; two calls give two distinct registries.
        return new registry.AdapterRegistry.Default();
    }

    @ForceDisableMarker()
    public static app.scan.AppLauncher provideWebViewContext() {
        // Its marker has no arguments, unlike the force = false majority; the launcher comes from
        // AppLauncherFactory.getInstance().
        return launcher.AppLauncherFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static app.document.LifecycleBridge provideTaskScheduler() {
        // DefaultLifecycleBridge is returned as app.document.LifecycleBridge, freshly made per
        // call.
        return new adapterimpl.DefaultLifecycleBridge();
    }

    @ForceDisableMarker(force = false)
    public static UiController provideSettingsStore() {
        // Each caller gets its own DefaultUiController seen as UiController.
        return new adapterimpl.DefaultUiController();
    }

    @ForceDisableMarker(force = false)
    public static ProfileBuilder provideProfileBuilder() {
        // ProfileBuilder's nested Default class, a new builder per call, so settings put on one do
        // not carry to the next.
        return new ProfileBuilder.Default();
    }

    @ForceDisableMarker(force = false)
    public static Stoppable provideTabController() {
        // SensorManagerImpl fills the Stoppable role; callers can use only Stoppable's methods on
        // it.
        return new SensorManagerImpl();
    }

    @ForceDisableMarker(force = false)
    public static RecordSource provideTimerService() {
        // A new DefaultRecordSource per call.
        return new adapterimpl.DefaultRecordSource();
    }

    @ForceDisableMarker(force = false)
    public static SailorWebViewCallback provideRuntimeState() {
        // Hands back the EMPTY field held on SailorWebViewCallback rather than building an object.
        return SailorWebViewCallback.EMPTY;
    }

    @ForceDisableMarker(force = false)
    public static NameSupplier provideLayoutEngine() {
        // DefaultNameSupplier, newly built, typed as NameSupplier.
        return new adapterimpl.DefaultNameSupplier();
    }

    @ForceDisableMarker(force = false)
    public static RenderQueue provideRenderQueue() {
        // A new DefaultRenderQueue per call, typed here as RenderQueue.
        return new DefaultRenderQueue();
    }

    @ForceDisableMarker(force = false)
    public static app.document.ShareRouter provideHistoryStore() {
        // DefaultShareRouter is returned as app.document.ShareRouter, one per call.
        return new adapterimpl.DefaultShareRouter();
    }

    @ForceDisableMarker(force = false)
    public static UrlResolver provideUrlResolver() {
        // UrlResolverFactory.getInstance() supplies the resolver; no object is made here.
        return urlresolve.UrlResolverFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static app.document.Availability provideCookieJar() {
        // The default comes from hostsupport, not adapterimpl; a new DefaultAvailability per call.
        return new hostsupport.DefaultAvailability();
    }

    @ForceDisableMarker(force = false)
    public static MediaPicker provideMediaPicker() {
        // A fresh DefaultMediaPicker for each caller.
        return new adapterimpl.DefaultMediaPicker();
    }

    @ForceDisableMarker(force = false)
    public static plugin.fresco.PluginProcessor provideImageDecoder() {
        // PluginProcessorFactory.getInstance() supplies it, typed as
        // plugin.fresco.PluginProcessor.
        return pluginimpl.PluginProcessorFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static textmeasure.TextMeasurer provideTextMeasurer() {
        // Delegates to hostsupport.TextMeasurerFactory.getInstance(); nothing is cached in this
        // class.
        return hostsupport.TextMeasurerFactory.getInstance();
    }

    @ForceDisableMarker()
    public static logging.LoggerDelegate provideNetworkMonitor() {
        // Constructs a LoggerDelegateProvider and returns it as LoggerDelegate; the marker takes
        // no arguments.
        return new log.delegate.LoggerDelegateProvider();
    }

    @ForceDisableMarker(force = false)
    public static ItemBinder provideFileChooser() {
        // DefaultItemBinder, one per call, seen as ItemBinder.
        return new adapterimpl.DefaultItemBinder();
    }

    @ForceDisableMarker(force = false)
    public static ShareActions provideNavigationBar() {
        // ShareActionsFactory.getInstance() decides which ShareActions object callers get.
        return share.ShareActionsFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static Refreshable provideWindowManager() {
        // A new DefaultRefreshable each call.
        return new adapterimpl.DefaultRefreshable();
    }

    @ForceDisableMarker()
    public static LogSink provideLogSink() {
        // A new logsink.DefaultLogSink per call, under an argument-less marker.
        return new logsink.DefaultLogSink();
    }

    @ForceDisableMarker(force = false)
    public static AppLifecycle provideAppLifecycle() {
        // DefaultAppLifecycle is exposed as AppLifecycle. A new one is made per call.
        return new DefaultAppLifecycle();
    }

    @ForceDisableMarker(force = false)
    public static JsonFilter provideSignatureVerifier() {
        // DefaultJsonFilter is exposed as JsonFilter. A new one is made per call.
        return new DefaultJsonFilter();
    }

    @ForceDisableMarker(force = false)
    public static UpdateChecker provideUpdateChecker() {
        // DefaultUpdateChecker is exposed as UpdateChecker. A new one is made per call.
        return new DefaultUpdateChecker();
    }

    @ForceDisableMarker(force = false)
    public static app.document.AccountInfoLoader provideCrashReporter() {
        // DefaultAccountInfoLoader is exposed as AccountInfoLoader. A new one is made per call.
        return new DefaultAccountInfoLoader();
    }

    @ForceDisableMarker(force = false)
    public static ThemeManager provideThemeManager() {
        // Each call makes its own DefaultThemeManager.
        return new adapterimpl.DefaultThemeManager();
    }

    @ForceDisableMarker(force = false)
    public static DisplayOptions provideDisplayOptions() {
        // DefaultDisplayOptions is exposed as DisplayOptions. A new one is made per call.
        return new DefaultDisplayOptions();
    }

    @ForceDisableMarker(force = false)
    public static ShortcutManager provideShortcutManager() {
        // A fresh DefaultShortcutManager per caller.
        return new adapterimpl.DefaultShortcutManager();
    }

    @ForceDisableMarker(force = false)
    public static SwanAppLaunchListener provideDeviceInfo() {
        // The launch listener is a SwanAppLauncher from swan.launch, built anew on every call.
        return new swan.launch.SwanAppLauncher();
    }

    @ForceDisableMarker(force = false)
    public static Predicate provideNotificationChannel() {
        // Returns Predicate's own ALWAYS_TRUE constant rather than an implementing object made
        // here.
        return Predicate.ALWAYS_TRUE;
    }

    @ForceDisableMarker(force = false)
    public static adapter.SearchEngine provideSearchEngine() {
        // DefaultSearchEngine, new per call, typed as adapter.SearchEngine.
        return new adapterimpl.DefaultSearchEngine();
    }

    @ForceDisableMarker(force = false)
    public static app.scan.PermissionChecker provideCertificateStore() {
        // Hands back the NONE constant declared on PermissionChecker.
        return app.scan.PermissionChecker.NONE;
    }

    @ForceDisableMarker()
    public static app.scan.Downloader provideFontManager() {
        // DownloaderFactory.getInstance() supplies the downloader; argument-less marker.
        return download.DownloaderFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static WebViewProvider provideSwanWebView() {
        // A new FacadeWebViewProvider for each call, returned as WebViewProvider.
        return new com.baidu.swan.facade.requred.webview.FacadeWebViewProvider();
    }

    @ForceDisableMarker()
    public static app.scan.SchemeHandler provideHttpCache() {
        // SchemeHandlerFactory.getInstance() supplies the handler; argument-less marker.
        return scheme.SchemeHandlerFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static ActionBarListener provideGeoCoder() {
        // DefaultActionBarListener is exposed as ActionBarListener. A new one is made per call.
        return new DefaultActionBarListener();
    }

    @ForceDisableMarker(force = false)
    public static screenshot.ScreenshotTool provideScreenshotTool() {
        // Returns the INSTANCE field of ScreenshotTool instead of constructing one.
        return screenshot.ScreenshotTool.INSTANCE;
    }

    @ForceDisableMarker(force = false)
    public static TaskDescriptionProvider provideBitmapPool() {
        // Returns the DEFAULT_PROVIDER constant held on TaskDescriptionProvider.
        return TaskDescriptionProvider.DEFAULT_PROVIDER;
    }

    @ForceDisableMarker(force = false)
    public static adapter.ContactPicker provideContactPicker() {
        // DefaultContactPicker is exposed as ContactPicker. A new one is made per call.
        return new DefaultContactPicker();
    }

    @ForceDisableMarker(force = false)
    public static app.document.ActivityHost provideVideoCodec() {
        // DefaultActivityHost is exposed as ActivityHost. A new one is made per call.
        return new DefaultActivityHost();
    }

    @ForceDisableMarker(force = false)
    public static storage.LocalStorage provideLocalStorage() {
        // LocalStorageFactory is found in the top-level facade package, not in this app.facade
        // package.
        return facade.LocalStorageFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static AppRouter provideAppBadge() {
        // DefaultAppRouter is exposed as AppRouter. A new one is made per call.
        return new DefaultAppRouter();
    }

    @ForceDisableMarker(force = false)
    public static SubscriptionManager provideSubscriptionManager() {
        // A new DefaultSubscriptionManager per call.
        return new adapterimpl.DefaultSubscriptionManager();
    }

    @ForceDisableMarker()
    public static StatisticsTracker provideTokenStore() {
        // The tracker is whatever UbcStatHolder.getInstance() returns; argument-less marker.
        return app.ubc.UbcStatHolder.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static BackgroundTasks provideBackgroundTasks() {
        // Each caller gets a separate DefaultBackgroundTasks.
        return new adapterimpl.DefaultBackgroundTasks();
    }

    @ForceDisableMarker(force = false)
    public static UserPrefs provideUserPrefs() {
        // UserPrefs' nested Default class, built fresh per call.
        return new UserPrefs.Default();
    }

    @ForceDisableMarker(force = false)
    public static routing.RouteMatcherSpec provideRouteMatcher() {
        // DefaultRouteMatcher from routingimpl, typed as routing.RouteMatcherSpec.
        return new routingimpl.DefaultRouteMatcher();
    }

    @ForceDisableMarker(force = false)
    public static encryption.Encryptor provideEncryptor() {
        // Encryptor's nested Default class; a new object per call.
        return new encryption.Encryptor.Default();
    }

    @ForceDisableMarker(force = false)
    public static app.document.NightModeBase provideKeyValueStore() {
        // DefaultNightMode is handed out as app.document.NightModeBase.
        return new adapterimpl.DefaultNightMode();
    }

    @ForceDisableMarker()
    public static app.scan.VideoPlayer provideSensorHub() {
        // A new video.DefaultVideoPlayer returned as app.scan.VideoPlayer.
        return new video.DefaultVideoPlayer();
    }

    /**
     * Like get(), isLandscapeDevice() and initFresco(), this has no ForceDisableMarker. It
     * forwards to AppContext instead of supplying an adapter.
     */
    public static Application getApplication() {
        // Passes AppContext's value straight through; nothing is stored in this class.
        return app.AppContext.getApplication();
    }

    /**
     * Created when the class is initialized, so it exists before the first get() and needs no
     * locking.
     */
    private static final SwanAppServices INSTANCE = new SwanAppServices();

    /**
     * The one instance, for the host's answers asked of it rather than of an adapter.
     */
    public static SwanAppServices get() {
        // Always returns the same object, the one made at class initialization.
        return INSTANCE;
    }

    /**
     * Whether the host runs as a landscape device: its landscape display options are on (the same
     * switch the landscape device views check).
     */
    public boolean isLandscapeDevice() {
        // Nothing is cached: every call builds a new DefaultDisplayOptions through
        // provideDisplayOptions() and reads isEnabled() from it, so the answer is taken afresh
        // each time.
        return provideDisplayOptions().isEnabled();
    }

    /**
     * Sets up Fresco, the image library that the host's SimpleDraweeViews load through.
     */
    public void initFresco(Context context) {
        // Fresco must be initialized before any Fresco-backed view loads an image, so this has to
        // run early.
        Fresco.initialize(context);
    }

    @ForceDisableMarker(force = false)
    public static JsonParser provideJsonParser() {
        // JsonParser's nested Default class, one per call.
        return new JsonParser.Default();
    }

    @ForceDisableMarker(force = false)
    public static adapter.LocaleManager provideLocaleManager() {
        // A new LocaleManager.Default for each caller.
        return new adapter.LocaleManager.Default();
    }

    @ForceDisableMarker(force = false)
    public static app.document.MediaPlayerController provideClipboardHelper() {
        // DefaultMediaPlayerController is exposed as MediaPlayerController. A new one is made per call.
        return new DefaultMediaPlayerController();
    }

    @ForceDisableMarker(force = false)
    public static AppInfoSource provideAppInfo() {
        // AppInfoSource's nested Default class, built anew per call.
        return new AppInfoSource.Default();
    }

    @ForceDisableMarker(force = false)
    public static app.document.SchemeBuilder provideDebugTools() {
        // ClipboardImpl fills the app.document.SchemeBuilder role.
        return new ClipboardImpl();
    }

    @ForceDisableMarker(force = false)
    public static adapter.ImageCache provideImageCache() {
        // FacadeWebViewExt is the object behind the adapter.ImageCache type.
        return new app.webview.FacadeWebViewExt();
    }

    @ForceDisableMarker(force = false)
    public static app.scan.ScrollGuard provideAppConfig() {
        // Obtained through TouchModeChecker.getInstance() rather than constructed here.
        return app.scan.ScrollGuard.TouchModeChecker.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static ResultListener provideAudioManager() {
        // AccountManagerImpl is what callers receive as ResultListener.
        return new AccountManagerImpl();
    }

    @ForceDisableMarker(force = false)
    public static Toggle provideToggle() {
        // A fresh DefaultToggle per call.
        return new adapterimpl.DefaultToggle();
    }

    @ForceDisableMarker(force = false)
    public static adapter.ExtensionPoint provideExtensionPoint() {
        // DefaultExtensionPoint from the extension package, new each call.
        return new extension.DefaultExtensionPoint();
    }

    @ForceDisableMarker(force = false)
    public static adapter.HostEventHandler provideHostEventHandler() {
        // A new hostevent.DefaultHostEventHandler per call.
        return new hostevent.DefaultHostEventHandler();
    }

    @ForceDisableMarker(force = false)
    public static ComponentFactory provideComponentFactory() {
        // component.DefaultComponentFactory, built fresh for each caller.
        return new component.DefaultComponentFactory();
    }

    @ForceDisableMarker(force = false)
    public static host.RuntimeOptions provideRuntimeOptions() {
        // RuntimeOptions' nested Default class; separate options object per call.
        return new host.RuntimeOptions.Default();
    }

    @ForceDisableMarker(force = false)
    public static adapter.PageLoader providePageLoader() {
        // A new page.DefaultPageLoader each call.
        return new page.DefaultPageLoader();
    }

    @ForceDisableMarker()
    public static host.EventReporter provideEventReporter() {
        // EventReporterFactory.getInstance() supplies the reporter; argument-less marker.
        return report.EventReporterFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static ConnectivityInfo provideConnectivityInfo() {
        // Unlike the other Impl classes here, DefaultConnectivityInfo is obtained through getInstance()
        // rather than new.
        return DefaultConnectivityInfo.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static host.HostCallback provideHostCallback() {
        // HostCallback's nested Default class, new per call.
        return new host.HostCallback.Default();
    }

    @ForceDisableMarker(force = false)
    public static crash.CrashHandler provideCrashHandler() {
        // Returns CrashHandler's INSTANCE field rather than a new handler.
        return crash.CrashHandler.INSTANCE;
    }

    @ForceDisableMarker(force = false)
    public static adapter.MenuController provideMenuController() {
        // A separate DefaultMenuController for each caller.
        return new adapterimpl.DefaultMenuController();
    }

    @ForceDisableMarker()
    public static host.PaymentService providePaymentService() {
        // Uses the factory's get() rather than getInstance(), as the config, scan-code and
        // social-share providers below do.
        return SwanAppPaymentImpl_Factory.get();
    }

    @ForceDisableMarker()
    public static account.AccountConfig provideAccountConfig() {
        // AccountConfigFactory.getInstance() supplies the config; argument-less marker.
        return accountimpl.AccountConfigFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static host.LocationService provideLocationService() {
        // LocationService's nested Default class, one per call.
        return new host.LocationService.Default();
    }

    @ForceDisableMarker(force = false)
    public static adapter.TaskRunner provideTaskRunner() {
        // TaskRunnerFactory comes from the same top-level facade package as LocalStorageFactory.
        return facade.TaskRunnerFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static DownloadCache provideDownloadCache() {
        // A new DefaultDownloadCache per call.
        return new adapterimpl.DefaultDownloadCache();
    }

    @ForceDisableMarker(force = false)
    public static PageTracker providePageTracker() {
        // Each call makes its own DefaultPageTracker.
        return new adapterimpl.DefaultPageTracker();
    }

    @ForceDisableMarker(force = false)
    public static ExecutorConfig provideSchemeRegistry() {
        // DefaultExecutorConfig is returned as ExecutorConfig.
        return new adapterimpl.DefaultExecutorConfig();
    }

    @ForceDisableMarker(force = false)
    public static host.DialogService provideDialogService() {
        // DialogService's nested Default class, built anew each call.
        return new host.DialogService.Default();
    }

    @ForceDisableMarker(force = false)
    public static DataBridge provideDataBridgeAdapter() {
        // CacheManagerImpl is returned as DataBridge; provideDataBridge, despite its name, returns
        // a StringProvider instead.
        return new CacheManagerImpl();
    }

    @ForceDisableMarker(force = false)
    public static image.ImageLoader provideImageLoader() {
        // A new image.DefaultImageLoader per call.
        return new image.DefaultImageLoader();
    }

    @ForceDisableMarker(force = false)
    public static host.BookmarkService provideBookmarkService() {
        // DefaultBookmarkService, one per caller.
        return new adapterimpl.DefaultBookmarkService();
    }

    @ForceDisableMarker(force = false)
    public static ActivityHandler provideActivityHandler() {
        // A fresh DefaultActivityHandler for each call.
        return new adapterimpl.DefaultActivityHandler();
    }

    @ForceDisableMarker(force = false)
    public static adapter.SoundPlayer provideSoundPlayer() {
        // A new DefaultSoundPlayer per call.
        return new adapterimpl.DefaultSoundPlayer();
    }

    @ForceDisableMarker(force = false)
    public static TempFileUploader provideTempFileUploader() {
        // Each caller gets its own DefaultTempFileUploader.
        return new adapterimpl.DefaultTempFileUploader();
    }

    @ForceDisableMarker(force = false)
    public static adapter.GuideConfig provideGuideConfig() {
        // GuideConfig's nested Default class, new per call.
        return new adapter.GuideConfig.Default();
    }

    @ForceDisableMarker(force = false)
    public static JsonSource provideJsonSource() {
        // DefaultJsonSource, built fresh each call.
        return new adapterimpl.DefaultJsonSource();
    }

    @ForceDisableMarker(force = false)
    public static adapter.PreloadPolicy providePreloadPolicy() {
        // A new DefaultPreloadPolicy per caller.
        return new adapterimpl.DefaultPreloadPolicy();
    }

    @ForceDisableMarker(force = false)
    public static AppInfoProvider provideAppInfoProvider() {
        // DefaultAppInfoProvider, separate for each call.
        return new adapterimpl.DefaultAppInfoProvider();
    }

    @ForceDisableMarker(force = false)
    public static Startable provideStartable() {
        // A new DefaultStartable each call.
        return new adapterimpl.DefaultStartable();
    }

    @ForceDisableMarker(force = false)
    public static HostConfig provideHostConfig() {
        // The host config comes from SwanAppConfigImpl_Factory.get(), not from a constructor here.
        return SwanAppConfigImpl_Factory.get();
    }

    @ForceDisableMarker()
    public static host.ScanCodeService provideScanCodeService() {
        // SwanAppScanCodeRuntime_Factory.get() supplies the service; argument-less marker.
        return SwanAppScanCodeRuntime_Factory.get();
    }

    @ForceDisableMarker(force = false)
    public static adapter.ExperimentConfig provideExperimentConfig() {
        // ExperimentConfigFactory.getInstance() decides the config object.
        return experiment.ExperimentConfigFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static adapter.KeyboardHelper provideKeyboardHelper() {
        // A new DefaultKeyboardHelper per call.
        return new adapterimpl.DefaultKeyboardHelper();
    }

    @ForceDisableMarker(force = false)
    public static ConfigProvider provideTrafficMonitor() {
        // DefaultConfigProvider is handed out as ConfigProvider.
        return new adapterimpl.DefaultConfigProvider();
    }

    @ForceDisableMarker(force = false)
    public static AvailabilityProbe provideAvailabilityProbe() {
        // Each caller gets a separate DefaultAvailabilityProbe.
        return new adapterimpl.DefaultAvailabilityProbe();
    }

    @ForceDisableMarker(force = false)
    public static host.LoginService provideLoginService() {
        // LoginServiceFactory.getInstance() supplies the login service.
        return login.LoginServiceFactory.getInstance();
    }

    @ForceDisableMarker(force = false)
    public static ItemLoader provideItemLoader() {
        // A fresh DefaultItemLoader per call.
        return new adapterimpl.DefaultItemLoader();
    }

    @ForceDisableMarker(force = false)
    public static adapter.FeedbackHandler provideFeedbackHandler() {
        // A new DefaultFeedbackHandler for each caller.
        return new adapterimpl.DefaultFeedbackHandler();
    }

    @ForceDisableMarker(force = false)
    public static adapter.PageStack providePageStack() {
        // DefaultPageStack, built anew each call, so page entries pushed on one object are not in
        // the next.
        return new adapterimpl.DefaultPageStack();
    }

    @ForceDisableMarker(force = false)
    public static Releasable provideReleasable() {
        // A new DefaultReleasable per call; releasing one leaves others untouched.
        return new adapterimpl.DefaultReleasable();
    }

    @ForceDisableMarker(force = false)
    public static adapter.OrientationHandler provideOrientationHandler() {
        // DefaultOrientationHandler is exposed as OrientationHandler. A new one is made per call.
        return new DefaultOrientationHandler();
    }

    @ForceDisableMarker(force = false)
    public static PluginLauncher provideAnalyticsTracker() {
        // DefaultPluginLauncher is the object returned as PluginLauncher.
        return new adapterimpl.DefaultPluginLauncher();
    }

    @ForceDisableMarker()
    public static host.SocialShareService provideSocialShareService() {
        // SwanAppSocialShareImpl_Factory.get() supplies the service; argument-less marker.
        return SwanAppSocialShareImpl_Factory.get();
    }

    @ForceDisableMarker(force = false)
    public static app.scan.UserSession provideUserSession() {
        // A new DefaultUserSession per call, typed as app.scan.UserSession.
        return new adapterimpl.DefaultUserSession();
    }

    @ForceDisableMarker(force = false)
    public static host.HostInfo provideHostInfo() {
        // The same class provideCacheStrategy returns, but each call to either method yields a
        // separate DefaultHostInfo, so the two never share one object.
        return new adapterimpl.DefaultHostInfo();
    }

    /**
     * The host's identity (its device id) for the statistics and the runtime's common params; a new
     * DefaultHostInfo per call.
     */
    @ForceDisableMarker(force = false)
    public static host.HostInfo provideCacheStrategy() {
        return new adapterimpl.DefaultHostInfo();
    }

    /**
     * The host's answers for the mini-game runtime (the device's zid); a new DefaultGameRuntime per call.
     */
    @ForceDisableMarker(force = false)
    public static host.GameRuntime provideGameRuntime() {
        return new adapterimpl.DefaultGameRuntime();
    }

    /**
     * The host's voice input (the platform's speech recognizer); a new DefaultFilePicker per call.
     */
    @ForceDisableMarker(force = false)
    public static host.FilePicker provideFilePicker() {
        return new adapterimpl.DefaultFilePicker();
    }

    /** The runtime's extension core (the extension package it runs with). */
    public static swan.ExtensionCore getExtensionCore() {
        // Asks ExtensionCore.get() on every call; no reference is kept in this class.
        return swan.ExtensionCore.get();
    }
}
