/*
 * Shows a full-screen dialog whose title, icon, subtitle, text or image content, up to three
 * buttons and cancel behaviour all come from Intent extras. It reports the user's choice to a
 * Handler that UmbrellaDialogManager looks up by the dialog id: a button click sends what 0 with
 * the button position in arg1, and a back press sends MSG_BACK_PRESSED. A finishing pause sends
 * MSG_PAUSED if a handler is still registered. When the dialog_updateable extra is set, a local
 * broadcast receiver replaces the text content for broadcasts carrying the same dialog id.
 */
package com.baidu.umbrella.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.mainuilib.R;

/**
 * 通用的全屏对话框Activity
 */
public class UmbrellaDialogActivity extends Activity implements
        View.OnClickListener {

    /**
     * Values for Message.what on the callback handler, kept apart from the 0 that a button click
     * sends.
     */
    public static final int MSG_BACK_PRESSED = 1;
    public static final int MSG_PAUSED = 2;
    public static final int MSG_CANCELED = 3;

    /**
     * Key used both to look up the callback handler and to filter update broadcasts; it is 0 when
     * the extra is missing.
     */
    private long dialogId;
    private BroadcastReceiver updateReceiver;
    /**
     * Stays false, the field default, if onCreate returns early for a null Intent, so a back press
     * is then ignored.
     */
    private boolean cancelable;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.globel_activity_umbrella_dialog);
        Intent intent = getIntent();
        // Without an Intent the layout keeps its defaults, no dialog id is set and the activity is
        // never pushed to DataManager.
        if (intent == null) {
            return;
        }
        dialogId = intent.getLongExtra("dialog_id", 0);
        // 显示标题
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        String title = intent.getStringExtra("dialog_title");
        if (title != null) {
            titleView.setText(title);
            int icon = intent.getIntExtra("dialog_icon", 0);
            // Only a positive resource id is loaded; the bounds are set by hand because
            // setCompoundDrawables draws nothing for a drawable whose bounds were never set.
            if (icon > 0) {
                Drawable drawable = getResources().getDrawable(icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // 显示副标题
        TextView subTitleView =(TextView) findViewById(R.id.dialog_sub_title);
        String subTitle = intent.getStringExtra("dialog_sub_title");
        if (subTitle != null) {
            subTitleView.setText(subTitle);
        }
        // 显示内容
        contentView = (TextView) findViewById(R.id.dialog_content);
        ImageView imgView = (ImageView) findViewById(R.id.dialog_image);
        String content = intent.getStringExtra("dialog_content");
        int imgSrcId = intent.getIntExtra("dialog_image_content", 0);
        if (imgSrcId <= 0) {
            // 只有文字，没有图片
            imgView.setVisibility(View.GONE);
            // Content is wrapped in one leading and one trailing newline, so "abc" becomes
            // "\nabc\n" and null content gives "\n\n"; the movement method lets long text scroll
            // inside the TextView.
            StringBuffer sb = new StringBuffer("").append("\n");
            if (content != null) {
                sb.append(content);
            }
            contentView.setText(sb.append("\n").toString());
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            // 显示图片
            imgView.setImageResource(imgSrcId);
            // 显示文字
            if (content != null) {
                contentView.setText(new StringBuffer("").append("\n").append(content).append("\n").toString());
                contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                // With an image but no text, the text view is hidden; a later update broadcast
                // sets its text but does not make it visible again.
                contentView.setVisibility(View.GONE);
            }
        }
        // 显示对话框按钮
        String[] buttonArray = intent.getStringArrayExtra("dialog_button_array");
        final int leftBtColor = intent.getIntExtra("dialog_left_color", 0);
        final int rightBtColor = intent.getIntExtra("dialog_right_color", 0);
        final int midBtColor = intent.getIntExtra("dialog_middle_color", 0);
        if (buttonArray != null) {
            // 对话框按钮个数，最多为3个
            int btnLen = buttonArray.length > 3 ?
                    3 : buttonArray.length;
            Button button1 = (Button) findViewById(R.id.dialog_left_btn);
            // A color of 0, the default for an absent extra, keeps the layout's text color.
            if (leftBtColor != 0) {
                button1.setTextColor(leftBtColor);
            }
            Button button = (Button) findViewById(R.id.dialog_mid_btn);
            if (midBtColor != 0) {
                button.setTextColor(midBtColor);
            }
            Button button2 = (Button) findViewById(R.id.dialog_right_btn);
            if (rightBtColor != 0) {
                button2.setTextColor(rightBtColor);
            }
            // The cases have no break, so a count of 3 also runs cases 2 and 1: {"A","B","C"} puts
            // A on the left, B in the middle and C on the right button, while a single entry shows
            // only the left button and an empty array shows none.
            switch (btnLen) {
                case 3:
                    button2.setText(buttonArray[2]);
                    button2.setOnClickListener(this);
                    button2.setVisibility(View.VISIBLE);
                    findViewById(R.id.dialog_right_btn_line).setVisibility(View.VISIBLE);
                case 2:
                    button.setText(buttonArray[1]);
                    button.setOnClickListener(this);
                    button.setVisibility(View.VISIBLE);
                    findViewById(R.id.dialog_mid_btn_line).setVisibility(View.VISIBLE);
                case 1:
                    button1.setText(buttonArray[0]);
                    button1.setOnClickListener(this);
                    button1.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        }
        // 显示是否需要自动更新的内容
        if (intent.getBooleanExtra("dialog_updateable", false)) {
            // Only updateable dialogs listen for content updates; the receiver is unregistered in
            // onPause when finishing, or in onDestroy.
            registerUpdateReceiver();
        }
        // 是否能被Cancel，默认为能
        cancelable = intent.getBooleanExtra("dialog_cancelable", true);
        // Pushed only after the Intent has been read; the matching popActivity call is in onPause.
        DataManager.getInstance().pushActivity(this);
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent within this app process arrive; the
     * receiver is kept in a field so that onPause and onDestroy can unregister it.
     */
    private void registerUpdateReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("action_update_dialog_content");
        updateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action_update_dialog_content".equals(action)) {
                    long dialogId = intent.getLongExtra("dialog_id", 0);
                    // Broadcasts for other dialogs are ignored; a broadcast without an id matches
                    // only a dialog that was also started without one, since both read as 0.
                    if (UmbrellaDialogActivity.this.dialogId != dialogId) {
                        return;
                    }
                    if (contentView == null) {
                        return;
                    }
                    // Same newline wrapping as in onCreate, so updated text is laid out like the
                    // initial text.
                    StringBuffer sb = new StringBuffer("").append("\n");
                    String content = intent.getStringExtra("dialog_content");
                    if (content != null) {
                        sb.append(content);
                    }
                    contentView.setText(sb.append("\n").toString());
                    contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                }
            }
        };
        lbm.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Coordinates are relative to this window, so a touch left of or above it is negative; the
     * slop widens the bounds, e.g. with a slop of 16 and a 1080 px wide decor view, only x below
     * -16 or above 1096 counts as outside.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    @Override
    public void onBackPressed() {
        // A non-cancelable dialog ignores back entirely: the activity stays open and no
        // MSG_BACK_PRESSED is sent.
        if (!cancelable) {
            return;
        }
        // If the default back handling throws, the failure is recorded as a stat event and the
        // activity is finished directly, so the callback below is still sent.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), UmbrellaDialogActivity.this.getClass() + "");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            finish();
        }
        Handler handler = UmbrellaDialogManager.getCallbackHandler(dialogId);
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_BACK_PRESSED;
            handler.sendMessage(msg);
            // Removed right after sending, unlike in onClick, which leaves removal to onPause.
            UmbrellaDialogManager.removeCallbackHandler(dialogId);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a registered handler, a click only closes the dialog.
        Handler handler = UmbrellaDialogManager.getCallbackHandler(dialogId);
        if (handler == null) {
            finish();
            return;
        }
        Message msg = handler.obtainMessage();
        // what 0 marks a button click and arg1 carries the button position: left 0, middle 1,
        // right 2.
        msg.what = 0;
        int vId = view.getId();
        if (vId == R.id.dialog_left_btn) {
            msg.arg1 = 0;
        } else if (vId == R.id.dialog_mid_btn) {
            msg.arg1 = 1;
        } else if (vId == R.id.dialog_right_btn) {
            msg.arg1 = 2;
        }
        handler.sendMessage(msg);
        // finish leads to onPause with isFinishing true, where this handler, if getCallbackHandler
        // still returns it, also receives MSG_PAUSED.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataManager.getInstance().popActivity(this);
        // A pause with another activity on top keeps the callback and receiver; they are released
        // when the dialog is finishing, and the receiver also in onDestroy.
        if (this.isFinishing()) {
            Handler handler = UmbrellaDialogManager.getCallbackHandler(dialogId);
            if (handler != null) {
                // 对话框Canceled
                Message msg = handler.obtainMessage();
                msg.what = MSG_PAUSED;
                handler.sendMessage(msg);
                UmbrellaDialogManager.removeCallbackHandler(dialogId);
            }
            if (updateReceiver != null) {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UmbrellaDialogActivity.this);
                lbm.unregisterReceiver(updateReceiver);
            }
        }
    }

    /**
     * 监听屏幕触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_DOWN outside the window is consumed, which keeps the default
        // Activity.onTouchEvent from closing the activity on an outside touch; every other event
        // goes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataManager.getInstance().checkPausePeriod();
    }

    @Override
    protected void onDestroy() {
        // Covers a destroy that was not preceded by a finishing pause; clearing the field ends its
        // use.
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }
}
