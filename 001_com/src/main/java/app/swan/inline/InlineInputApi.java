/*
 * Bridges a web page's inline input widget to native keyboards. focus reads the widget's position
 * in dp, converts it to pixels and configures the shared InlineInputController. It then either
 * simulates a tap on the widget, shows a custom keyboard for non-text types, or reports a system
 * keyboard that is already visible. Keyboard callbacks from inputListener, keyboardListener and
 * confirmListener become JSON events sent to the callback id saved by the latest focus call, while
 * blur scrolls the page back and hides the custom keyboard and confirm bar. The listeners, blur
 * and refocusWebView read fields that focus sets, so focus has to run first.
 */
package app.swan.inline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppContext;

import com.baidu.searchbox.unitedscheme.core.R;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;
import com.baidu.webkit.sdk.WebView;

import en.SwanLog;

import ik.SwanApi;
import ik.SwanApiContext;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import app.document.util.ScreenUtils;

import swan.keyboard.KeyboardEvents;

import app.facade.SwanAppServices;

import ol.SwanResponse;

import apimeta.ApiAnnotation;

import swan.input.InlineInputController;

import tu.AppController;

import marker.Internal;

import swanapp.ActionExtras;
import swan.SwanAppRuntime;

import softinput.SoftKeyboardManager;


public class InlineInputApi
  extends SwanApi {
  public static final String API_NAME = "InlineWidgetV2Api";
  public static final String KEYBOARD_CALLBACK_TAG = "【KeyboardCallback】";
  public static final String FOCUS_API = "swanAPI/focus";
  public static final String BLUR_API = "swanAPI/blur";
  public static final String FOCUS_WEBVIEW_API = "swanAPI/focusWebview";
  /**
   * Resolved once, when the class loads, from the application context; every success event below
   * carries this message.
   */
  public static final String OK_MESSAGE = AppContext.getAppContext().getString(R.string.united_scheme_err_message_ok);
  public static final String COMPONENT_ID_KEY = "componentId";
  public static final String POSITION_KEY = "position";
  public static final String LEFT_KEY = "left";
  public static final String WIDTH_KEY = "width";
  public static final String TOP_KEY = "top";
  public static final String HEIGHT_KEY = "height";
  public static final String CURSOR_SPACING_KEY = "cursorSpacing";
  public static final String TYPE_KEY = "type";
  public static final String ADJUST_POSITION_KEY = "adjustPosition";
  public static final String AUTOFOCUS_KEY = "autofocus";
  public static final String SHOW_CONFIRM_BAR_KEY = "showConfirmBar";
  public static final int DEFAULT_CODE = 0;
  public static final String EVENT_NAME_KEY = "eventName";
  public static final String KEYBOARD_HEIGHT_KEY = "keyboardHeight";
  public static final String CUSTOM_INPUT_EVENT = "customInput";
  public static final String TYPE_NAME = "type";
  public static final String VALUE_KEY = "value";
  public static final String CONFIRM_TYPE_KEY = "confirmType";
  public static final String INPUT_TYPE = "input";
  public static final String DELETE_TYPE = "delete";
  public static final String SHOW_KEYBOARD_EVENT = "showKeyboard";
  public static final String HIDE_KEYBOARD_EVENT = "hideKeyboard";
  public static final String CONFIRM_EVENT = "confirm";
  public static final String FOCUS_WEBVIEW_EVENT = "focusWebview";
  public static final String FOCUS_EVENT = "focus";
  public static final String BLUR_EVENT = "blur";
  public static final String TEXT_TYPE = "text";
  public static final String OFFSET_TOP_KEY = "offsetTop";
  /**
   * Only set on the non-text path of focus when adjustPosition is true.
   */
  public int keyboardTotalHeight;
  /**
   * Created lazily on the main looper by simulateTap or refocusWebView and reused after that, so
   * posted work runs on the UI thread.
   */
  public Handler handler;
  /**
   * Each focus call overwrites this value, and every later keyboard, input and confirm event is
   * delivered to it.
   */
  public String callbackId;
  public int inputHeight;
  public int cursorSpacing;
  /**
   * Kept from the last focus call and read later by blur and inputListener to decide whether the
   * confirm bar is shown or dismissed.
   */
  public boolean showConfirmBar;
  public String inputType;
  public Context context;
  public SwanAppSwipeFragment fragment;
  public String componentId;
  public String appId;
  
  public InlineInputApi(@NonNull SwanApiContext apiContext)
  {
    super(apiContext);
  }
  
  @ApiAnnotation(whitelistName="swanAPI/focus", name="focus", module="NewInlineWidget")
  public SwanResponse focus(@NonNull JSONObject params)
  {
    // These early returns use code 1001 and leave all stored state untouched.
    if (ActionExtras.getApp() == null) {
      return new SwanResponse(1001, "swan app is null");
    }
    Activity activity = SwanAppRuntime.getInstance().getActivity();
    if (activity == null) {
      return new SwanResponse(1001, "swan app activity is null");
    }
    // The "cb" parameter names the page callback. If it is empty, focus returns 202, but
    // callbackId has already been overwritten with the empty value.
    this.callbackId = params.optString("cb");
    if (TextUtils.isEmpty(this.callbackId))
    {
      SwanLog.log("InlineWidgetV2Api", "callback is null");
      return new SwanResponse(202, "callback is null");
    }
    JSONObject position = params.optJSONObject("position");
    if (position == null) {
      return new SwanResponse(202, "position is null");
    }
    // Position values arrive in dp and become pixels here; cursorSpacing is read as an int before
    // conversion.
    int top = ScreenUtils.dpToPx((float)position.optDouble("top"));
    int left = ScreenUtils.dpToPx((float)position.optDouble("left"));
    int width = ScreenUtils.dpToPx((float)position.optDouble("width"));
    this.inputHeight = ScreenUtils.dpToPx((float)position.optDouble("height"));
    this.cursorSpacing = ScreenUtils.dpToPx(params.optInt("cursorSpacing"));
    this.componentId = params.optString("componentId");
    // A missing type defaults to "text", which keeps the system keyboard path below.
    this.inputType = params.optString("type", "text");
    boolean adjustPosition = params.optBoolean("adjustPosition");
    boolean autofocus = params.optBoolean("autofocus");
    this.showConfirmBar = params.optBoolean("showConfirmBar");
    this.appId = AppController.getInstance().getAppId();
    this.context = SwanAppServices.getApplication();
    this.fragment = InlineInputController.getInstance().getCurrentFragment();
    // Hands the controller the geometry and inputListener before any keyboard is shown, so the
    // controller's keyboard callbacks reach this instance.
    InlineInputController.getInstance().configure(top, this.inputHeight, this.cursorSpacing, this.inputType, this.inputListener, adjustPosition, this.showConfirmBar);
    int tapX;
    int tapY;
    if (autofocus)
    {
      // Aims at the widget's center. For example, with left 100, width 200, top 300 and height 40
      // px the point is (200, 320). Outside full screen the status bar and action bar heights are
      // added, so bars of 60 and 112 px move y to 492.
      tapX = left + width / 2;
      tapY = top + this.inputHeight / 2;
      int statusBarHeight = ScreenUtils.getStatusBarHeight(this.context);
      int actionBarHeight = activity.getResources().getDimensionPixelOffset(com.baidu.swan.apps.ui.R.dimen.aiapps_normal_base_action_bar_height);
      if (!this.fragment.isFullScreen()) {
        tapY += statusBarHeight + actionBarHeight;
      }
      // When top falls below the content view's visible height, y is rebuilt from the bars plus
      // offsetTop plus half the input height. For example, bars 172 px, offsetTop 150 px and
      // height 40 px give 172 + 150 + 20 = 342.
      if (top < this.fragment.getContentView().getHeight()) {
        simulateTap(tapX, tapY);
      } else {
        if (!this.fragment.isFullScreen()) {
          tapY = actionBarHeight + statusBarHeight;
        } else {
          tapY = 0;
        }
        tapY += ScreenUtils.dpToPx((float)position.optDouble("offsetTop")) + this.inputHeight / 2;
        simulateTap(tapX, tapY);
      }
      // A tap outside the screen cannot focus the input, so focus the web view directly
      if ((tapY < 0) || (tapY > ScreenUtils.getScreenHeight(SwanAppRuntime.getInstance().getActivity())) || (tapX < 0) || (tapX > ScreenUtils.getScreenWidth(this.context))) {
        refocusWebView();
      }
    }
    else if (!TextUtils.equals(this.inputType, "text"))
    {
      // Non-text types use the custom keyboard through keyboardListener, and no tap is simulated.
      InlineInputController.getInstance().showKeyboardForType(this.inputType, this.keyboardListener);
      if (adjustPosition)
      {
        // The scroll uses a fixed dimension for the keyboard's total height rather than a measured
        // one.
        this.keyboardTotalHeight = activity.getResources().getDimensionPixelOffset(com.baidu.swan.apps.R.dimen.aiapps_keyboard_total_height);
        InlineInputController.getInstance().postScrollUp(top, this.inputHeight, this.keyboardTotalHeight, this.cursorSpacing);
      }
    }
    else if (InlineInputController.getInstance().isKeyboardShown())
    {
      // Text type without autofocus: if the system keyboard is already up, the showKeyboard event
      // is sent immediately instead of waiting for a show callback.
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "showKeyboard");
        event.put("keyboardHeight", InlineInputController.getInstance().getKeyboardHeight());
      }
      catch (JSONException ignored) {}
      invokeCallback(this.callbackId, new SwanResponse(0, OK_MESSAGE, event));
    }
    // Returns success at once; keyboard events follow later through invokeCallback.
    return new SwanResponse(0);
  }
  
  // Simulates a touch at the given point through the shell "input tap" command
  public final void simulateTap(final float x, final float y)
  {
    // context is assigned by focus, so this method depends on focus having run first.
    if (this.handler == null) {
      this.handler = new Handler(this.context.getMainLooper());
    }
    Runnable tapTask = new Runnable()
    {
      @Override
      public void run()
      {
        // x and y are floats, so the command reads like "input tap 200.0 492.0".
        String command = "input tap " + x + " " + y;
        try
        {
          // The process starts on the main thread through the handler. Waiting for it happens on a
          // separate thread so the UI thread is not blocked.
          final Process process = Runtime.getRuntime().exec(command);
          new Thread(new Runnable()
          {
            @Override
            public void run()
            {
              try
              {
                process.waitFor();
              }
              catch (InterruptedException e)
              {
                // Restores the interrupt flag. The finally block still closes all three streams
                // and destroys the process.
                Thread.currentThread().interrupt();
              }
              finally
              {
                try
                {
                  process.getOutputStream().close();
                  process.getInputStream().close();
                  process.getErrorStream().close();
                }
                catch (IOException ignored) {}
                process.destroy();
              }
            }
          }).start();
        }
        catch (IOException e)
        {
          // A failure to start the command is only printed, and no event reaches the page.
          e.printStackTrace();
        }
      }
    };
    this.handler.post(tapTask);
  }
  
  @ApiAnnotation(whitelistName="swanAPI/blur", name="blur", module="NewInlineWidget")
  public SwanResponse blur(@NonNull JSONObject params)
  {
    if (ActionExtras.getApp() == null) {
      return new SwanResponse(1001, "swan app is null");
    }
    // Uses the type sent with blur, not the inputType stored by focus.
    String type = params.optString("type");
    // The scroll back is posted for every input type.
    InlineInputController.getInstance().postScrollBack();
    if (!TextUtils.equals(type, "text"))
    {
      if (InlineInputController.getInstance().isCustomKeyboardShowing()) {
        // Marks the next custom-keyboard hide as caused by blur, so keyboardListener swallows it
        // instead of sending hideKeyboard.
        this.pendingHide = true;
      }
      InlineInputController.getInstance().postHideCustomKeyboard();
    }
    if (this.showConfirmBar) {
      SoftKeyboardManager.getInstance().dismissBar();
    }
    return new SwanResponse(0);
  }
  
  /**
   * System keyboard callbacks, registered with the controller through configure in focus.
   */
  public final InlineInputController.InputCallback inputListener = new InlineInputController.InputCallback()
  {
    @Override
    public void onKeyboardShown(int height)
    {
      if (InlineInputApi.this.showConfirmBar)
      {
        // The confirm callback is installed before the bar is shown, so a tap on the bar reaches
        // confirmListener.
        SoftKeyboardManager.getInstance().setConfirmCallback(InlineInputApi.this.confirmListener);
        SoftKeyboardManager.getInstance().showBar(height);
      }
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "showKeyboard");
        // The height arrives in pixels and is reported to the page in dp.
        event.put("keyboardHeight", ScreenUtils.pxToDp(height));
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
    
    @Override
    public void onKeyboardHidden()
    {
      if (InlineInputApi.this.showConfirmBar) {
        SoftKeyboardManager.getInstance().dismissBar();
      }
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "hideKeyboard");
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
  };
  /**
   * Only blur sets this flag, and the next onKeyboardHide clears it.
   */
  public boolean pendingHide;
  /**
   * Custom keyboard callbacks, passed to showKeyboardForType by focus and refocusWebView.
   */
  public final KeyboardEvents.KeyboardEventCallback keyboardListener = new KeyboardEvents.KeyboardEventCallback()
  {
    public final void logEvent(@Internal String eventName, @Nullable String detail) {}
    
    @Override
    public void onKeyboardShow(int height)
    {
      logEvent("onKeyboardShow", "height: " + height);
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "showKeyboard");
        event.put("keyboardHeight", ScreenUtils.pxToDp(height));
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
    
    @Override
    public void onInput(String inputText)
    {
      logEvent("onInput", "inputText: " + inputText);
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "customInput");
        // Typed text travels as type "input" with the text in value.
        event.put("type", "input");
        event.put("value", inputText);
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
    
    @Override
    public void onKeyboardHide()
    {
      logEvent("onKeyboardHide", null);
      // The first hide after blur set pendingHide is consumed silently, and later hides send
      // hideKeyboard as usual.
      if (InlineInputApi.this.pendingHide)
      {
        InlineInputApi.this.pendingHide = false;
        return;
      }
      InlineInputApi.this.pendingHide = false;
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "hideKeyboard");
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
    
    @Override
    public void onDeletePressed()
    {
      logEvent("onDeletePressed", null);
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "customInput");
        event.put("type", "delete");
        // org.json removes a key when it is put with a null value, so delete events carry no value
        // field.
        event.put("value", null);
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
  };
  /**
   * Installed on SoftKeyboardManager by inputListener when showConfirmBar is true; it sends a
   * confirm event to the current callback.
   */
  public final SoftKeyboardManager.ConfirmCallback confirmListener = new SoftKeyboardManager.ConfirmCallback()
  {
    @Override
    public void onConfirm()
    {
      JSONObject event = new JSONObject();
      try
      {
        event.put("eventName", "confirm");
      }
      catch (JSONException ignored) {}
      InlineInputApi.this.invokeCallback(InlineInputApi.this.callbackId, new SwanResponse(0, InlineInputApi.OK_MESSAGE, event));
    }
  };
  
  /**
   * Does nothing when fragment is null. Otherwise it posts work to the main handler, because it
   * touches views.
   */
  public final void refocusWebView()
  {
    if (this.fragment != null)
    {
      Runnable focusTask = new Runnable()
      {
        @Override
        public void run()
        {
          WebView webView = (WebView)InlineInputApi.this.fragment.getWebViewManager().getWebView().getCurrentWebView();
          // Asks for focus only when the web view does not already hold it.
          if (!webView.hasFocus()) {
            webView.requestFocus();
          }
          InputMethodManager inputMethodManager = (InputMethodManager)webView.getContext().getSystemService("input_method");
          try
          {
            // focusIn is not part of the public API, so it is called through reflection
            Method focusIn = inputMethodManager.getClass().getMethod("focusIn", new Class[] { View.class });
            focusIn.invoke(inputMethodManager, new Object[] { webView });
          }
          catch (NoSuchMethodException e) {}catch (IllegalAccessException e) {}catch (InvocationTargetException e) {}
          // Uses the inputType and keyboardListener kept from the last focus call.
          InlineInputController.getInstance().showKeyboardForType(InlineInputApi.this.inputType, InlineInputApi.this.keyboardListener);
        }
      };
      if (this.handler == null) {
        this.handler = new Handler(this.context.getMainLooper());
      }
      this.handler.post(focusTask);
    }
  }
  
  @Override
  public String getModule()
  {
    // Matches the module name in the ApiAnnotation entries above.
    return "NewInlineWidget";
  }
  
  @Override
  public String getApiName()
  {
    return "InlineWidgetV2Api";
  }
}
