/*
 * Shows the progress and outcome of a callback request whose details come from the launching
 * intent. onCreate enters the calling state, which starts a timer. The timer cycles a three-frame
 * image every 400 ms, and after 2 s, if the cancel button is still visible, it disables that
 * button and sends the request through the presenter. The presenter answers through the
 * NetCallBack methods, and the response's status and code choose the success, balance-shortfall or
 * failure state. Timer tasks only post messages to a Handler created with the activity, so every
 * view change runs on the main thread, and refreshViewForState redraws the screen for whichever
 * state was last set.
 */
package com.baidu.lixianbao.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.commonlib.umbrella.widget.CustomTwoButton;
import com.baidu.lixianbao.constants.LixianbaoUtils;
import com.baidu.lixianbao.bean.SubmitLixianbaoCallResponse;
import com.baidu.lixianbao.presenter.SubmitLixianbaoCallPresenter;
import com.baidu.onesitelib.R;

import java.util.Timer;
import java.util.TimerTask;

public class SubmitCallActivity extends UmbrellaBaseActiviy implements
		View.OnClickListener, NetCallBack {

	private ImageView submitCallImage;
	private TextView statusText;
	private TextView statusToastText;

	private CustomButton cancelButton;
	private CustomButton confirmButton;
	private CustomTwoButton actionButtons;// 重试、退出

	// state

	private static final String TAG = "SubmitCallActivity";
	private static final int STATE_CALLING = 0;
	private static final int STATE_SUCCESS = 1;
	private static final int STATE_FAILURE = 2;
	private static final int STATE_BALANCE_NOT_ENOUGH = 3;
	/**
	 * Holds one of the four STATE_ constants; change it through setState so the views are redrawn
	 * to match.
	 */
	private int state;

	// animation
	private static final int MSG_ANIMATE_IMAGE = 1;
	private static final int MSG_SHOW_CALLING = 2;
	private static final int ANIMATION_PERIOD_MS = 400;
	private static final int CALLING_DELAY_MS = 2000;
	private static int[] ANIMATION_DRAWABLES = { R.drawable.submit_call_third,
			R.drawable.submit_call_second, R.drawable.submit_call_first };
	/**
	 * Index source for ANIMATION_DRAWABLES; stopTimers resets it to 0 so a restarted animation
	 * begins on the first drawable again.
	 */
	private int animationFrame = 0;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Resources res = getResources();
			switch (msg.what) {
			case MSG_ANIMATE_IMAGE:
				// Frames cycle as 0,1,2,0,1,2: starting at 0, index 0 is drawn and the counter
				// becomes 1, then 2, then 3; at 3, 3 % 3 = 0 is drawn and the counter goes back to
				// 1, so it never grows past 3.
				submitCallImage.setImageDrawable(res
						.getDrawable(ANIMATION_DRAWABLES[animationFrame % 3]));
				animationFrame = animationFrame % 3 + 1;
				break;
			// The 2 s delay lets the user press No before anything is sent; the visibility check
			// skips submission once another state has hidden the cancel button.
			case MSG_SHOW_CALLING:
				if (cancelButton != null
						&& cancelButton.getVisibility() == View.VISIBLE) {
					cancelButton
							.setText(getString(R.string.lxb_submit_calling));
					cancelButton.setEnabled(false);
					submitCall();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * A cancelled Timer cannot schedule again, so stopTimers nulls it and startTimers builds a new
	 * one.
	 */
	private Timer timer = new Timer();
	/**
	 * TimerTask instances cannot be rescheduled after cancel, which is why both tasks are nulled
	 * on stop and recreated on start.
	 */
	TimerTask animationTask = null;
	TimerTask callingTextTask = null;

	// data
	private String ip;
	private long callId;
	private String customerPhone;
	private String targetPhone;

	private SubmitLixianbaoCallPresenter callRequester;

	/**
	 * 加载布局文件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lxb_submit_call_layout);
		callRequester = new SubmitLixianbaoCallPresenter(this);
		initView();
		parseIntent();
		state = STATE_CALLING;
		refreshViewForState();

	}

	@Override
	public void onDestroy() {
		stopTimers();
		// Clears messages that tasks posted before being cancelled, so the handler does not touch
		// views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		// A missing call_id reads as 0; missing string extras read as null and are passed to the
		// presenter unchanged.
		this.callId = intent.getLongExtra("call_id", 0);
		this.ip = intent.getStringExtra("keySubmitCallIp");
		this.customerPhone = intent
				.getStringExtra("callback_number");
		this.targetPhone = intent
				.getStringExtra("phone_number");
	}

	/**
	 * The result comes back asynchronously through onReceivedData or onReceivedDataFailed, which
	 * move the screen out of the calling state.
	 */
	protected void submitCall() {
		if (callRequester == null) {
			callRequester = new SubmitLixianbaoCallPresenter(this);
		}
		callRequester.submitLixianbaoCall(callId, ip, customerPhone, targetPhone);
	}

	private void refreshViewForState() {
		Resources res = getResources();
		switch (state) {
		case STATE_CALLING:
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.lxb_submit_calling_toast));

			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setEnabled(true);
			cancelButton.setText(getString(R.string.no));
			// Runs on every entry into the calling state, including a retry, so each entry
			// schedules a fresh delayed submission.
			startTimers();

			statusToastText.setVisibility(View.INVISIBLE);
			confirmButton.setVisibility(View.GONE);
			actionButtons.setVisibility(View.GONE);
			break;
		case STATE_SUCCESS:
			stopTimers();
			submitCallImage.setImageDrawable(res
					.getDrawable(R.drawable.submit_call_success));

			statusText.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.lxb_submit_call_success));
			statusText.setTextColor(res.getColor(R.color.color2));

			statusToastText.setVisibility(View.VISIBLE);
			statusToastText
					.setText(getString(R.string.lxb_submit_call_success_toast));

			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
			actionButtons.setVisibility(View.GONE);
			break;
		case STATE_FAILURE:
			stopTimers();
			submitCallImage.setImageDrawable(res
					.getDrawable(R.drawable.submit_call_failure));

			statusText.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.lxb_submit_call_failure));
			statusText.setTextColor(res.getColor(R.color.color2));

			statusToastText.setVisibility(View.VISIBLE);
			statusToastText
					.setText(getString(R.string.lxb_submit_call_failure_toast));

			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			actionButtons.setVisibility(View.VISIBLE);
			actionButtons.setRightText(res
					.getString(R.string.lxb_submit_call_retry));
			break;
		case STATE_BALANCE_NOT_ENOUGH:
			stopTimers();
			submitCallImage.setImageDrawable(res
					.getDrawable(R.drawable.submit_call_failure));

			statusText.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.lxb_submit_call_failure));
			statusText.setTextColor(res.getColor(R.color.color2));

			statusToastText.setVisibility(View.VISIBLE);
			statusToastText
					.setText(getString(R.string.lxb_submit_call_failure_balance_notenough_toast));

			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			actionButtons.setVisibility(View.VISIBLE);
			actionButtons.setRightText(res
					.getString(R.string.lxb_submit_call_transfer));
			break;
		}
	}

	private void stopTimers() {
		if (timer != null) {
			// Timer.cancel discards every task still scheduled on it, including a pending delayed
			// submission.
			timer.cancel();
			timer = null;
		}
		if (animationTask != null) {
			animationTask.cancel();
			animationTask = null;
		}
		if (callingTextTask != null) {
			callingTextTask.cancel();
			callingTextTask = null;
		}
		animationFrame = 0;
	}

	private void startTimers() {
		if (timer == null) {
			timer = new Timer();
		}

		if (animationTask == null) {
			animationTask = new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = MSG_ANIMATE_IMAGE;
					handler.sendMessage(message);
				}
			};
		}

		if (callingTextTask == null) {
			callingTextTask = new TimerTask() {
				public void run() {
					Message message = new Message();
					message.what = MSG_SHOW_CALLING;
					handler.sendMessage(message);
				}
			};
		}
		// Animation first fires after 400 ms and repeats every 400 ms; the submission task fires
		// once at 2000 ms.
		timer.schedule(animationTask, ANIMATION_PERIOD_MS, ANIMATION_PERIOD_MS);
		timer.schedule(callingTextTask, CALLING_DELAY_MS);
	}

	/**
	 * 初始化控件资源
	 */
	private void initView() {
		hideActionBar();
		submitCallImage = (ImageView) findViewById(R.id.submit_call_img);
		statusText = (TextView) findViewById(R.id.status_txt);
		statusToastText = (TextView) findViewById(R.id.status_toast_txt);
		cancelButton = (CustomButton) findViewById(R.id.button2);
		confirmButton = (CustomButton) findViewById(R.id.button1);
		actionButtons = (CustomTwoButton) findViewById(R.id.buttons3);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		actionButtons.setOnClickListener(this);
	}

	private void closeActivity() {
		finish();
	}

	private void setState(int state) {
		this.state = state;
		refreshViewForState();
	}

	/**
	 * A status of 1 with this code is treated as a balance shortfall rather than a generic
	 * failure.
	 */
	private static final int ERROR_CODE_BALANCE_NOT_ENOUGH = 117;

	public void handleCallResponse(SubmitLixianbaoCallResponse response) {
		if (response == null) {
			return;
		}

		LogUtil.D(TAG,
				"status=" + response.getStatus() + ",code=" + response.getCode());

		// Status 0 means success; status 1 with code 117 means balance shortfall; any other
		// combination, such as status 1 with code 5, falls to the generic failure branch.
		if (response.getStatus() == 0) {// success
			setState(STATE_SUCCESS);
		} else if (response.getStatus() == 1
				&& response.getCode() == ERROR_CODE_BALANCE_NOT_ENOUGH) {// failed
																			// for
																			// balance
																			// not
																			// enough
			setState(STATE_BALANCE_NOT_ENOUGH);
		} else {// failed
			setState(STATE_FAILURE);
			// Must follow setState, because refreshViewForState writes the generic failure toast
			// that this code-specific text replaces.
			statusToastText.setText(LixianbaoUtils
					.getErrorCodeString(response.getCode()));
		}
	}

	@Override
	public void onReceivedData(Object responseBean) {
		// The cast assumes the presenter delivers a SubmitLixianbaoCallResponse; a null response
		// is ignored and leaves the screen unchanged.
		handleCallResponse((SubmitLixianbaoCallResponse) responseBean);
	}

	@Override
	public void onReceivedDataFailed(long requestType) {
		// A network failure shows the generic failure text with the retry action and no
		// code-specific message.
		setState(STATE_FAILURE);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Cancel stops the timers before finishing so the delayed submission task can no longer
		// post.
		if (viewId == R.id.button2) {
			stopTimers();
			closeActivity();
		} else if (viewId == R.id.button1) {
			closeActivity();
		} else if (viewId == R.id.buttons3) {
			Object tag = view.getTag();
			// The two-button view's tag selects the side: 0 closes the screen, 1 runs the
			// right-hand action whose label refreshViewForState set for the current state.
			if (tag instanceof Integer && (Integer) tag == 0) {
				closeActivity();
			} else if (tag instanceof Integer && (Integer) tag == 1) {
				// Retry re-enters the calling state, which restarts the animation and submits the
				// request again after 2 s.
				if (state == STATE_FAILURE) {
					// retry
					setState(STATE_CALLING);
				} else if (state == STATE_BALANCE_NOT_ENOUGH) {
					// transfer
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							TransferActicity.class);
					startActivity(intent);
					// Records the charge click, then finishes so that going back from the transfer
					// screen does not return here.
					StatWrapper.onEvent(this,
							getString(R.string.lxb_click_charge));
					finish();
				}
			}
		}
	}

}
