/*
 * Debug helpers for the light-frame page: they build a row of four buttons that fire navigateTo,
 * redirectTo, relaunch or switchTab with the URL from PageUrlProvider, and they load a local HTML
 * page into a LightFrameWebWidget. The three route methods put the url and a fixed callback id
 * into a JSON string. They pass it to the matching route handler inside an ActionContext tied to
 * the running app's activity. switchTab instead encodes the same two values into an action URI and
 * sends it through the ActionDispatcher. getLightFramePath creates the debug page on first use, so
 * loadDebugPage can load it from the same directory afterwards.
 */
package app.swan.lite;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import action.ActionCallback;
import action.ActionDispatcher;
import action.ActionRequest;

import apicall.ActionContext;

import node.ResultCallback;

import files.FileUtils;

import config.BuildFlags;

import java.io.File;

import navigation.PageUrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

import route.NavigateToHandler;
import route.RedirectToHandler;
import route.RelaunchHandler;

import runtime.SwanAppRuntime;

import util.BitmapAllocator;
import app.document.util.PathUtils;
import app.document.util.ScreenUtils;

import swan.lightframe.LightFrameWebWidget;

public class LightFrameDebugHelper {
  public static final String TAG = "SwanAppLightFrameDebug";
  /**
   * Gates the debug log in loadDebugPage.
   */
  public static final boolean DEBUG = BuildFlags.DEBUG;
  public static final String LIGHT_FRAME_FILE = "light_frame.html";
  public static final String BAIDU_URL = "http://www.portal.example";
  public static final String PARAM_URL = "url";
  /**
   * Sent as the cb value with every request built here; the same fixed id is used for all four
   * actions.
   */
  public static final String PARAM_CB = "cb";
  public static final String CALLBACK_ID = "_bdbox_pjs_616";
  /**
   * The four action names serve both as button labels and as the switch keys in addNavButton's
   * click listener, so renaming one changes which branch its button runs.
   */
  public static final String NAVIGATE_TO = "navigateTo";
  public static final String REDIRECT_TO = "redirectTo";
  public static final String RELAUNCH = "relaunch";
  public static final String SWITCH_TAB = "switchTab";

  /**
   * Adds the four buttons in one horizontal LinearLayout at the bottom of parentView with a 30dp
   * bottom margin; the gravity in these FrameLayout params only takes effect if parentView is a
   * FrameLayout.
   */
  public static void addNavButtons(
      Context context,
      ActionCallback callback,
      ActionDispatcher actionDispatcher,
      ResultCallback resultCallback,
      ViewGroup parentView) {
    LinearLayout navButtonsContainer = new LinearLayout(context);
    addNavButton(NAVIGATE_TO, navButtonsContainer, context, callback, resultCallback, actionDispatcher);
    addNavButton(REDIRECT_TO, navButtonsContainer, context, callback, resultCallback, actionDispatcher);
    addNavButton(RELAUNCH, navButtonsContainer, context, callback, resultCallback, actionDispatcher);
    addNavButton(SWITCH_TAB, navButtonsContainer, context, callback, resultCallback, actionDispatcher);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.bottomMargin = ScreenUtils.dipToPx(30f);
    parentView.addView(navButtonsContainer, layoutParams);
  }

  /**
   * Each button gets zero width and weight 1, so the buttons in the row share its width equally;
   * with four buttons, each takes a quarter.
   */
  public static void addNavButton(
      String text,
      LinearLayout container,
      Context context,
      ActionCallback callback,
      ResultCallback resultCallback,
      ActionDispatcher actionDispatcher) {
    Button navButton = new Button(context);
    navButton.setText(text);
    navButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The label chooses the action; any text other than the four names gives a button that
            // does nothing when clicked.
            switch (text) {
              case NAVIGATE_TO:
                navigateTo(callback, resultCallback);
                break;
              case REDIRECT_TO:
                redirectTo(callback, resultCallback);
                break;
              case RELAUNCH:
                relaunch(callback, resultCallback);
                break;
              case SWITCH_TAB:
                switchTab(callback, resultCallback, actionDispatcher);
                break;
              default:
                break;
            }
          }
        });
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f);
    container.addView(navButton, layoutParams);
  }

  /**
   * Does nothing unless both callbacks are non-null; otherwise it sends a JSON string with url set
   * to the PageUrlProvider URL and cb set to CALLBACK_ID to NavigateToHandler.
   */
  public static void navigateTo(ActionCallback callback, ResultCallback resultCallback) {
    if (callback != null && resultCallback != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(PARAM_URL, PageUrlProvider.getUrl());
        jsonObject.put(PARAM_CB, CALLBACK_ID);
      } catch (JSONException e) {
      }
      ActionContext actionContext =
          new ActionContext(SwanAppRuntime.getSwanApp().getActivity(), callback, resultCallback);
      new NavigateToHandler(actionContext).handle(jsonObject.toString());
    }
  }

  /**
   * Builds the same request as navigateTo and hands it to RedirectToHandler instead.
   */
  public static void redirectTo(ActionCallback callback, ResultCallback resultCallback) {
    if (callback != null && resultCallback != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(PARAM_URL, PageUrlProvider.getUrl());
        jsonObject.put(PARAM_CB, CALLBACK_ID);
      } catch (JSONException e) {
      }
      ActionContext actionContext =
          new ActionContext(SwanAppRuntime.getSwanApp().getActivity(), callback, resultCallback);
      new RedirectToHandler(actionContext).handle(jsonObject.toString());
    }
  }

  /**
   * Builds the same request as navigateTo and hands it to RelaunchHandler instead.
   */
  public static void relaunch(ActionCallback callback, ResultCallback resultCallback) {
    if (callback != null && resultCallback != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(PARAM_URL, PageUrlProvider.getUrl());
        jsonObject.put(PARAM_CB, CALLBACK_ID);
      } catch (JSONException e) {
      }
      ActionContext actionContext =
          new ActionContext(SwanAppRuntime.getSwanApp().getActivity(), callback, resultCallback);
      new RelaunchHandler(actionContext).handle(jsonObject.toString());
    }
  }

  /**
   * Unlike the other three actions, this also needs a non-null dispatcher. It goes through
   * ActionDispatcher with a URI whose params query holds the same url and cb pair as JSON text,
   * and the URL is concatenated into that string as is.
   */
  public static void switchTab(ActionCallback callback, ResultCallback resultCallback, ActionDispatcher actionDispatcher) {
    if (callback != null && resultCallback != null && actionDispatcher != null) {
      ActionRequest actionRequest =
          new ActionRequest(
              Uri.parse(
                  "hostapp://swanAPI/switchTab?params={\""
                      + PARAM_URL
                      + "\":\""
                      + PageUrlProvider.getUrl()
                      + "\",\""
                      + PARAM_CB
                      + "\":\""
                      + CALLBACK_ID
                      + "\"}"));
      actionDispatcher.dispatch(SwanAppRuntime.getSwanApp().getActivity(), actionRequest, callback);
    }
  }

  /**
   * Returns without loading when the widget is null or no debug file path can be produced;
   * otherwise it converts the path to a file URI and loads it.
   */
  public static void loadDebugPage(LightFrameWebWidget lightFrameWebWidget) {
    if (lightFrameWebWidget == null) {
      return;
    }
    String filePath = getLightFramePath();
    if (TextUtils.isEmpty(filePath)) {
      return;
    }
    String fileUri = PathUtils.toFileUri(filePath);
    if (DEBUG) Log.d(TAG, "loadDebugUrl fileUri: " + fileUri);
    lightFrameWebWidget.loadUrl(fileUri);
  }

  /**
   * Returns null when BitmapAllocator gives no directory; otherwise it returns the path of
   * light_frame.html in that directory. If the file is missing, a default page is written first,
   * and that page loads the script at LightFrameUtil's fake index URL.
   */
  public static String getLightFramePath() {
    File dir = BitmapAllocator.getDir();
    if (dir == null) {
      return null;
    }
    File lightFrameFile = new File(dir.getPath(), LIGHT_FRAME_FILE);
    if (lightFrameFile.exists()) {
      return lightFrameFile.getPath();
    }
    // 调试页面不存在时写入默认内容
    FileUtils.write(
        "<!DOCTYPE html>\n"
            + "<html>\n"
            + "<head>\n"
            + "  <meta charset=\"utf-8\">\n"
          + "  <title>世界很复杂，我们更懂你</title>\n"
          + "  <meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no, viewport-fit=cover\">\n"
          + "  <script type = \"text/javascript\" src = "
          + LightFrameUtil.getFakeIndexUrl()
          + " ></script >\n"
          + "</head>\n"
          + "<body>\n"
          + "  <div id=\"div1\" style=\"height:100px\"></div>\n"
          + "  <h2 style=\"text-align:center;\">轻运营页面</h2>\n"
          + "</body>\n"
          + "</html>",
        lightFrameFile);
    return lightFrameFile.getPath();
  }
}
