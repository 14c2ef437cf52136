/*
 * Decides whether an app page can be shown in the lite frame, finds its packaged HTML and reports
 * lite launch statistics. isLitePageAvailable runs a fixed sequence of checks and returns at the
 * first one that decides. The checks are: debug override, package provider, global switch,
 * whitelist, event-bus app id, forced-lite page, app frame already started, optional per-app
 * switch, and packaged page. getLightFramePagePath and getForceLitePagePath resolve files under
 * the app root with the same separator handling. Other helpers inspect the page manager or top
 * fragment, map close reasons to labels, guess MIME types and read per-page config flags.
 */
package app.swan.lite;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import action.ActionCallback;

import appinfo.SwanAppPageInfo;

import bus.SwanAppEventBus;

import com.baidu.swan.apps.core.fragment.LightFrameWebFragment;
import com.baidu.swan.pms.model.PMSAppInfo;

import controller.AppController;

import debug.DebugModeChecker;

import events.LaunchStatEvent;

import files.FileUtils;

import config.BuildFlags;

import frame.LiteFrameHost;

import java.io.File;
import java.net.URLConnection;

import logging.SwanLog;

import navigation.LitePageResolver;

import org.json.JSONException;
import org.json.JSONObject;

import packages.PackageProvider;
import packages.PageConfigReader;

import swan.embed.page.PageManager;

import process.ProcessChecker;

import runtime.SwanAppRuntime;

import app.facade.SwanAppServices;

import statistics.StatisticsManager;

import app.document.util.JsonUtils;
import app.document.util.ThreadUtils;

import swan.lightframe.LightFrameWebWidget;

import whitelist.LiteWhitelistChecker;

public class LightFrameUtil {
  public static final boolean DEBUG = BuildFlags.DEBUG;
  public static final String TAG = "SwanAppLightFrameUtil";
  /**
   * Session switch key read by isLiteEnabled; when the key is absent, lite counts as enabled.
   */
  public static final String LITE_ENABLE_SWITCH = "swan_lite_enable";
  public static final String LITE_DIR = "swan/lite";
  public static final String PRELOAD_URL = "http://preload.frame.example";
  /**
   * Script URL referenced by the debug page; isFakeIndexUrl compares against it by exact string
   * equality.
   */
  public static final String FAKE_INDEX_URL = "http://liteapp.example/fake/lite-webview/index.js";
  /**
   * Fallback type returned by guessMimeType when the name yields no match.
   */
  public static final String JS_MIME_TYPE = "application/javascript";

  /**
   * 当前轻运营页面的路径
   */
  public static String getCurrentFragmentPath() {
    // Returns an empty string, not null, when there is no page manager or it holds no
    // LightFrameWebFragment.
    PageManager pageManager = AppController.getInstance().getPageManager();
    if (pageManager != null) {
      LightFrameWebFragment lightFrameWebFragment =
          pageManager.findFragment(LightFrameWebFragment.class);
      if (lightFrameWebFragment != null) {
        return lightFrameWebFragment.getFramePath();
      }
    }
    return "";
  }

  /**
   * 当前顶部页面是否为轻运营页面
   */
  public static boolean isSwanAppFragmentTop() {
    // Only the top fragment counts, so a lite fragment lower in the stack gives false.
    return AppController.getInstance().getTopFragment() instanceof LightFrameWebFragment;
  }

  /**
   * Off the main thread the switch is never read and true is returned, so background callers
   * always see lite as enabled.
   */
  public static boolean isLiteEnabled() {
    // 非主线程时使用默认值 true
    if (!ThreadUtils.isMainThread()) {
      return true;
    }
    return SwanAppServices.provideSessionStore().getSwitch(LITE_ENABLE_SWITCH,
        /* default */true);
  }

  /**
   * Requires both a running app session and a process checker that is not busy.
   */
  public static boolean canLaunchLite() {
    return SwanAppRuntime.getSwanApp().getSession().isAppRunning()
        && !ProcessChecker.getInstance().isBusy();
  }

  /**
   * 转化为轻运营
   */
  public static LightFrameWebWidget asLiteContainer(ActionCallback actionCallback) {
    // Returns the callback itself when it is a LightFrameWebWidget and null otherwise, so callers
    // must null-check.
    if (actionCallback instanceof LightFrameWebWidget) {
      return (LightFrameWebWidget) actionCallback;
    }
    return null;
  }

  public static boolean isFakeIndexUrl(String url) {
    return TextUtils.equals(url, FAKE_INDEX_URL);
  }

  /**
   * 页面是否可以走轻运营
   */
  public static boolean canUseLiteFrame(
          String slaveID, String page, String appPath, PackageProvider provider) {
    // Runs the same checks as isLitePageAvailable but skips the per-app switch in step 6.
    return isLitePageAvailable(slaveID, page, appPath, provider, /* checkLiteEnabled */false);
  }

  /**
   * 页面是否能走轻运营
   *
   * @param checkLiteEnabled 是否校验轻运营开关
   */
  public static boolean isLitePageAvailable(
          String slaveID, String page, String appPath, PackageProvider provider,
          boolean checkLiteEnabled) {
    // 本地调试直接使用lite model
    if (DEBUG && DebugModeChecker.isDebugForced()) {
      return true;
    }
    // -1.包管理器为空 直接 return false
    if (provider == null) {
      return false;
    }
    // 1.是否打开总开关
    if (!isLiteEnabled()) {
      return false;
    }
    // 2.是否命中小程序白名单
    SwanAppPageInfo currentPageInfo = SwanAppRuntime.getSwanApp().getSession().getCurrentPageInfo();
    PMSAppInfo appInfo = currentPageInfo.getAppInfo();
    LiteWhitelistChecker liteWhitelistChecker = LiteWhitelistChecker.getInstance();
    if (!liteWhitelistChecker.isLiteAllowed(appInfo)) {
      return false;
    }
    // 3.bus中的appid不能为空
    String currentAppId = SwanAppEventBus.getInstance().getCurrentAppId();
    if (TextUtils.isEmpty(currentAppId)) {
      return false;
    }

    // 4.页面强制指定轻运营则始终用轻运营
    String forceLitePagePath = getForceLitePagePath(appPath, page);
    // A forced-lite page wins before the app-frame check below, so a page marked lite uses the
    // lite frame even when the app frame has started.
    if (!TextUtils.isEmpty(forceLitePagePath)) {
      return true;
    }

    // 5.若命中appframe则不走轻运营
    boolean isAppFrameReady = SwanAppEventBus.getInstance().isStarted();
    // For a page that is not forced, a started event bus means the regular frame is used instead.
    if (isAppFrameReady) {
      return false;
    }
    // 6.校验轻运营开关
    if (checkLiteEnabled && !SwanAppRuntime.getSwanApp().getSession().isLiteEnabledForApp()) {
      return false;
    }
    // 7.小程序是否打了轻运营包
    String lightFramePagePath = getLightFramePagePath(appPath, slaveID, page, provider);
    // Lite is used only if a packaged lite HTML file for this slave exists on disk.
    return !TextUtils.isEmpty(lightFramePagePath);
  }

  /**
   * 根据页面path取出打包的轻运营页面路径
   *
   * @param appPath  小程序根目录
   * @param page     页面Path
   * @param provider 代表当前小程序的版本
   */
  public static String getLightFramePagePath(
          String appPath, String slaveID, String page, PackageProvider provider) {
    // An empty string means there is no lite page. A null provider, an empty app path or an empty
    // slave id all give that result, even for a forced-lite page, because this guard runs before
    // the forced check.
    if (provider == null || TextUtils.isEmpty(appPath) || TextUtils.isEmpty(slaveID)) {
      return "";
    }
    // 强制指定轻应用的页面优先级较高
    String forceLitePagePath = getForceLitePagePath(appPath, page);
    if (!TextUtils.isEmpty(forceLitePagePath)) {
      return forceLitePagePath;
    }
    // LitePageResolver maps the slave id to a path relative to the app root.
    String litePage = LitePageResolver.resolve(slaveID, provider);
    if (TextUtils.isEmpty(litePage)) {
      return "";
    }
    File htmlFile;
    String separator = File.separator;
    // Adds the separator only when appPath lacks it; with a / separator, the root /data/app or
    // /data/app/ plus lite/index.html gives /data/app/lite/index.html either way.
    if (appPath.endsWith(separator)) {
      htmlFile = new File(appPath + litePage);
    } else {
      htmlFile = new File(appPath + separator + litePage);
    }
    if (DEBUG) {
      Log.d(TAG, "getLightFramePageFilePath baseUrl: " + appPath + ","
          + "litePage: " + litePage + ",file exist:" + htmlFile.exists());
    }
    // A resolved name whose file is missing also yields an empty string.
    if (!htmlFile.exists()) {
      return "";
    }
    return htmlFile.getPath();
  }

  /**
   * 若小程序打包时指定了该页面走轻运营，则应该始终走轻运营
   *
   * @param appPath 小程序根目录
   * @param page    页面Path
   */
  public static String getForceLitePagePath(String appPath, String page) {
    // A page is forced lite only when page.json and page.html both exist under appPath and the
    // JSON has viewMode equal to lite; for example, page pages/a checks pages/a.json and
    // pages/a.html. Empty or malformed JSON, or any other viewMode, yields an empty string.
    if (TextUtils.isEmpty(appPath) || TextUtils.isEmpty(page)) {
      return "";
    }
    File pageProp;
    File pageHtml;
    String separator = File.separator;
    if (appPath.endsWith(separator)) {
      pageProp = new File(appPath + page + JSON_SUFFIX);
      pageHtml = new File(appPath + page + HTML_SUFFIX);
    } else {
      pageProp = new File(appPath + separator + page + JSON_SUFFIX);
      pageHtml = new File(appPath + separator + page + HTML_SUFFIX);
    }
    if (pageProp.exists() && pageHtml.exists()) {
      String jsonContent = FileUtils.read(pageProp);
      if (TextUtils.isEmpty(jsonContent)) {
        return "";
      }
      try {
        JSONObject jsonObject = new JSONObject(jsonContent);
        String viewMode = jsonObject.optString("viewMode");
        // This literal matches VIEW_MODE_LITE, so changing one means changing the other.
        if (TextUtils.equals(viewMode, "lite")) {
          if (DEBUG) Log.d(TAG, "getForceLitePage success");
          return pageHtml.getPath();
        }
      } catch (JSONException e) {
      }
    }
    return "";
  }

  /**
   * These are declared after their use in getForceLitePagePath; as compile-time constants, the
   * order makes no difference.
   */
  public static final String VIEW_MODE_LITE = "lite";
  public static final String HTML_SUFFIX = ".html";
  public static final String JSON_SUFFIX = ".json";

  /**
   * 用于统计关闭原因
   */
  public static String getCloseReason(int reason) {
    String closeReason;
    // 3 maps to gesture and 4 to NACloseButton; every other value, including 0 and negatives, maps
    // to systemBackButton.
    switch (reason) {
      case 3:
        closeReason = "gesture";
        break;
      case 4:
        closeReason = "NACloseButton";
        break;
      default:
        closeReason = "systemBackButton";
        break;
    }
    return closeReason;
  }

  /**
   * 轻运营启动统计上报
   */
  public static void launchLightFrame() {
    // Builds a launch event tagged lite. Its source is remote-debug when the debug URL marks
    // remote debugging, otherwise local-debug when local debugging is on, otherwise the page's
    // launch-from value, checked in that order.
    SwanAppPageInfo currentPageInfo = SwanAppRuntime.getSwanApp().getSession().getCurrentPageInfo();
    LaunchStatEvent item = new LaunchStatEvent();
    item.appId = StatisticsManager.encodeId(currentPageInfo.getAppId());
    item.setAppVersion(currentPageInfo.getAppVersion());
    item.action = "launch";
    item.event = "lite";
    if (DebugModeChecker.isRemoteDebug(currentPageInfo.getDebugUrl())) {
      item.source = "remote-debug";
    } else if (DebugModeChecker.isLocalDebug()) {
      item.source = "local-debug";
    } else {
      item.source = currentPageInfo.getLaunchFrom();
    }
    item.applyPageInfo(currentPageInfo);
    Bundle launchExtras = currentPageInfo.getLaunchExtras();
    // The ubc value is copied only when launch extras exist.
    if (launchExtras != null) {
      item.setUbc(launchExtras.getString("ubc"));
    }
    item.setExtra(StatisticsManager.encodeSource(currentPageInfo.getLaunchSource()));
    SwanLog.log(TAG, "launchLightFrame");
    StatisticsManager.send(item);
  }

  /**
   * 轻运营coreready时间上报
   */
  public static void reportCoreReady(long dispatchTime) {
    // Sets the same event fields as launchLightFrame but tags the event coreready. It adds two
    // params: the event bus core-ready state and the caller's dispatch time, both as decimal
    // strings. Unlike launchLightFrame, it writes no SwanLog line.
    SwanAppPageInfo currentPageInfo = SwanAppRuntime.getSwanApp().getSession().getCurrentPageInfo();
    LaunchStatEvent item = new LaunchStatEvent();
    item.appId = StatisticsManager.encodeId(currentPageInfo.getAppId());
    item.setAppVersion(currentPageInfo.getAppVersion());
    item.action = "launch";
    item.event = "coreready";
    if (DebugModeChecker.isRemoteDebug(currentPageInfo.getDebugUrl())) {
      item.source = "remote-debug";
    } else if (DebugModeChecker.isLocalDebug()) {
      item.source = "local-debug";
    } else {
      item.source = currentPageInfo.getLaunchFrom();
    }
    item.applyPageInfo(currentPageInfo);
    Bundle launchExtras = currentPageInfo.getLaunchExtras();
    if (launchExtras != null) {
      item.setUbc(launchExtras.getString("ubc"));
    }
    item.addParam("coreready", String.valueOf(SwanAppEventBus.getInstance().coreReadyState));
    item.addParam("dispatchcore", String.valueOf(dispatchTime));
    item.setExtra(StatisticsManager.encodeSource(currentPageInfo.getLaunchSource()));
    StatisticsManager.send(item);
  }

  /**
   * @return 返回虚拟入口脚本地址
   */
  public static String getFakeIndexUrl() {
    return FAKE_INDEX_URL;
  }

  /**
   * @return 获取对应 mime type
   */
  @NonNull
  public static String guessMimeType(@NonNull String url) {
    // Guesses from the file name; a null result or any thrown exception falls back to the
    // JavaScript type, so a name the map does not know, such as one without an extension, gets
    // application/javascript and the result is never null.
    String mimeType = null;
    try {
      mimeType = URLConnection.guessContentTypeFromName(url);
    } catch (Exception e) {
    }
    if (mimeType == null) {
      mimeType = JS_MIME_TYPE;
    }
    return mimeType;
  }

  /**
   * @return 返回轻运营预加载URL
   */
  public static String getPreloadUrl() {
    return PRELOAD_URL;
  }

  /*
   * 是否需要占位statusBar
   * */
  public static boolean isStatusBarOccupied(String appId, String pagePath) {
    // Returns true when either argument is empty or when the page config lacks isOccupyStatusBar.
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pagePath)) {
      return true;
    }
    JSONObject pageConfigInfo = JsonUtils.toJsonObject(PageConfigReader.readConfig(appId, pagePath));
    return pageConfigInfo.optBoolean("isOccupyStatusBar", true);
  }

  /*
   * 是否为轻运营页面
   * */
  public static boolean isLiteFrame(ActionCallback actionCallback) {
    // Only a LiteFrameHost whose frame id equals swan_app_light_frame counts; any other callback,
    // including null, leaves frameId empty and gives false.
    String frameId = "";
    if(actionCallback instanceof LiteFrameHost) {
      frameId = ((LiteFrameHost)actionCallback).getFrameId();
    }
    return "swan_app_light_frame".equals(frameId);
  }
}
