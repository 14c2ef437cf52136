/*
 * Builds the "more information" settings screen: a side menu held in a horizontal scroll view next
 * to a content page of setting rows for message timing, gesture lock, cache, feedback, help,
 * about, a service call and update checks. onCreate wires everything through initViews, and
 * onResume re-reads the gesture lock state so the switch and the modify row match what
 * GestureSecurityManager reports for the current user name. A tap on the gesture lock switch does
 * not keep its new position: the switch is set back and a password dialog opens, and the Validator
 * then either starts the pattern setting screen or disables the lock. The flags switchTouching and
 * switchTapped are shared between the switch listeners and the page's scroll view.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.fengchao.mobile.ui.PerformanceOptimizationBaseView;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.melvilix.widget.SwitchButton;
import com.baidu.umbrella.adapter.MenuAdapter;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.umbrella.gesturelock.GestureLockSettingActivity;
import com.baidu.umbrella.config.SwitchConfigManager;
import com.baidu.umbrella.config.SwitchConfigType;
import com.baidu.commonlib.umbrella.ui.dialog.Validator;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.fengchao.mobile.ui.DialogCacheActivity;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.fengchao.mobile.ui.MessageSetView;
import com.baidu.umbrella.widget.PopTipView;

public class MoreInformationView extends PerformanceOptimizationBaseView implements
		OnClickListener {
    /**
     * Request code for GestureLockSettingActivity. onActivityResult turns the switch on only when
     * both this code and RESULT_OK come back.
     */
    public static final int REQUEST_CODE_GESTURE_LOCK = 1;

	private View contentView;
	private com.baidu.melvilix.widget.MenuHorizontalScrollView menuScrollView;
    private ScrollView moreInfoScrollView;
	private ListView menuListView;
	private TextView titleView;
	/* 以下为侧边栏 */
	private boolean menuOpened = false;
	private Button menuButton;
	private ImageView redDotView;
	private PopTipView messageNumberTip;
	private MenuSlideReceiver menuSlideReceiver;
	private Resources resources = null;
	/**
	 * Static, so its value is shared by every instance. initViews reads it once and shows the
	 * check_update indicator only when it equals 1, so a later change appears only after the
	 * screen is built again.
	 */
	public static int updateFlag = 0;
	private UpdatePresenter updatePresenter;
	private ImageView feedbackNewView;

	private View modifyLockGestureLayout;
    private SwitchButton lockGestureSwitch;

	private View lockGestureNewView;
	/**
	 * One password check shared by three dialogs, each told apart by dialogType: 1 comes from
	 * switching on, 2 from switching off and 3 from the modify row.
	 */
	private Validator gestureLockCallback = null;

	/**
	 * switchTouching is true from the first touch on the switch until ACTION_UP or ACTION_CANCEL. switchTapped is
	 * set on ACTION_UP and consumed by the next checked change.
	 */
	private boolean switchTouching;
	private boolean switchTapped;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
		initViews();
		// Created after initViews, but the update row's listener reads this field only when
		// clicked, so it is set by the time a click arrives.
		updatePresenter = new UpdatePresenter(this);

		// The receiver registered here is unregistered in onDestroy. Keep the two calls paired:
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		menuSlideReceiver = new MenuSlideReceiver();
		IntentFilter filter = new IntentFilter("MENU_SLIDE_BROADCAST");
		registerReceiver(menuSlideReceiver, filter);
	}

    @Override
    protected void onResume() {
        super.onResume();
        updateGestureLockState();
    }

    /**
     * Copies stored state into the views. The "new" badge follows the lock_gesture_switch_button
     * config flag, while the switch and the modify row follow whether the lock is enabled for the
     * user name. Runs from onResume and after a disable succeeds.
     */
    private void updateGestureLockState() {
        SwitchConfigManager switchConfigMgr = SwitchConfigManager.getInstance();
        boolean gestureLockSwitchFlag = switchConfigMgr.isSwitchOn(SwitchConfigType.BUTTON, "lock_gesture_switch_button");
        if (gestureLockSwitchFlag) {
            lockGestureNewView.setVisibility(View.VISIBLE);
        }
        else {
            lockGestureNewView.setVisibility(View.GONE);
        }

        GestureSecurityManager gestureLockManager = GestureSecurityManager.getInstance();
        String gestureLockKey = Utils.getUserName(this);
        boolean gestureLockEnabled = gestureLockManager.isEnable(gestureLockKey);

        // The change listener acts only while switchTapped is set, so this update from code is not
        // treated as a user toggle.
        lockGestureSwitch.setChecked(gestureLockEnabled);

        if (gestureLockEnabled) {
            modifyLockGestureLayout.setVisibility(View.VISIBLE);
        }
        else {
            modifyLockGestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(menuSlideReceiver);
	}

    @Override
	public MenuHorizontalScrollView getMenuScrollView() {
		return menuScrollView;
	}

	public void setMenuScrollView(
			MenuHorizontalScrollView menuHorizontalScrollView) {
		this.menuScrollView = menuHorizontalScrollView;
	}


	/**
	 * 重写实现显示/隐藏侧边栏功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
			// Back works as a toggle. The first press opens the side menu and records menuOpened.
			// The second press starts UmbrellaMainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
			// removes the activities above it, and then finishes this screen. Back is always
			// reported as handled; other keys go to the superclass.
			case KeyEvent.KEYCODE_BACK: {
				if (!menuOpened) {
					menuScrollView.clickMenuBtn();
					menuOpened = true;
				} else {
					menuOpened = false;
					Intent intent = new Intent(this, UmbrellaMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				break;
			}
			default: {
				ret = super.onKeyDown(keyCode, event);
				break;
			}
		}

		return ret;
	}

	/**
	 * 侧边栏的onclick事件处理方法
	 */
	private OnClickListener menuClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Besides toggling the menu, a click asks the presenter to refresh the unread count,
			// marks the message tip as touched, and hides the red dot while recording that in the
			// application-wide flag.
			StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.menu_button_click_id),
				getString(R.string.menu_button_click_label), 1);
			UnreadMessageCountPresenter.getInstance().getUnreadCount(true);
			messageNumberTip.setAlreadyTouched();
			menuScrollView.clickMenuBtn();
			if (redDotView != null) {
				redDotView.setVisibility(View.INVISIBLE);
				// 标识 左侧红点已经点击过了
				UmbrellaApplication.redDotHidden = true;
			}
		}
	};


	public void initViews() {

		LayoutInflater inflater = LayoutInflater.from(this);
		menuScrollView = (MenuHorizontalScrollView)this.findViewById(R.id.mScrollView);
		menuListView = (ListView) findViewById(R.id.menu_list);
		// The adapter is created once, kept in UmbrellaApplication and reused on later creations.
		// Its selected position is reset each time this screen builds.
		if (UmbrellaApplication.menuAdapter == null){
			UmbrellaApplication.menuAdapter = new MenuAdapter(this, -1);
		}
		final MenuAdapter menuAdapter = UmbrellaApplication.menuAdapter;
		menuAdapter.setSelectedPosition(-1);
		// 为侧边栏界面添加数据
		menuListView.setAdapter(menuAdapter);

		// The more_information layout is inflated here as the page shown in the scroll view. Every
		// later findViewById on contentView searches this layout.
		contentView = inflater.inflate(R.layout.more_information, null);
        moreInfoScrollView = (ScrollView) contentView.findViewById(R.id.more_info_scroll);

		titleView = (TextView) contentView.findViewById(R.id.topbar_title);
		titleView.setText(R.string.moreInformation);

		// 为设置页面的意见反馈添加红点
		feedbackNewView = (ImageView) contentView
				.findViewById(R.id.advice_feedback_new);
		if (UmbrellaApplication.showAdviceRedDot == true)
			feedbackNewView.setVisibility(View.VISIBLE);

		// 菜单钮
		menuButton = (Button) contentView.findViewById(R.id.carol_menuBtn);
		menuButton.setOnClickListener(menuClickListener);
		// 设置新消息通知
		redDotView = (ImageView) contentView
				.findViewById(R.id.carol_red_dot);
		messageNumberTip = (PopTipView) contentView
				.findViewById(R.id.carol_message_number);

		showUnreadBadge(redDotView, messageNumberTip, true);

		// A transparent placeholder takes the first slot in the children array, and contentView is
		// the second. menuScrollView receives both together with the menu list and a handler for
		// the button.
		final View menuView = new View(this);
		menuView.setBackgroundColor(Color.TRANSPARENT);

		final View[] children = new View[] { menuView, contentView };

		menuScrollView.initViews(children,
				new MenuButtonHandler(menuButton), menuListView);
        menuScrollView.setMenuBtn(menuButton);
		menuScrollView.setMenuSlideListener(menuScrollListener);

        // 开关被按住时屏蔽滚动
        moreInfoScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the ScrollView does not scroll while the
                // switch is held. Returning false lets normal scrolling go on.
                return switchTouching;
            }
        });

		// 系统设置——消息定时
		contentView.findViewById(R.id.system_settings_message_layout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.more_set_messagetime_click_id),
							getString(R.string.more_set_messagetime_click_label), 1);
						Intent intent = new Intent();
						intent.setClass(MoreInformationView.this,
								MessageSetView.class);
						startActivity(intent);
					}
				});

		// The modify row reuses the password dialog with type 3. gestureLockCallback is assigned
		// further down in initViews, but the click reads the field only when it happens, so it is
		// set by then.
		contentView.findViewById(R.id.modify_lock_gesture_layout)
        .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGestureLockDialog(gestureLockCallback, 3);
                StatWrapper.onEvent(MoreInformationView.this, getString(R.string.gesture_lock_modify_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
            }
        });

		// 系统设置-清除缓存
		contentView.findViewById(R.id.system_settings_clear_cache_layout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(MoreInformationView.this,
								DialogCacheActivity.class);
						startActivity(intent);
					}
				});

		// 系统设置——意见反馈
		contentView.findViewById(R.id.system_settings_feedback_layout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 如果用户点击了意见反馈，就将红点设为不可见
						feedbackNewView.setVisibility(View.GONE);
						UmbrellaApplication.showAdviceRedDot = false;
						Intent intent = new Intent(MoreInformationView.this,
								AdviceEditActivity.class);
						intent.putExtra("position_advice",
								1);
						startActivity(intent);
					}
				});

		// 系统设置——帮助
		contentView.findViewById(R.id.system_settings_help_layout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.more_help_click_id),
							getString(R.string.more_help_click_label), 1);
						Intent intent = new Intent();
						intent.setClass(MoreInformationView.this,
								DialogHelpActivity.class);
						startActivity(intent);
					}
				});

		// 系统设置——关于
		contentView.findViewById(R.id.system_settings_about_layout)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.more_about_click_id),
							getString(R.string.more_about_click_label), 1);
						Intent intent = new Intent();
						intent.setClass(MoreInformationView.this,
								DialogAboutActivity.class);
						startActivity(intent);
					}
				});

		// 调用客服电话
		contentView.findViewById(R.id.more_call).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCallDialog();
			}
		});

		RelativeLayout updateLayout = (RelativeLayout) contentView
				.findViewById(R.id.system_settings_update_layout);

		if (updateFlag == 1) {
			contentView.findViewById(R.id.check_update).setVisibility(
					View.VISIBLE);
		} else {
			contentView.findViewById(R.id.check_update).setVisibility(
					View.GONE);
		}

		updateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePresenter.loadData(true, false, true);
			}
		});

		// Same return path as the second back press: the main activity is brought forward with the
		// stack above it cleared, and this screen finishes.
		contentView.findViewById(R.id.bottom_back_to_home_page).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.more_backto_homepage_click_id),
					getString(R.string.more_backto_homepage_click_label), 1);
				Intent intent = new Intent(MoreInformationView.this, UmbrellaMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		// These views are looked up after the listeners are attached but before onResume calls
		// updateGestureLockState, which needs them to be non-null.
		this.modifyLockGestureLayout = contentView.findViewById(R.id.modify_lock_gesture_layout);
		this.lockGestureNewView = contentView.findViewById(R.id.lock_gesture_new);
        this.lockGestureSwitch = (SwitchButton)contentView.findViewById(R.id.lock_gesture_switch);
        this.gestureLockCallback = new Validator() {
            @Override
            public boolean validate(String gesturePassword, int dialogType) {
                // The input is compared with the stored password from Utils.getPassword. A null
                // stored value or a mismatch gives a toast and returns false: empty input shows
                // the "empty" message, anything else the "error" message. For example, if the user
                // types nothing, StringUtils.isEmpty is true and the empty toast is shown.
                boolean result = true;
                String storedPassword = Utils.getPassword(UmbrellaApplication.getInstance());
                if (storedPassword == null || !storedPassword.equals(gesturePassword)) {
                    if (StringUtils.isEmpty(gesturePassword)) {
                        Toast.makeText(MoreInformationView.this, resources.getString(R.string.gesture_lock_setting_password_empty), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(MoreInformationView.this, resources.getString(R.string.gesture_lock_setting_password_error), Toast.LENGTH_SHORT).show();
                    }
                    result = false;
                }
                else {
                    // Enable (1) and modify (3) both open the pattern setting screen for a result,
                    // and only enable also sends a GestureLockOpen tracker request. The switch
                    // turns on later, in onActivityResult, and only if that screen returns
                    // RESULT_OK.
                    if (dialogType == 1 || dialogType == 3) {
                        Intent settingIntent = new Intent(MoreInformationView.this, GestureLockSettingActivity.class);
                        startActivityForResult(settingIntent, REQUEST_CODE_GESTURE_LOCK);
                        if (dialogType == 1) {
                            new MelvilixAPIRequest(MoreInformationView.this).umbrellaRequestForTracker("GestureLockOpen", new EmptyForTrackerRequest(), null);
                        }
                    }
                    // Disable needs no further screen. The lock is turned off for the current user
                    // name, and the state is refreshed so the switch shows unchecked and the
                    // modify row is hidden.
                    if (dialogType == 2) {
                        String gestureLockKey = Utils.getUserName(MoreInformationView.this);
                        GestureSecurityManager.getInstance().enableLock(gestureLockKey, false);
                        updateGestureLockState();
                    }
                }
                return result;
            }
        };

        lockGestureSwitch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Return false so the SwitchButton still gets every event. Until ACTION_UP or ACTION_CANCEL, the
                // scroll view may not intercept, and its own listener swallows touches while
                // switchTouching is set. This keeps a drag on the switch from scrolling the page.
                moreInfoScrollView.requestDisallowInterceptTouchEvent(true);
                switchTouching = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    moreInfoScrollView.requestDisallowInterceptTouchEvent(false);
                    switchTouching = false;
                    // switchTapped becomes true only on ACTION_UP, so a cancelled gesture never
                    // leads to a dialog. The touch listener runs before the view handles the
                    // event, so the flag is already set when the switch reports its change.
                    switchTapped = event.getAction() == MotionEvent.ACTION_UP;
                }
                return false;
            }
        });

        lockGestureSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {

            @Override
            public void onChanged(boolean isChecked) {
                // Only changes that follow a tap go further. The flag is cleared first, so the
                // setChecked revert below is ignored if it reaches this listener again.
                if (switchTapped) {
                    switchTapped = false;
                    if (isChecked) {
                        StatWrapper.onEvent(MoreInformationView.this, getString(R.string.gesture_lock_open_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                    } else {
                        StatWrapper.onEvent(MoreInformationView.this, getString(R.string.gesture_lock_close_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                    }
                    SwitchConfigManager switchConfigMgr = SwitchConfigManager.getInstance();
                    // Any tap turns the config flag off for good, which also hides the "new" badge
                    // here and in later calls to updateGestureLockState.
                    switchConfigMgr.setSwitchOn(SwitchConfigType.BUTTON, "lock_gesture_switch_button", false);
                    lockGestureNewView.setVisibility(View.GONE);
                    // The switch is set back to its old position. It moves on only after the
                    // password is confirmed: on through onActivityResult, or off through
                    // updateGestureLockState. Example: tapping while off gives isChecked true, so
                    // the switch is set back off and dialog type 1 opens.
                    lockGestureSwitch.setChecked(!isChecked);
                    showGestureLockDialog(gestureLockCallback, isChecked ? 1 : 2);
                }
            }
        });
	}

	/**
	 * Every type uses the enable title, content and hint strings, with the user name filled into
	 * the content. The callback and dialogType go to UmbrellaDialogManager, and the Validator
	 * branches on that type.
	 */
	private void showGestureLockDialog(Validator callback, int dialogType) {
        Resources res = getResources();
        UmbrellaDialogManager.showPasswordConfirmDialog(this,
                res.getString(R.string.gesture_lock_enable_title),
                res.getString(R.string.gesture_lock_enable_content, Utils.getUserName(UmbrellaApplication.getInstance())),
                res.getString(R.string.gesture_lock_enable_hint),
                callback, dialogType);
    }

	/**
	 * 弹出拨打客户服务中心对话框
	 */
	private void showCallDialog() {
		// The dialog is shown first, and then its window content is replaced with the
		// update_confirm_dialog layout, whose text is swapped for the service hint. Any exception
		// while building it is printed and not thrown, so the screen stays as it was.
		try {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.update_confirm_dialog);

			TextView contentText = (TextView) window
					.findViewById(R.id.update_confirm_content_et);
			contentText.setText(R.string.service_call_hint);
			Button confirmBtn = (Button) window
					.findViewById(R.id.update_confirm_btn);
			confirmBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550123456"));
					// ACTION_CALL places the call directly but needs call permission. On
					// SecurityException it falls back to ACTION_DIAL with the same tel URI, which
					// opens the dialer with the number filled in. The dialog is dismissed in both
					// cases.
					try {
						startActivity(intent);
					} catch (SecurityException e) {
						startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
					}
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			});
			Button cancleBtn = (Button) window
					.findViewById(R.id.update_cancle_btn);
			cancleBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The single instance is created and registered in onCreate under the MENU_SLIDE_BROADCAST
	 * filter, and unregistered in onDestroy.
	 */
	public class MenuSlideReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("MENU_SLIDE_BROADCAST")) {
			}

		}
	}


	/**
	 * Activity-level click handler that only delegates to the base class; every row on this page
	 * has its own listener set in initViews.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Android delivers this result before onResume, which reads the lock state from
	        // GestureSecurityManager again. Here the switch is set on only for a successful
	        // setting result.
	        if (requestCode == REQUEST_CODE_GESTURE_LOCK && resultCode == Activity.RESULT_OK) {
	            this.lockGestureSwitch.setChecked(true);
	        }
	    }
}
