/*
 * Shows a web page inside a WebView and lets that page drive the surrounding screen. onCreate
 * calls initView, which reads the launch Intent's options and builds the title bar. When the
 * "flag" extra holds a JSModel with a non-empty URL, initView hands the page to the web app API
 * with a bridge built from this activity. Page callbacks then hide or show the title bar, set
 * orientation, and place a "留言" suggestion button in one of three title-bar slots tracked by
 * currentSuggestBtnIndex. onPause and onResume pause and resume the WebView and toggle a receiver
 * that forwards connectivity changes to the page.
 */
package com.baidu.webapp.activity;

import app.webbridge.WebAppBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.commonlib.webapp.callback.LeftMenuCallback;
import com.baidu.commonlib.webapp.callback.OnOperateTopBtnCallback;
import com.baidu.onesitelib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebAppDetailActivity extends UmbrellaWhiteBaseActivity implements IWebApp, LeftMenuCallback, OnOperateTopBtnCallback {
    public static final String VERSION_ID = "versionId";
	private final static String TAG = "WebAppDetailActivity";
	private WebView webView = null;
	private RelativeLayout loadError = null;
	/**
	 * Set only after the reflective WebView.onPause call succeeds, so onResume resumes the WebView
	 * only when it was actually paused.
	 */
	private boolean isOnPause;
	/**
	 * Read from the "needReloadOnResume" extra; when true, every onResume reloads the page,
	 * including the first one right after creation.
	 */
	private boolean needReloadOnResume;
	private TextView rightBtn;
	/**
	 * Replaces the WebView's default JavaScript alert and confirm dialogs with the activity's own
	 * dialogs, and copies page titles into the navigation bar.
	 */
	private android.webkit.WebChromeClient client = new android.webkit.WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			Dialog dialog = showAutoDismissRightDialog(null, message, "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					result.confirm();
				}
			});
			if (dialog!=null) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						result.cancel();
					}
				});
			}
			return true;//这个一定要有
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// "取消" cancels and "确定" confirms. As with alerts, dismissing the dialog also cancels,
			// so the waiting script gets an answer however the dialog is closed.
			Dialog dialog = showAutoDismissDialog(null, message, "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					result.cancel();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					result.confirm();
				}
			});
			
			if (dialog!=null) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						result.cancel();
					}
				});
			}
			return true;//这个一定要有
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			String url = view.getUrl();
			// Titles that are empty or appear inside the current URL, such as a bare host name,
			// are skipped, so the bar never shows address text as a title.
			if (!TextUtils.isEmpty(title) && !url.contains(title)) {
				setNavTitleText(title);
			}
		}
	};
	/**
	 * Created once and reused: it is registered in every onResume and unregistered in every
	 * onPause.
	 */
	private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
	private TextView shareBtn;
	private TextView suggestBtn;
    private int currentShareBtnIndex = -1;
    /**
     * -1 means no suggestion button is shown; 0, 1 and 2 name the slot in use: the refresh button,
     * the share button or the suggest button.
     */
    private int currentSuggestBtnIndex = -1;
	
	/**
	 * Defaults to true; only a false value in the "is_show_loading_key" extra turns off the
	 * bridge's waiting dialog.
	 */
	private boolean isShowLoading = true;
	private boolean isShowTitleRightIcon=false;

    /**
     * Order matters here. The WebView must be found before setTitleBar installs the chrome client
     * on it. The extras must be read before setTitleBar, because it uses isShowTitleRightIcon.
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.webview);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends " FCApp-Android-Agent/" plus the app version name to the default agent, so
        // served pages can tell they run inside this app.
        userAgent += " FCApp-Android-Agent/" + ConfigEnvironAttributes.getAppVersionName(this);
        DebugLog.d(userAgent);
        webView.getSettings().setUserAgentString(userAgent);
        // Lets page media start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Remote debugging of page contents is turned on only in debuggable builds.
        if (DebugLog.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadError = (RelativeLayout) findViewById(R.id.web_app_detail_load_error);

        JSModel model = null;
        if (getIntent() != null) {
            Intent intent = getIntent();

            isShowTitleRightIcon = intent.getBooleanExtra("key_title_right_visible", false);
            needReloadOnResume = intent.getBooleanExtra("needReloadOnResume", false);
			isShowLoading = intent.getBooleanExtra("is_show_loading_key",true);

            Bundle extras = intent.getExtras();
            // The instanceof test also rejects a missing extra, because null is no instance. In
            // that case model stays null and no page is loaded.
            if (extras != null && (extras.getSerializable("flag") instanceof JSModel)) {
                model = (JSModel) extras.getSerializable("flag");
            }
        }

        setTitleBar();

        if (model != null && !TextUtils.isEmpty(model.getUrl())) {
            // webAppApi is kept in a field because the network receiver later fires events through
            // it. It stays null when no URL was given, and the receiver then sends nothing.
            webAppApi = ModuleProvider.getInstance(this).getWebAppApiModule().getWebAppApi();
            WebAppBridge webAppBridge = WebAppBridge.init(this, this, this);
			if(!isShowLoading) {
				webAppBridge.setWaitingDialogEnabled(isShowLoading);
			}
            // The bridge receives this activity in each of its three arguments; the activity
            // implements IWebApp, LeftMenuCallback and OnOperateTopBtnCallback.
            webAppApi.loadPage(this, model, webAppBridge);
            LogUtil.I("webAppLogTag","WebAppDetailActivity_onCreate homePage = " + model.getUrl());
        }

        // Compatibility mode lets a secure page load some insecure subresources, and DOM storage
        // gives the page localStorage.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setDomStorageEnabled(true);
        // The application cache is capped at 8 MiB (1024 * 1024 * 8 = 8,388,608 bytes) and lives
        // in the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
    }
	
	private void jumpToSuggestion() {
		if(webView == null) {
			return;
		}
		String url = webView.getUrl();
		if(!TextUtils.isEmpty(url)) {
			String[] querys = url.split("&");
			int versionId = -1;
			if(querys != null && querys.length != 0) {
				for(int i = 0; i < querys.length; i++) {
					if (!TextUtils.isEmpty(querys[i]) && querys[i].contains(VERSION_ID)) {
						String[] value =  querys[i].split("=");
						if(value!= null && value.length == 2) {
							if(!TextUtils.isEmpty(value[1])) {
								try {
									versionId =  Integer.valueOf(value[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							Intent intent = new Intent();
							intent.putExtra(VERSION_ID, versionId);
							// The target screen is given as a class-name string, so it is resolved
							// against this app's package only at run time.
							intent.setClassName(this, "com.baidu.melvilix.mobile.ui.ProductAreaFeedbackView");
							startActivity(intent);
							break;
						} else {
							break;
						}
					}
				}
			}
		}
	}
	
	private static final String SUGGEST_TITLE_BTN = "留言";

    /**
     * Clears the right side of the title bar and inflates a layout holding three buttons. rightBtn
     * starts as a Refresh button and is shown only when the "key_title_right_visible" extra was
     * true. shareBtn and suggestBtn are kept for onAddSuggestBtn to reveal.
     */
    private void setTitleBar() {
        getContentLayout().setBackgroundResource(R.color.color_white);
        getRightLayout().removeAllViews();
        View titleRightLayout = getLayoutInflater().inflate(R.layout.web_app_title_right_layout, getRightLayout(), false);
        rightBtn = (TextView) titleRightLayout.findViewById(R.id.title_btn_right);
        rightBtn.setText(null);
        rightBtn.setBackground(null);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The refresh art has no picture: the button says Refresh in its place.
        rightBtn.setText(R.string.ctl_refresh);
        // Refresh hides the load-error panel that onLoadFail showed and then reloads the page.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                    loadError.setVisibility(View.GONE);
                    webView.reload();
                }
            }
        });
        rightBtn.setVisibility(isShowTitleRightIcon ? View.VISIBLE : View.GONE);

        shareBtn = (TextView) titleRightLayout.findViewById(R.id.title_btn_share);
        suggestBtn = (TextView) titleRightLayout.findViewById(R.id.title_btn_suggest);

        webView.setWebChromeClient(client);

        getRightLayout().addView(titleRightLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSupportOrientation(true);
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden and destroyed, and the field is set to null. Later callbacks that
        // check webView for null, such as the refresh button, then do nothing.
        super.onDestroy();
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        isOnPause = false;
    }

    @Override
    public void onLoadFail() {
        // Swaps the page for the error panel; the refresh button swaps them back before reloading.
        webView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // WebView.onPause is looked up by reflection. Any failure is printed and skipped,
                // which leaves isOnPause false.
                Method webViewPause = webView.getClass().getMethod("onPause");
                webViewPause.invoke(webView);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pairs with the registerReceiver call in each onResume; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (isOnPause) {
                if (webView != null) {
                    Method webViewResume = webView.getClass().getMethod("onResume");
                    webViewResume.invoke(webView);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new filter and registration are made on every resume. The receiver acts only on
        // CONNECTIVITY_ACTION, so the two Wi-Fi actions arrive but are ignored.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, mFilter);

        if (needReloadOnResume) {
            webView.reload();
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.web_app_navigation;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
	public Context getContext() {
		return this;
	}

	private CIWebAppApi webAppApi;

    /**
     * Turns each connectivity broadcast into a JSON object with one key, NETWORKSTATUS, whose
     * value comes from MobileUtil.getNetworkStatus. It fires that object to the page as the
     * "networkStatusChanged" event.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Map<String, String> networkStatusChangeModel = new HashMap<String, String>();
                networkStatusChangeModel.put("NETWORKSTATUS", MobileUtil.getNetworkStatus());
                if (webAppApi != null) {
                    Gson gson = new Gson();
                    String networkModelStr = gson.toJson(networkStatusChangeModel);
                    webAppApi.fireEvent(WebAppDetailActivity.this, "networkStatusChanged", networkModelStr);
                }
            }
        }
    }

	@Override
	public void onHideTitleBar() {
        // Bridge callbacks may arrive off the main thread, so the view changes are posted with
        // runOnUiThread. Hiding the bar also switches the window to full screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideActionBar();
                Utils.fullScreen(true, getWindow());
            }
        });
	}

	@Override
	public void onShowTitleBar() {
	    // Reverses onHideTitleBar: shows the bar again and leaves full-screen mode.
	    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showActionBar();
                Utils.fullScreen(false, getWindow());
            }
        });
	}

	@Override
	public void onLoadTimeOut() {
		setToastMessage(R.string.net_error);
	}

	@Override
    public String getTitleString() {
        return "";
    }

    @Override
	public void setLeftMenuEnabledOrNot(boolean isDrawerEnable) {
	}
	
    @Override
	public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
	}

    @Override
    public void onAddShareBtn(int suggestIndex, String shareTitle, String jsUrl, String shareContent, String imgUrl) {

    }

    @Override
    public void onRemoveShareBtn() {

    }

    @Override
    public void onAddSuggestBtn(final int suggestIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (suggestIndex) {
                    case 0:
                        currentSuggestBtnIndex = 0;
                        rightBtn.setBackground(null);
                        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rightBtn.setText(SUGGEST_TITLE_BTN);
                        rightBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToSuggestion();
                            }
                        });
                        break;
                    case 1:
                        currentSuggestBtnIndex = 1;
                        shareBtn.setVisibility(View.VISIBLE);
                        shareBtn.setText(SUGGEST_TITLE_BTN);
                        shareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToSuggestion();
                            }
                        });
                        break;
                    case 2:
                        currentSuggestBtnIndex = 2;
                        suggestBtn.setVisibility(View.VISIBLE);
                        suggestBtn.setText(SUGGEST_TITLE_BTN);
                        suggestBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToSuggestion();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onRemoveSuggestBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentSuggestBtnIndex != -1) {
                    switch (currentSuggestBtnIndex) {
                        case 0:
                            if (SUGGEST_TITLE_BTN.equals(rightBtn.getText().toString())) {
                                rightBtn.setText(null);
                                rightBtn.setBackground(null);
                                rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                rightBtn.setText(R.string.ctl_refresh);
                                rightBtn.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (webView != null) {
                                            webView.setVisibility(View.VISIBLE);
                                            loadError.setVisibility(View.GONE);
                                            webView.reload();
                                        }
                                    }
                                });
                            } else {
                                return;
                            }
                            break;
                        case 1:
                            if (SUGGEST_TITLE_BTN.equals(shareBtn.getText().toString())) {
                                shareBtn.setVisibility(View.GONE);
                            } else {
                                return;
                            }
                            break;
                        case 2:
                            if (SUGGEST_TITLE_BTN.equals(suggestBtn.getText().toString())) {
                                suggestBtn.setVisibility(View.GONE);
                            } else {
                                return;
                            }
                            break;
                        default:
                            break;
                    }

                    // Reached only after a slot was actually cleared, so the index never resets
                    // while a suggestion button is still showing.
                    currentSuggestBtnIndex = -1;
                }
            }
        });
    }

}
