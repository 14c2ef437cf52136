/*
 * Shows a settings screen with a master communication switch, three sub-switches (message notify,
 * auto login, keep online in background) and a separate message-left notification switch. On
 * create it asks the presenter for settings, reads a per-account key from shared preferences and
 * builds the views, then loads the stored switch states and attaches the listeners. Each switch
 * pairs a touch listener with a change listener. The touch listener stops the scroll view from
 * taking the gesture and marks the switch as touched on release. The change listener acts only for
 * a touched switch whose new state differs from its cached field. The first four switches save to
 * preferences under keys prefixed by the account key, while the message-left switch goes through
 * the presenter, which answers through the setBusinessBirdgeSubMsgStatus callbacks.
 */
package com.baidu.businessbridge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.bussinessbridge.iview.IBusinessBridgeSettingView;
import com.baidu.businessbridge.presenter.SettingPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

public class BusinessBridgeSettingView extends UmbrellaBaseActiviy implements View.OnClickListener, IBusinessBridgeSettingView {
	private TextView backToHomeView;
	private SettingPresenter presenter;
	// 总开关
	private LinearLayout totalSwitchLayout;
	/**
	 * Holds the three sub-switch rows; it is hidden whenever the master switch is off, at load
	 * time and on toggle.
	 */
	private LinearLayout communicateSubSwitchLayout;
	private SwitchButton totalSwitchButton;
	// 子开关
	private RelativeLayout msgNotifySubSwitchLayout;
	private LinearLayout autoLoginSubSwitchLayout;
	private LinearLayout keepOnlineBackgroundSubSwitchLayout;
	// 消息提醒开关
	private RelativeLayout msgLeavedNotifySwitchLayout;
	// 开关描述文字
	private TextView totalSwitchContent;
	// 子开关开关
	private SwitchButton msgNotifySwitchButton;
	private SwitchButton autoLoginSwitchButton;
	private SwitchButton keepOnlineBackgroundSwitchButton;
	// 消息提醒开关
	private SwitchButton msgLeavedNotifySwitchButton;
	// 用于存放各开关状态的Preferences的key，格式为accountKey-communicate_online
	private String accountKey;
	/**
	 * Preference keys built by loadAccountKey; they stay null when no account key is stored, and
	 * every save path then skips on the accountKey check.
	 */
	private String communicateOnlineKey;
	private String communicateMsgNotifyKey;
	private String autoLoginKey;
	private String onlineBackgroundKey;
	// 标识各开关在SharedPreferences里存的状态
	private boolean communicateOnline = true;
	private boolean communicateMsgNotify = true;
	private boolean keepOnlineBackground = true;
	private boolean autoLogin = true;
	private boolean msgLeavedNotify = true;
	// SwitchButton的特殊处理
	private ScrollView scrollView;
	/**
	 * True while a finger is on any switch; the scroll view's touch listener returns it, so scroll
	 * gestures are consumed during a toggle.
	 */
	private boolean scrollBlocked;
	/**
	 * Each touched flag is set on ACTION_UP of its switch and cleared when its change is accepted;
	 * a change event is acted on only while its flag is set, so setChecked calls made while the
	 * flag is clear are not treated as user toggles.
	 */
	private boolean totalSwitchTouched;
	private boolean msgNotifyTouched;
	private boolean keepOnlineBackgroundTouched;
	private boolean autoLoginTouched;
	private boolean msgLeavedNotifyTouched;

	private static final String KEY_SEPARATOR = "-";
	/**
	 * Switch states are written to preferences as these strings rather than as booleans.
	 */
	private static final String VALUE_TRUE = "true";
	private static final String VALUE_FALSE = "false";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_bridge_setting_layout);
		presenter = new SettingPresenter(this);
		presenter.loadSettings("202");
		// Must run before initViews, because loadSwitchStates inside it reads the keys derived
		// here.
		loadAccountKey();
		initViews();
	}

	private void initViews() {
		// If getResources() returns null, the whole setup is skipped, including loading the states
		// and binding the listeners.
		if (getResources() != null) {

			initTitleBar();

			backToHomeView = (TextView) findViewById(R.id.business_bridge_setting_bottom_back_to_home_page);
			BusinessBridgeSettingView.this.scrollView = (ScrollView) findViewById(R.id.business_bridge_setting_scroll);
			totalSwitchLayout = (LinearLayout) findViewById(R.id.communicate_total_switch_layout);
			communicateSubSwitchLayout = (LinearLayout) findViewById(R.id.communicate_sub_switch_layout);
			msgNotifySubSwitchLayout = (RelativeLayout) findViewById(R.id.msg_notify_subswitch_layout);
			autoLoginSubSwitchLayout = (LinearLayout) findViewById(R.id.auto_login_subswitch_layout);
			keepOnlineBackgroundSubSwitchLayout = (LinearLayout) findViewById(R.id.keep_online_background_subswitch_layout);
			msgLeavedNotifySwitchLayout = (RelativeLayout) findViewById(R.id.msg_leaved_notify_switch_layout);

			// All rows reuse one row layout, so each button and text is found inside its own row
			// container by the shared ids; the titles of three rows are set here by hand.
			totalSwitchContent = (TextView) totalSwitchLayout.findViewById(R.id.switch_layout_content);
			totalSwitchButton = (SwitchButton) totalSwitchLayout.findViewById(R.id.switch_layout_switch_btn);
			msgNotifySwitchButton = (SwitchButton) msgNotifySubSwitchLayout.findViewById(R.id.switch_layout_switch_btn);
			autoLoginSwitchButton = (SwitchButton) autoLoginSubSwitchLayout.findViewById(R.id.switch_layout_switch_btn);
			TextView tmpView = (TextView) autoLoginSubSwitchLayout.findViewById(R.id.switch_layout_title);
			tmpView.setText(getString(R.string.business_bridge_default_account_online));
			tmpView = (TextView) autoLoginSubSwitchLayout.findViewById(R.id.switch_layout_content);
			tmpView.setText(getString(R.string.business_bridge_default_account_online_description));
			keepOnlineBackgroundSwitchButton = (SwitchButton) keepOnlineBackgroundSubSwitchLayout.findViewById(R.id.switch_layout_switch_btn);
			tmpView = (TextView) keepOnlineBackgroundSubSwitchLayout.findViewById(R.id.switch_layout_title);
			tmpView.setText(getString(R.string.business_bridge_keep_online_background));
			tmpView = (TextView) keepOnlineBackgroundSubSwitchLayout.findViewById(R.id.switch_layout_content);
			tmpView.setText(getString(R.string.business_bridge_keep_online_background_description));
			msgLeavedNotifySwitchButton = (SwitchButton) msgLeavedNotifySwitchLayout.findViewById(R.id.switch_layout_switch_btn);
			tmpView = (TextView) msgLeavedNotifySwitchLayout.findViewById(R.id.switch_layout_title);
			tmpView.setText(getString(R.string.business_bridge_message_leaved_notify));

			totalSwitchLayout.setBackgroundResource(R.drawable.corner_list_bg);
			msgLeavedNotifySwitchLayout.setBackgroundResource(R.drawable.corner_list_bg);

			backToHomeView.setOnClickListener(this);

			// States are applied before the listeners are bound, so these setChecked calls reach
			// no change listener.
			loadSwitchStates();
			bindSwitchListeners();
		}
	}

	private void initTitleBar() {
		this.getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		this.setTitleText(R.string.business_bridge_setting_title);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		finish();
	}

	/**
	 * 加载各开关状态
	 */
	private void loadSwitchStates() {
		// When the stored master value is false the sub-values are not read and stay true in
		// memory, although their rows are hidden; e.g. stored communicate_online=false gives
		// master off, sub-switches checked, group GONE.
		if (!StringUtils.isEmpty(accountKey)) {
			communicateOnline = Utils.getBooleanSharedPreferencesValue(
					DataManager.getInstance().getContext(), communicateOnlineKey, true);
			if (communicateOnline) {
				communicateMsgNotify = Utils.getBooleanSharedPreferencesValue(
						DataManager.getInstance().getContext(), communicateMsgNotifyKey, true);
				autoLogin = Utils.getBooleanSharedPreferencesValue(DataManager.getInstance()
						.getContext(), autoLoginKey, true);
				keepOnlineBackground = Utils.getBooleanSharedPreferencesValue(DataManager
						.getInstance().getContext(), onlineBackgroundKey, true);
			} else {
				communicateSubSwitchLayout.setVisibility(View.GONE);
			}
		}
		// The message-left switch is not set here; it is set only by the
		// setBusinessBirdgeSubMsgStatus callbacks.
		totalSwitchButton.setChecked(communicateOnline);
		msgNotifySwitchButton.setChecked(communicateMsgNotify);
		autoLoginSwitchButton.setChecked(autoLogin);
		keepOnlineBackgroundSwitchButton.setChecked(keepOnlineBackground);

		if (communicateOnline) {
			totalSwitchContent.setText(getString(R.string.business_bridge_setting_communicate_online_description_on));
		} else {
			totalSwitchContent.setText(getString(R.string.business_bridge_setting_communicate_online_description_off));
		}
	}

	/**
	 * 处理ScrollView和SwitchButton之间的触摸冲突，并监听各开关的状态变化
	 */
	private void bindSwitchListeners() {
		// Returning true consumes the event, so the scroll view ignores touches while a switch
		// holds scrollBlocked.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return BusinessBridgeSettingView.this.scrollBlocked;
			}
		});
		totalSwitchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event on the switch asks the scroll view not to intercept; ACTION_UP
				// releases that, re-enables scrolling and marks the tap. Returning false lets the
				// SwitchButton still handle the event itself.
				scrollView.requestDisallowInterceptTouchEvent(true);
				BusinessBridgeSettingView.this.scrollBlocked = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
					BusinessBridgeSettingView.this.totalSwitchTouched = true;
					BusinessBridgeSettingView.this.scrollBlocked = false;
				}
				return false;
			}
		});
		totalSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean CheckState) {
				// Proceeds only after a tap and when the new state is the opposite of the cached
				// one; e.g. cached true and CheckState false passes, and the cache flips to false.
				if (totalSwitchTouched && CheckState == !communicateOnline) {
					// With an empty account key the touched flag stays set and nothing changes or
					// is saved.
					if (!StringUtils.isEmpty(accountKey)) {
						totalSwitchTouched = false;
						communicateOnline = !communicateOnline;
						if (communicateOnline) {
							totalSwitchContent.setText(getString(R.string.business_bridge_setting_communicate_online_description_on));
							communicateSubSwitchLayout.setVisibility(View.VISIBLE);
						} else {
							totalSwitchContent.setText(getString(R.string.business_bridge_setting_communicate_online_description_off));
							communicateSubSwitchLayout.setVisibility(View.GONE);
						}
						// Forces all three sub-switches to match the master and saves them before
						// the master value itself is saved.
						applyCommunicateOnline(communicateOnline);
						Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
								communicateOnlineKey, communicateOnline ? VALUE_TRUE : VALUE_FALSE);
						
						presenter.setCommunicateOnline(communicateOnline);
						// Shows a progress dialog that the user cannot cancel while the presenter
						// request is pending.
						BusinessBridgeSettingView.this.loadingProgress(BusinessBridgeSettingView.this).setCancelable(false);
					}
				}
			}
		});
		msgNotifySwitchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				BusinessBridgeSettingView.this.scrollBlocked = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
					BusinessBridgeSettingView.this.msgNotifyTouched = true;
					BusinessBridgeSettingView.this.scrollBlocked = false;
				}
				return false;
			}
		});
		msgNotifySwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean CheckState) {
				// Same gate as the master switch; only the cached flag and its one preference
				// change, with no presenter call.
				if (msgNotifyTouched && CheckState == !communicateMsgNotify) {
					if (!StringUtils.isEmpty(accountKey)) {
						msgNotifyTouched = false;
						communicateMsgNotify = !communicateMsgNotify;
						Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
								communicateMsgNotifyKey, communicateMsgNotify ? VALUE_TRUE : VALUE_FALSE);
					}
				}
			}
		});
		autoLoginSwitchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				BusinessBridgeSettingView.this.scrollBlocked = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
					BusinessBridgeSettingView.this.autoLoginTouched = true;
					BusinessBridgeSettingView.this.scrollBlocked = false;
				}
				return false;
			}
		});
		autoLoginSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean CheckState) {
				// Same gate; the auto-login value is saved under its own account-prefixed key.
				if (autoLoginTouched && CheckState == !autoLogin) {
					if (!StringUtils.isEmpty(accountKey)) {
						autoLoginTouched = false;
						autoLogin = !autoLogin;
						Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), autoLoginKey,
								autoLogin ? VALUE_TRUE : VALUE_FALSE);
					}
				}
			}
		});
		keepOnlineBackgroundSwitchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				BusinessBridgeSettingView.this.scrollBlocked = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
					BusinessBridgeSettingView.this.keepOnlineBackgroundTouched = true;
					BusinessBridgeSettingView.this.scrollBlocked = false;
				}
				return false;
			}
		});
		keepOnlineBackgroundSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean CheckState) {
				// Same gate; the background value is saved under its own account-prefixed key.
				if (keepOnlineBackgroundTouched && CheckState == !keepOnlineBackground) {
					if (!StringUtils.isEmpty(accountKey)) {
						keepOnlineBackgroundTouched = false;
						keepOnlineBackground = !keepOnlineBackground;
						Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), onlineBackgroundKey,
								keepOnlineBackground ? VALUE_TRUE : VALUE_FALSE);
					}
				}
			}
		});
		msgLeavedNotifySwitchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				BusinessBridgeSettingView.this.scrollBlocked = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
					BusinessBridgeSettingView.this.msgLeavedNotifyTouched = true;
					BusinessBridgeSettingView.this.scrollBlocked = false;
				}
				return false;
			}
		});
		msgLeavedNotifySwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean CheckState) {
				// Nothing is saved here and msgLeavedNotify is not flipped. The field changes only
				// through the two setBusinessBirdgeSubMsgStatus forms. Mode 0 is requested while
				// on and 1 while off, matching setBusinessBirdgeSubMsgStatus(int), where 1 means on. Unlike the
				// other switches, the flag is cleared without checking accountKey.
				if (msgLeavedNotifyTouched && CheckState != msgLeavedNotify) {
					msgLeavedNotifyTouched = false;
					if(msgLeavedNotify == true)
					{
						presenter.changeMsgLeavedNotify(3, 0, "207");
					}
					else
					{
						presenter.changeMsgLeavedNotify(3, 1, "208");
					}				
				}
			}
		});
	}

	/**
	 * 根据总开关状态更新子开关和更新界面
	 */
	private void applyCommunicateOnline(boolean communicateOnline) {
		// The parameter shadows the field of the same name. All three sub-values take the master's
		// value, so turning the master off writes "false" under all three sub-keys.
		this.communicateMsgNotify = communicateOnline;
		this.keepOnlineBackground = communicateOnline;
		this.autoLogin = communicateOnline;
		// These setChecked calls run with the sub-switches' touched flags usually clear, so their
		// change listeners do not flip the fields again.
		msgNotifySwitchButton.setChecked(communicateOnline);
		autoLoginSwitchButton.setChecked(communicateOnline);
		keepOnlineBackgroundSwitchButton.setChecked(communicateOnline);
		if (!StringUtils.isEmpty(accountKey)) {
			Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
					communicateMsgNotifyKey, communicateOnline ? VALUE_TRUE : VALUE_FALSE);
			Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), autoLoginKey,
					autoLogin ? VALUE_TRUE : VALUE_FALSE);
			Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
					onlineBackgroundKey, keepOnlineBackground ? VALUE_TRUE
							: VALUE_FALSE);
		}
	}

	private void loadAccountKey() {
		// Builds keys of the form accountKey-suffix; e.g. an account key "abc" gives
		// "abc-communicate_online" and "abc-auto_login".
		accountKey = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
				"account_key");
		if (!StringUtils.isEmpty(accountKey)) {
			communicateOnlineKey = accountKey + KEY_SEPARATOR + "communicate_online";
			communicateMsgNotifyKey = accountKey + KEY_SEPARATOR + "communicate_msg_notify";
			autoLoginKey = accountKey + KEY_SEPARATOR + "auto_login";
			onlineBackgroundKey = accountKey + KEY_SEPARATOR + "online_background";
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the main activity by class name through PluginManager rather than through this
		// activity's own startActivity.
		if(v.getId()== R.id.business_bridge_setting_bottom_back_to_home_page){
			Intent intent = new Intent();
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
			PluginManager.getInstance().startActivity(intent);
		}
	}

	@Override
	public void setBusinessBirdgeSubMsgStatus(int mode) {
		// Any mode other than 1 means off; the switch is redrawn to match the field.
		if(mode == 1)
		{			
			msgLeavedNotify = true;
		}
		else
		{
			msgLeavedNotify = false;
		}
		msgLeavedNotifySwitchButton.setChecked(msgLeavedNotify);
	}

	@Override
	public void setBusinessBirdgeSubMsgStatus() {
		// Goes through setBusinessBirdgeSubMsgStatus(int) so the switch is redrawn along with the field.
		if(msgLeavedNotify == true)
		{
			setBusinessBirdgeSubMsgStatus(0);
		}
		else
		{
			setBusinessBirdgeSubMsgStatus(1);
		}
	}

	@Override
	public void setBusinessBirdgeSubMsgStatusFailed() {
		// Puts the switch back to the cached state, undoing the visual toggle the user made.
		msgLeavedNotifySwitchButton.setChecked(msgLeavedNotify);
	}
	
	@Override
	public void loadingProgress() {
	    // Keeps the dialog in mProgressDialog so that resetState can dismiss it later.
	    mProgressDialog = loadingProgress(this);
	}

	@Override
	public void resetState() {
	    // Does nothing once the activity is finishing; any exception from dismissing is caught and
	    // printed.
	    if (this == null || isFinishing()) {
	        return;
	    }
	    try {
	        if (mProgressDialog != null && mProgressDialog.isShowing()) {
	            mProgressDialog.dismiss();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
