/*
 * Prepares one WebView to host a web app: init turns on JavaScript, registers Reflect as the
 * reflect bridge, installs a WebViewClient and loads the model's URL. The client shows the host's
 * waiting dialog when a page starts. It also arms a 30-second timer whose message, handled by the
 * Handler, reports a timeout if progress is still below 100. When a page finishes, api.js from the
 * app assets is injected, followed by the model's script and data, and the timer is cancelled. The
 * page callbacks share the timer field.
 */
package com.baidu.wolf.jsapi.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebAppInitializer {
	/**
	 * Thirty seconds in milliseconds, the delay before the load-timeout check.
	 */
	private static long TIME_OUT = 1000L * 30;
	private IWebApp iWebApp;
	private WebView webView;
	private String url;
	private String javaScript;
	/**
	 * Model data, delivered to baidu.pushNotificationBridge after each page finishes.
	 */
	private Map data;
	/**
	 * Replaced on each page start. The previous timer is cancelled first, so only the latest
	 * page's timeout can fire.
	 */
	private Timer timer;
	private IWebAppJSCallback callback;

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this object.
	 * The timer thread posts here so that the WebView's progress is read on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A page that reached 100 percent in time is left alone. Otherwise the dialog is
				// hidden and the host is told of the timeout.
				if (webView != null && webView.getProgress() < 100) {
					LogUtil.I("webAppLogTag", "handleMessage webView.getProgress() < 100");
					if(callback != null){
						callback.hideWaitingDialog();
					}
					
					if(iWebApp != null){
						iWebApp.onLoadTimeOut();
					}
				}
			}
		}
	};

	public WebAppInitializer(IWebApp iWebApp, WebView webView, JSModel model, IWebAppJSCallback callback) {
		this.iWebApp = iWebApp;
		this.webView = webView;
		this.callback = callback;
		
		if(model != null){
			this.url = model.getUrl();
			this.javaScript = model.getJavaScript();
			this.data = model.getData();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init() {
		if (webView != null) {
			WebSettings webSettingDealer = webView.getSettings();
			webSettingDealer.setJavaScriptEnabled(true);
			webSettingDealer.setRenderPriority(WebSettings.RenderPriority.HIGH);

			webView.addJavascriptInterface(new Reflect(webView, callback),
					"reflect");

			// Only devices older than Honeycomb bypass the cache. Later versions keep the default
			// cache mode.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				webSettingDealer.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					// Links to the web app's own host stay in this WebView, where the bridge is
					// registered. Both branches return true, so the WebView never follows a link
					// by itself.
					if (!isOwnPage(url) && iWebApp != null && iWebApp.getContext() != null) {
						// an outside page opens in the browser, away from the native bridge
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							iWebApp.getContext().startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					webView.loadUrl(url);
					return true;
				}

				@Override
				public void onPageStarted(WebView tmpWebView, String url, Bitmap favicon) {
					super.onPageStarted(tmpWebView, url, favicon);

					if (callback != null) {
						callback.showWaitingDialog();
					}

					if (timer != null) {
						timer.cancel();
					}
					final Timer pageTimer = new Timer();
					timer = pageTimer;
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							if (webView != null) {
								Message message = new Message();
								message.what = 1;
								mHandler.sendMessage(message);
								pageTimer.cancel();
								pageTimer.purge();
							}
						}
					};
					// Scheduled with a one-millisecond period, but the task cancels its own timer
					// on the first run, so it fires once.
					timer.schedule(task, TIME_OUT, 1L);
				}

				@Override
				public void onPageFinished(WebView tmpWebView, String url) {
					super.onPageFinished(tmpWebView, url);
					
					if(iWebApp != null && iWebApp.getContext() != null){
						// Injection repeats on every finished page, including navigations inside
						// the WebView, because each new document starts without the earlier
						// script.
						injectScriptFile(iWebApp.getContext(), webView, "api.js");
					}
					
					if (callback != null) {
						callback.hideWaitingDialog();
					}
					
					timer.cancel();
					timer.purge();
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					if (callback != null) {
						callback.hideWaitingDialog();
					}
					//load error
					if(iWebApp != null){
						iWebApp.onLoadFail();
					}
				}
			});

			webView.loadUrl(url);
		}
	}

	@SuppressLint("NewApi") 
	private void injectScriptFile(Context context, WebView webView, String scriptFile) {
		InputStream input;
		try {
			input = context.getAssets().open(scriptFile);
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			input.close();

			// Base64 without line breaks lets the script sit in a single-quoted JS string that
			// window.atob decodes inside the page, so quotes and newlines in api.js need no
			// escaping.
			String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
			webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('"
					+ encoded + "');parent.appendChild(script)})()");
			// Runs after the script element is appended, so the page learns that the baidu object
			// from api.js is ready. The model's script and data follow in that order.
			webView.loadUrl("javascript:baidu.clientJSCodeReady()");
			
			if(!TextUtils.isEmpty(javaScript))
				webView.loadUrl("javascript:"+javaScript);
			
			if(data != null && !TextUtils.isEmpty(getStrData(data)))
				webView.loadUrl("javascript:baidu.pushNotificationBridge("+new Gson().toJson(getStrData(data))+")");
			
			LogUtil.I("webAppLogTag", "WebAppInitializer_injectScriptFile: injected over");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// A web app's own pages share its home page's host; a local web app (file://) has none.
	private boolean isOwnPage(String target) {
		// TextUtils.equals counts two null hosts as equal, so links without a host also stay in
		// the WebView.
		return url == null || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(target).getHost());
	}

	/**
	 * Returns "" on a serialization failure, which the caller's isEmpty check treats as no data.
	 */
	private String getStrData(Map data) {
		String json = "";
		
		try {
			Gson gson = new Gson();
			json = gson.toJson(data);
			LogUtil.I("webAppLogTag", "WebAppInitializer_getStrData+json="+json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
}
