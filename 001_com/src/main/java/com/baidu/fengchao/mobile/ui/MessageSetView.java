/*
 * Shows a settings screen with on/off switches for several message kinds, a local message-sound
 * switch, a notification hour range and a percent threshold. initViews finds every view and wires
 * its listeners. After that, the presenter created with this activity loads settings. The
 * IMessageSetView methods (refreshViews, onSettingChanged, syncSwitchState, updateTimeRange,
 * onSubStatusLoaded) are where the stored flags, switches and row visibility get updated. When a
 * finger lifts on a switch, that switch is marked pending. Its next onChanged then asks the
 * presenter for an update, but the stored flag changes only in onSettingChanged. The hour range
 * and percent are picked in other activities started for result with request codes 0 and 1.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.fengchao.iview.IMessageSetView;
import com.baidu.fengchao.presenter.MessageSetPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.widget.SwitchButton;
import com.baidu.melvilix.widget.WidgetUtil;
import com.baidu.fengchao.widget.wheelview.WheelItem;
import com.baidu.fengchao.bean.PercentBean;
import com.baidu.umbrella.ui.activity.WheelChoiceActivity;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the message settings screen; it is both the click handler for its rows and
 * buttons and the view the presenter reports to.
 */
public class MessageSetView extends UmbrellaBaseActiviy implements
		OnClickListener, IMessageSetView {

	/**
	 * These two values serve as the 0/1 status for every setting sent to the presenter or passed
	 * to onSettingChanged, not only for sound; status 1 means enabled.
	 */
	private static final int SOUND_OFF = 0;
	private static final int SOUND_ON = 1;
	/**
	 * Key of the sync setting. The other keys (5, 7, 8, 10, 2) appear as literals in the switch
	 * listeners and in the callbacks.
	 */
	public static final int SYNC_MSG_TYPE = 55;
	
	private static final String TAG = "MessageSetView";
	
	private MessageSetPresenter presenter = null;
	
	/**
	 * True from the first touch event on any switch until its ACTION_UP. While true, the scroll
	 * view's own listener consumes touches so the page does not scroll during a switch drag.
	 */
	private boolean isSwitchTouching;
	/**
	 * Shared by all switches. A touch-up sets it and the next onChanged of any switch clears it,
	 * so onChanged does nothing unless a finger has just lifted.
	 */
	private boolean switchChangePending;
	
	private ScrollView contentScrollView;
	private SwitchButton accountMsgSwitch = null;
	private SwitchButton consumeMsgSwitch = null;
	private SwitchButton wangmengConsumeMsgSwitch = null;
	private SwitchButton aoMsgSwitch = null;
	private SwitchButton synchroMsgSwitch = null;
	private SwitchButton msgSoundSwitch = null;
	private TextView notificationTimeText = null;
	private ImageView helpImage = null;
	private Button cancelButton = null;
	private LinearLayout notificationTimeLayout = null;
	private SwitchButton abrutChangeSwitch=null;
	private TextView abrutChangeValueText=null;
	
	private View abrutChangeLayout;
	private View searchAbrutMsgLayout;
	private View abrutChangeMsgLine;
	private View searchAbrutMsgLine;
	
	/**
	 * Last known state of each setting. The switch listeners compare the new switch position with
	 * these, and only onSettingChanged assigns them.
	 */
	private boolean accountMsgEnabled = true;
	private boolean consumeMsgEnabled = true;
	private boolean wangmengConsumeMsgEnabled = true;
	private boolean aoMsgEnabled = true;
	private boolean defaultEnabledFlag = true;
	private boolean synchroMsgEnabled = true;
	/**
	 * Replaced in onCreate by the value stored under "msg_sound".
	 */
	private int msgSoundState = SOUND_ON;
	/**
	 * Hours of the notification window, shown as e.g. 8:00-22:00 and sent to the time editor;
	 * updateTimeRange or a request-code-0 result replaces them.
	 */
	private int startHour = 8;
	private int endHour = 22;
	
	/**
	 * Per-switch marks set on touch-up, telling onChanged which switch the user moved; each is
	 * cleared only when that switch's change is acted on.
	 */
	private boolean accountMsgChangePending = false;
	private boolean consumeMsgChangePending = false;
	private boolean wangmengChangePending = false;
	private boolean aoMsgChangePending = false;
	private boolean unusedChangeFlag = false;
	private boolean synchroChangePending = false;
	private boolean soundChangePending = false;
	private boolean abrutChangePending=false;
	private boolean abrutEnabled=false;
	/**
	 * Threshold percent for the key-10 setting; 50 until onSubStatusLoaded or a wheel pick sets
	 * it.
	 */
	private int abrutValue=50;
	/**
	 * Set after a wheel pick so that the next key-10 callback in onSettingChanged only clears it
	 * and leaves the switch and rows as they are.
	 */
	private boolean abrutValueChanged=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in, R.anim.stay);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_set_layout);

		// The presenter exists before initViews, and loading starts only after it, because
		// presenter callbacks write into views that must already be found.
		presenter = new MessageSetPresenter(this);
		initViews();
		presenter.loadSettings("202");
		
		// A stored -1 is treated as no value, so sound defaults to on. updateSoundSwitch touches
		// msgSoundSwitch, so it must run after initViews.
		msgSoundState = WidgetUtil.getSharedPreferencesIntValue(this, "msg_sound");
		if (msgSoundState == -1) {
			msgSoundState = SOUND_ON;
		}
		updateSoundSwitch();
	}

	private void initViews() {
		contentScrollView = (ScrollView) findViewById(R.id.content_scroll_view);
		// Returning isSwitchTouching swallows scroll gestures while a switch is being dragged and
		// lets them through otherwise.
		contentScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return isSwitchTouching;
			}
		});
		
		accountMsgSwitch = (SwitchButton) findViewById(R.id.account_msg_status_icon);
		// Every switch uses this touch pattern. On each event it stops the scroll view from
		// intercepting. On ACTION_UP it restores interception and marks the switch pending.
		// Returning false leaves the event to the SwitchButton itself.
		accountMsgSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;		
					switchChangePending = true;
					accountMsgChangePending = true;
				}
				return false;
			}
		});
		// Acts only when a touch has just ended and the new position differs from the stored flag.
		// Example: accountMsgEnabled is true and the user slides the switch off, so on is false
		// and updateSetting(5, 0, ...) is sent. The flag stays true until onSettingChanged reports
		// the result.
		accountMsgSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (accountMsgChangePending && on != accountMsgEnabled) {
						accountMsgChangePending = false;
						if (accountMsgEnabled) {//should turn off now
							presenter.updateSetting(5, SOUND_OFF, "2021");
						}
						else {
							presenter.updateSetting(5, SOUND_ON, "2022");
						}
					}
				}
			}
		});			
		
		// Same touch and change pattern as the account switch, for key 7.
		consumeMsgSwitch = (SwitchButton) findViewById(R.id.consume_msg_status_icon);
		consumeMsgSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;		
					switchChangePending = true;
					consumeMsgChangePending = true;
				}
				return false;
			}
		});
		consumeMsgSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (consumeMsgChangePending && on != consumeMsgEnabled) {
						consumeMsgChangePending = false;
						if (consumeMsgEnabled) {
							presenter.updateSetting(7, SOUND_OFF, "203");
						}
						else {
							presenter.updateSetting(7, SOUND_ON, "204");
						}
					}
				}
			}
		});
		
		// Same pattern, for key 8.
		wangmengConsumeMsgSwitch= (SwitchButton) findViewById(R.id.wangmeng_consume_msg_status_icon);
		wangmengConsumeMsgSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;		
					switchChangePending = true;
					wangmengChangePending = true;
				}
				return false;
			}
		});
		wangmengConsumeMsgSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (wangmengChangePending && on != wangmengConsumeMsgEnabled) {
						wangmengChangePending = false;
						if (wangmengConsumeMsgEnabled) {
							presenter.updateSetting(8, SOUND_OFF, "2031");
						}
						else {
							presenter.updateSetting(8, SOUND_ON, "2041");
						}
					}
				}
			}
		});
		
		helpImage = (ImageView) findViewById(R.id.message_content_set_help);
		helpImage.setOnClickListener(this);
		
		// A missing value (-1) counts as 0, and only 0 keeps the help icon visible.
		int hintStatus = WidgetUtil.getSharedPreferencesIntValue(MessageSetView.this, Constants.msg_question_mark_key);
		if (hintStatus == -1) {
			hintStatus = 0;
		}
		if (hintStatus == 0) {// 不隐藏
			helpImage.setVisibility(View.VISIBLE);
		} else {
			helpImage.setVisibility(View.GONE);
		}

		// Same pattern, for key 2.
		aoMsgSwitch = (SwitchButton) findViewById(R.id.ao_msgs_status_icon);
		aoMsgSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;		
					switchChangePending = true;
					aoMsgChangePending = true;
				}
				return false;
			}
		});
		aoMsgSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (aoMsgChangePending && on != aoMsgEnabled) {
						aoMsgChangePending = false;
						if (aoMsgEnabled) {
							presenter.updateSetting(2, SOUND_OFF, "205");
						}
						else {
							presenter.updateSetting(2, SOUND_ON, "206");
						}
					}
				}
			}
		});
		
		notificationTimeText = (TextView) findViewById(R.id.message_notifaction_time_set_et);

		// Same pattern, but the request goes through updateSyncSetting with just 0 or 1 instead of
		// a key and status.
		synchroMsgSwitch = (SwitchButton) findViewById(R.id.synchro_msg_status_icon);
		synchroMsgSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;
					switchChangePending = true;
					synchroChangePending = true;
				}
				return false;
			}
		});
		synchroMsgSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (synchroChangePending && on != synchroMsgEnabled) {
						synchroChangePending = false;
						if (synchroMsgEnabled) {
							presenter.updateSyncSetting(0, "209");
						}
						else {
							presenter.updateSyncSetting(1, "210");
						}
					}
				}
			}
		});
		
		// Same pattern for key 10. Turning it off uses updateSetting, while turning it on uses
		// updateRatioSetting with a ratio of 0.
		abrutChangeSwitch=(SwitchButton)findViewById(R.id.consume_msg_abrut_change_status_icon);
		abrutChangeSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;
					switchChangePending = true;
					abrutChangePending = true;
				}
				return false;
			}
		});
		abrutChangeSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					if (abrutChangePending && on != abrutEnabled) {
						abrutChangePending = false;
						if (abrutEnabled) {
							presenter.updateSetting(10, SOUND_OFF, "2031");
						}
						else {
							presenter.updateRatioSetting(10, SOUND_ON, 0,"2041");
						}
					}
				}
			}
		});
		
		abrutChangeLayout=findViewById(R.id.abrut_chang_layout);
		abrutChangeLayout.setOnClickListener(this);
		
		abrutChangeValueText=(TextView)findViewById(R.id.abrut_chang_value_textview);
		// Shows the default 50 until a loaded or picked value replaces it.
		abrutChangeValueText.setText(getString(R.string.greater_and_equal) + abrutValue + getString(R.string.percent_symbol));
		
		// These two rows and their separator lines are shown or hidden together with
		// abrutChangeLayout in refreshViews and onSettingChanged.
		searchAbrutMsgLayout=findViewById(R.id.search_abrut_msg_layout);
		abrutChangeMsgLine=findViewById(R.id.abrut_chang_msg_line);
		searchAbrutMsgLine=findViewById(R.id.search_abrut_msg_line);
		
		msgSoundSwitch = (SwitchButton) findViewById(R.id.msg_sound_status_icon);
		msgSoundSwitch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
				isSwitchTouching = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					contentScrollView.requestDisallowInterceptTouchEvent(false);
					isSwitchTouching = false;
					switchChangePending = true;
					soundChangePending = true;
				}
				return false;
			}
		});
		// Unlike the other switches, this one flips msgSoundState at once and saves it to shared
		// preferences without the presenter, then sets the switch to match the new state.
		msgSoundSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean on) {
				if (switchChangePending) {
					switchChangePending = false;					
					// Sound is a local preference only.
					if (soundChangePending && on != (msgSoundState == SOUND_ON)) {
						soundChangePending = false;
						if (msgSoundState == SOUND_ON) {
							WidgetUtil.saveSharedPreferencesIntValue(UmbrellaApplication.getInstance(), "msg_sound", SOUND_OFF);
							msgSoundState = SOUND_OFF;
							msgSoundSwitch.setChecked(false);
						}
						else {
							WidgetUtil.saveSharedPreferencesIntValue(UmbrellaApplication.getInstance(), "msg_sound", SOUND_ON);
							msgSoundState = SOUND_ON;
							msgSoundSwitch.setChecked(true);
						}
					}
				}
			}
		});
		
		notificationTimeLayout = (LinearLayout) findViewById(R.id.msg_notifaction_time_layout);
		notificationTimeLayout.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.top_cancle);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids with no case do nothing.
		switch (v.getId()) {
		case R.id.top_cancle:
			finish();
			break;
		case R.id.message_content_set_help:
			WidgetUtil.showDialog(MessageSetView.this);
			break;
		case R.id.abrut_chang_layout:
			showPercentWheel();
			break;
		case R.id.msg_notifaction_time_layout:
			// Sends the current hours so the editor can start from them; the result comes back to
			// onActivityResult under request code 0.
			Intent intent = new Intent();
			intent.putExtra("startTime", startHour);
			intent.putExtra("endTime", endHour);
			intent.setClass(MessageSetView.this, MessageUpdateTimeView.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	private void showPercentWheel() {
		// Each entry of the percent_types string array becomes one PercentBean wheel item.
		String[] stringArray = getResources().getStringArray(R.array.percent_types);
		List<WheelItem> percents = new ArrayList<WheelItem>();
		for (int i = 0; i < stringArray.length; i++) {
			PercentBean bean = new PercentBean();
			bean.setPercent(stringArray[i]);
			percents.add(bean);
		}
		WheelChoiceActivity.WheelChoiceData choiceData = new WheelChoiceActivity.WheelChoiceData();
		choiceData.items = percents;
		Intent intent = new Intent(MessageSetView.this,
				WheelChoiceActivity.class);
		// The current threshold is sent as a PercentBean so the wheel can start at it, with
		// cycling turned off; the pick returns under request code 1.
		PercentBean currentChoice = new PercentBean();
		currentChoice.setPercent(String.valueOf(abrutValue));
		intent.putExtra("key_wheel_left_cur_item", currentChoice);
		intent.putExtra("key_data", choiceData);
		intent.putExtra("key_wheel_left_iscycle", false);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void showLoading() {
		mProgressDialog = loadingProgress(MessageSetView.this);
	}
	
	@Override
	public void hideLoading() {
		// Dismissal is skipped once the activity is finishing, and any exception from dismiss is
		// only printed.
		if (MessageSetView.this != null && !MessageSetView.this.isFinishing()) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void updateTimeRange(int startTime, int endTime) {
		startHour = startTime;
		endHour = endTime;
		notificationTimeText.setText(startTime + ":00" + "-" + endTime + ":00");
	}  
	
	public void updateSoundSwitch() {
		if (msgSoundState == SOUND_ON) {
			msgSoundSwitch.setChecked(true);
		}
		else {
			msgSoundSwitch.setChecked(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				// Missing extras leave -1 in the fields. The text is updated only when both hours
				// are present.
				startHour = data.getIntExtra("startTime", -1);
				endHour = data.getIntExtra("endTime", -1);
				if (startHour != -1 && endHour != -1) {
					notificationTimeText.setText(startHour + ":00" + "-"
							+ endHour + ":00");
				}
			}
			else if (requestCode==1) {
				Serializable obj = data
						.getSerializableExtra("key_wheel_left_cur_item");
				if (obj != null) {
					if (obj instanceof PercentBean) {
						PercentBean currentPercent = (PercentBean) obj;
						// The bean's id is parsed as the percent. A null id returns early, and a
						// non-numeric id leaves percent at -1, so nothing changes.
						String id = currentPercent.getId();
						if (id == null) {
							return;
						}
						int percent = -1;
						try {
							percent = Integer.valueOf(id);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (percent != -1) {
							abrutValue = percent;
							LogUtil.D(TAG, "abrutchangevalue:" + abrutValue + "  percent:" + percent);
							abrutChangeValueText.setText(getString(R.string.greater_and_equal) + abrutValue + getString(R.string.percent_symbol));
							// Marks the change so that the next key-10 callback does not toggle
							// the switch, then sends the new ratio with status on.
							abrutValueChanged=true;
							presenter.updateRatioSetting(10, SOUND_ON, abrutValue,"2041");
						}
					}
				}
			}
		}
	}
	
	@Override
	public void finish() {
		// The exit animation is set after super.finish so it applies to this close.
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);

	}

	@Override
	public void refreshViews() {
		// Pushes the stored flags into the switches. The sound switch and time text are handled by
		// their own methods.
		accountMsgSwitch.setChecked(accountMsgEnabled);
		consumeMsgSwitch.setChecked(consumeMsgEnabled);
		wangmengConsumeMsgSwitch.setChecked(wangmengConsumeMsgEnabled);
		aoMsgSwitch.setChecked(aoMsgEnabled);
		synchroMsgSwitch.setChecked(synchroMsgEnabled);
		abrutChangeSwitch.setChecked(abrutEnabled);
		
		if(!consumeMsgEnabled){
			abrutChangeLayout.setVisibility(View.GONE);
			searchAbrutMsgLayout.setVisibility(View.GONE);
			abrutChangeMsgLine.setVisibility(View.GONE);
			searchAbrutMsgLine.setVisibility(View.GONE);
		}else{
			abrutChangeLayout.setVisibility(View.VISIBLE);
			searchAbrutMsgLayout.setVisibility(View.VISIBLE);
			abrutChangeMsgLine.setVisibility(View.VISIBLE);
			searchAbrutMsgLine.setVisibility(View.VISIBLE);
		}
		
		// This block runs last and decides abrutChangeLayout and its line, which ends up visible
		// only when both abrut and consume are on. The first block's setting for these two views
		// is overwritten, so it effectively controls only the search rows.
		if(abrutEnabled&&consumeMsgEnabled){
			abrutChangeLayout.setVisibility(View.VISIBLE);
			abrutChangeMsgLine.setVisibility(View.VISIBLE);
		}else{
			abrutChangeLayout.setVisibility(View.GONE);
			abrutChangeMsgLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSettingChanged(int keyWord, int status) {
		switch (keyWord) {
		case 5:
			if (status == 1) {
				accountMsgEnabled = true;
			}
			else {
				accountMsgEnabled = false;
			}
			accountMsgSwitch.setChecked(accountMsgEnabled);
			break;
		case 7:
			// Key 7 also drives the key-10 setting: enabling it enables the threshold and shows
			// all four rows and lines, and disabling it hides them.
			if (status == 1) {
				consumeMsgEnabled = true;
				abrutEnabled=true;
				
				searchAbrutMsgLayout.setVisibility(View.VISIBLE);
				searchAbrutMsgLine.setVisibility(View.VISIBLE);
				
				abrutChangeLayout.setVisibility(View.VISIBLE);
				abrutChangeMsgLine.setVisibility(View.VISIBLE);
			}
			else {
				consumeMsgEnabled = false;
				
				abrutEnabled=false;
				
				abrutChangeLayout.setVisibility(View.GONE);
				
				searchAbrutMsgLayout.setVisibility(View.GONE);
				abrutChangeMsgLine.setVisibility(View.GONE);
				searchAbrutMsgLine.setVisibility(View.GONE);
			}
			consumeMsgSwitch.setChecked(consumeMsgEnabled);
			
			// The threshold switch follows the consume state here, not abrutEnabled as set above,
			// although both hold the same value after this branch.
			abrutChangeSwitch.setChecked(consumeMsgEnabled);
			break;
		case 8:
			if (status == 1) {
				wangmengConsumeMsgEnabled = true;
			}
			else {
				wangmengConsumeMsgEnabled = false;
			}
			wangmengConsumeMsgSwitch.setChecked(wangmengConsumeMsgEnabled);
			break;
		case 10:
			// The first key-10 callback after a wheel pick only clears the flag. Later ones set
			// abrutEnabled and show or hide the threshold row.
			if(abrutValueChanged){
				abrutValueChanged=false;
				
			}else{
				if (status == 1) {
					abrutEnabled = true;
					abrutChangeLayout.setVisibility(View.VISIBLE);
					abrutChangeMsgLine.setVisibility(View.VISIBLE);
				}
				else {
					abrutEnabled = false;
					abrutChangeLayout.setVisibility(View.GONE);
					abrutChangeMsgLine.setVisibility(View.GONE);
				}
				abrutChangeSwitch.setChecked(abrutEnabled);
			}
			break;
		case 2:
			if (status == 1) {
				aoMsgEnabled = true;
			}
			else {
				aoMsgEnabled = false;
			}
			aoMsgSwitch.setChecked(aoMsgEnabled);
			break;
		case MessageSetView.SYNC_MSG_TYPE:
			if (status == 1) {
				synchroMsgEnabled = true;
			}
			else {
				synchroMsgEnabled = false;
			}
			synchroMsgSwitch.setChecked(synchroMsgEnabled);
			break;
		default:
			break;
		}
	}

	@Override
	public void syncSwitchState(int keyWord) {
		switch (keyWord) {
		case 5:
			if (accountMsgEnabled) {
				onSettingChanged(keyWord, SOUND_OFF);
			}
			else {
				onSettingChanged(keyWord, SOUND_ON);
			}
			break;
		case 7:
			if (consumeMsgEnabled) {
				onSettingChanged(keyWord, SOUND_OFF);
			}
			else {
				onSettingChanged(keyWord, SOUND_ON);
			}
			break;
		case 8:
			if (wangmengConsumeMsgEnabled) {
				onSettingChanged(keyWord, SOUND_OFF);
			}
			else {
				onSettingChanged(keyWord, SOUND_ON);
			}
			break;
		case 10:
			if (abrutEnabled) {
				onSettingChanged(keyWord, SOUND_OFF);
			}
			else {
				onSettingChanged(keyWord, SOUND_ON);
			}
			break;
		case 2:
			if (aoMsgEnabled) {
				onSettingChanged(keyWord, SOUND_OFF);
			}
			else {
				onSettingChanged(keyWord, SOUND_ON);
			}
			break;
		case MessageSetView.SYNC_MSG_TYPE:
			if (synchroMsgEnabled) {
				onSettingChanged(MessageSetView.SYNC_MSG_TYPE, SOUND_OFF);
			}
			else {
				onSettingChanged(MessageSetView.SYNC_MSG_TYPE, SOUND_ON);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSubStatusLoaded(SubStatus subStatus) {
		if (subStatus != null) {
			double ratio = subStatus.getRatio();
			abrutValue=(int)ratio;
			
			LogUtil.D(TAG, "ratio:"+ratio);
			
			// The check uses the unrounded ratio: 0, negatives and anything above 100 fall back to
			// 50, while 0.5 passes yet shows as 0.
			if (ratio <= 0 || ratio > 100.000000) {
				abrutValue=50;
			} 
			abrutChangeValueText.setText(getString(R.string.greater_and_equal)
					+ abrutValue + getString(R.string.percent_symbol));
		}
	}
}
