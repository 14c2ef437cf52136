/*
 * Abstract base activity that places each subclass's content view into a shared frame layout with
 * an optional title bar made of a left button, a middle title text and a right button. Clicks on
 * those three views go to overridable hooks. setShowActionBar must be called before
 * setContentView, because setContentView decides once whether to inflate the title bar; until then
 * the title views are null, the null-guarded setters do nothing, and several getters dereference
 * them unchecked. Static fields shared by every instance track whether the app counts as in the
 * foreground and which error log was sent last. Back navigation, finish and startActivityForResult
 * catch exceptions and report them to the stats service instead of crashing.
 */
package com.baidu.commonlib.umbrella.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mobstat.StatService;

public abstract class BaiduActivity extends FragmentActivity {
    /**
     * Throttle window in milliseconds (30 seconds), compared against SystemClock.elapsedRealtime
     * in sendFengxiLog.
     */
    private static final int SEND_LOG_TIME_INTERVAL = 30000;
    /**
     * Static, so the throttle is shared by all activities; zero means no log has been sent yet in
     * this process.
     */
    private static long beforeSendLogTime;
    private static String beforeSendMsgMd5;
    /**
     * App-wide foreground flag: set on the first resume while the user is not logged out, and
     * cleared in onStop when the app leaves the foreground, so only transitions send a broadcast,
     * not every activity change.
     */
    private static boolean isActive;
    /**
     * Set in onDestroy and read through isDestroyedCompat.
     */
    private boolean isDestroyed;
    private LinearLayout mTitleBarLayout = null;
    private TextView mLeftButton = null;
    private TextView mRightButton = null;
    private TextView mTitleText;
    /**
     * Read only inside setContentView(View, LayoutParams); changing it after that call does not
     * add or remove the title bar.
     */
    private boolean showActionBar = true;
    /**
     * Once true, content setters stop forcing the button visible; getTitleContext resets it to
     * false.
     */
    private boolean leftInvisibleFlag = false;
    private boolean rightInvisibleFlag = false;
    /**
     * Shared by all three title views and dispatched by view id to the empty hook methods that
     * subclasses override.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.title_btn_left) {
                onTitlebarLeftButtonClick(v);
            } else if (id == R.id.title_text_middle) {
                onTitleBarClick(v);
            } else if (id == R.id.title_btn_right) {
                onTitleBarRightButtonClick(v);
            }
        }
    };

    /**
     * Needs the title bar to have been inflated, since mTitleText is used without a null check.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mTitleText.addTextChangedListener(watcher);
    }

    public void customizeTitleBar() {
    }

    /**
     * Returns {width, height}; both are 0 until the view has been laid out.
     */
    public int[] getLeftBtnWH() {
        int[] r = {mLeftButton.getWidth(), mLeftButton.getHeight()};
        return r;
    }

    /**
     * getLocationOnScreen fills the array as {x, y}.
     */
    public int[] getLeftBtnXY() {
        int[] r = new int[2];
        mLeftButton.getLocationOnScreen(r);
        return r;
    }

    /**
     * A missing button reports GONE, so leftAotoVisible treats it as hidden and still sets
     * leftInvisibleFlag through setLeftButtonVisibility.
     */
    public int getLeftButtonVisibility() {
        if (mLeftButton != null) {
            return mLeftButton.getVisibility();
        }
        return View.GONE;
    }

    public int getRightButtonVisibility() {
        if (mRightButton != null) {
            return mRightButton.getVisibility();
        }
        return View.GONE;
    }

    public View getTitleBar() {
        return mTitleBarLayout;
    }

    public int[] getTitleEditWH() {
        int[] r = {mTitleText.getWidth(), mTitleText.getHeight()};
        return r;
    }

    public int[] getTitleEditTextXY() {
        int[] r = new int[2];
        mTitleText.getLocationOnScreen(r);
        return r;
    }

    /**
     * Clears the title and the text, background and drawable of both buttons. Each setter may
     * reveal a hidden button and set its flag on the way. The flags are reset only at the end, so
     * the next content setter can reveal a button again. Example: with the left button GONE and
     * the flag false, the first call here makes it VISIBLE, and it stays visible but empty.
     */
    public void getTitleContext() {
        setTitleText(null);
        setLeftButtonBackground(null);
        setLeftButtonDrawable(null);
        setLeftButtonText(null);
        setRightButtonBackground(null);
        setRightButtonDrawable(null);
        setRightButtonText(null);
        rightInvisibleFlag = false;
        leftInvisibleFlag = false;
    }

    public String getTitleText() {
        return mTitleText.getText().toString();
    }

    public TextView getmLeftButton() {
        return mLeftButton;
    }

    public TextView getmRightButton() {
        return mRightButton;
    }

    public TextView getmTitleText() {
        return mTitleText;
    }

    /**
     * Null-guarded, unlike showActionBar and isTitleBarShow.
     */
    public void hideActionBar() {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setVisibility(View.GONE);
        }
    }

    public boolean isDestroyedCompat() {
        return isDestroyed;
    }

    public boolean isShowActionBar() {
        return showActionBar;
    }

    public boolean isTitleBarShow() {
        return mTitleBarLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Statistics run only when the label equals "1"; the same check gates every stats call in
        // this class.
        if (ConstantFunctions.getLabel(this).equals("1")) {
            // 初始化百度统计
            StatService.setOn(this, 1);
        }
        // Also applied in onNewIntent, because a reused activity instance receives the new intent
        // without another onCreate.
        if (DataManager.isShowLockScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so code running during teardown already sees true.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DataManager.isShowLockScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                if (ConstantFunctions.getLabel(BaiduActivity.this).equals("1")) {
                    StatWrapper.onEvent(this, getString(R.string.stat_back_crash), "" + getClass());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (Exception e) {
            sendFengxiLog(this, "页面返回crash","UID：" + DataManager.getInstance().getUCID() + "class：" + getLocalClassName() + "；Exception：" + e.toString() + "；StackTrace：" + getStackTraceString(e));
            setResult(RESULT_CANCELED);
            super.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after super.onResume, so subclasses refresh their title content
        // each time the activity returns.
        onTitleAttach();
        // The foreground broadcast carries 1 and fires only when the stored "islogout" string
        // equals "false" ignoring case; onStop sends -1 with the same action.
        if (!isActive && "false".equalsIgnoreCase(Utils.getSharedPreferencesValue(getApplicationContext(),"islogout"))) {
            isActive = true;
            Intent i = new Intent();
            i.setAction("com.baidu.umbrella.ACTION_APP_FOREGROUND");
            i.putExtra("com.baidu.umbrella.ACTION_APP_FOREGROUND", 1);
            sendBroadcast(i);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The background transition is detected only under label "1". With any other label
        // isActive stays true after the first broadcast, and no later foreground broadcast is
        // sent.
        if (ConstantFunctions.getLabel(this).equals("1")) {
            if (!com.baidu.commonlib.businessbridge.utils.Utils.isAppOnForeground(this)) {
                isActive = false;
                Intent i = new Intent();
                i.setAction("com.baidu.umbrella.ACTION_APP_FOREGROUND");
                i.putExtra("com.baidu.umbrella.ACTION_APP_FOREGROUND", -1);
                sendBroadcast(i);
            }
        }
    }

    /*******************************************
     * 子类填充布局时，应该使用setContentView(int)或者setContentView(View)方法
     ********************************************/
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the layout file's root layout parameters are dropped;
        // the next overload applies full-size parameters instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /*******************************************
     * 在这里实现标题层提出的方法，由于标题层再上一层，所以不会影响子类的布局
     ********************************************/
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each call replaces the whole frame, so repeated calls re-inflate the title bar and
        // rebind the fields to the new views.
        super.setContentView(R.layout.frame_baidu_activity);

        // Found whether or not the bar is shown, so after this call mTitleBarLayout is non-null
        // and showActionBar() works even when the bar was disabled.
        mTitleBarLayout = (LinearLayout) findViewById(R.id.baidu_activity_title);

        if (showActionBar) {
            View titleBar = getLayoutInflater().inflate(R.layout.frame_title, null);

            mLeftButton = (TextView) titleBar.findViewById(R.id.title_btn_left);
            mLeftButton.setOnClickListener(mClickListener);

            mRightButton = (TextView) titleBar.findViewById(R.id.title_btn_right);
            mRightButton.setOnClickListener(mClickListener);

            mTitleText = (TextView) titleBar.findViewById(R.id.title_text_middle);
            mTitleText.setOnClickListener(mClickListener);
            mTitleBarLayout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Runs after the views are bound and attached, so subclasses can adjust them here.
            customizeTitleBar();
        } else {
            // The button and title fields stay null, which turns the null-guarded setters into
            // no-ops.
            mTitleBarLayout.setVisibility(View.GONE);
        }

        LinearLayout parent = (LinearLayout) findViewById(R.id.baidu_activity_container);
        parent.addView(view, params);
    }

    public void setLeftButtonBackground(Drawable drawable) {
        // Setting content first reveals a hidden button unless visibility was set explicitly; see
        // leftAotoVisible.
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundDrawable(drawable);
        }
    }

    public void setLeftButtonBackground(int resId) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundResource(resId);
        }
    }

    public boolean setLeftButtonEnable(boolean enabled) {
        if (mLeftButton == null) {
            return false;
        }
        mLeftButton.setEnabled(enabled);
        return true;
    }

    public void setLeftButtonMargin(int left, int top, int right, int bottom) {
        if (mLeftButton == null) {
            return;
        }
        // The cast assumes the button's parent in the title layout is a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mLeftButton.getLayoutParams();
        buttonParams.leftMargin = left;
        buttonParams.topMargin = top;
        buttonParams.rightMargin = right;
        buttonParams.bottomMargin = bottom;
        mLeftButton.setLayoutParams(buttonParams);
    }

    public void setLeftButtonText(String text) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public void setLeftButtonText(int text) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    /*
     * 设置左侧按钮可见与消失
     */
    public void setLeftButtonVisibility(int visibility) {
        // The flag is set even when the button is null, which disables later automatic reveals.
        leftInvisibleFlag = true;
        if (mLeftButton != null) {
            mLeftButton.setVisibility(visibility);
        }
    }

    public void setLeftButtonDrawable(Drawable drawable) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setLeftButtonDrawable(int resId) {
        leftAotoVisible();
        if (mLeftButton != null) {
            // The back arrow has no art: the button says Back in its place.
            if (resId == R.drawable.topbar_arrow_return_selector) {
                mLeftButton.setText(R.string.ctl_back);
                // A resource id of 0 means no drawable on that side, so the left icon is removed.
                // Other ids are drawn to the left of the text.
                resId = 0;
            }
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void setRightButtonBackground(Drawable drawable) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundDrawable(drawable);
        }
    }

    public void setRightButtonBackground(int resId) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundResource(resId);
        }
    }

    public boolean setRightButtonEnable(boolean enabled) {
        if (mRightButton == null) {
            return false;
        }
        mRightButton.setEnabled(enabled);
        return true;
    }

    public void setRightButtonMargin(int left, int top, int right, int bottom) {
        if (mRightButton == null) {
            return;
        }
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mRightButton.getLayoutParams();
        buttonParams.leftMargin = left;
        buttonParams.topMargin = top;
        buttonParams.rightMargin = right;
        buttonParams.bottomMargin = bottom;
        mRightButton.setLayoutParams(buttonParams);
    }

    public void setRightButtonText(String text) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setRightButtonText(int text) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setRightButtonTextColor(int color) {
        if (mRightButton != null) {
            mRightButton.setTextColor(color);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        rightInvisibleFlag = true;
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    public void setRightButtonDrawable(Drawable drawable) {
        rightAotoVisible();
        if (mRightButton != null) {
            // The drawable goes on the right side only and replaces any drawables on the other
            // sides with none.
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setRightButtonDrawable(int resId) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so the Activity's own title is not updated; this overload also
        // clears focus from the title view, while the int overload does not.
        if (mTitleText != null) {
            mTitleText.setText(title);
            mTitleText.clearFocus();
        }
    }

    @Override
    public void setTitle(int title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public void setTitleBarBackground(Drawable drawable) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundDrawable(drawable);
        }
    }

    public void setTitleBarBackground(int resId) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundResource(resId);
        }
    }

    public void setTitleBarBackgroundColor(int color) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundColor(color);
        }
    }

    public void setTitleBarPadding(int left, int top, int right, int bottom) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTitleColor(int color) {
        if (mTitleText != null) {
            mTitleText.setTextColor(color);
        }
    }

    /*
     * 四个入参分别代表左、上、右、下四个位图
     */
    public void setTitleCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (mTitleText != null) {
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        if (mTitleText != null) {
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setTitleText(String text) {
        if (mTitleText != null) {
            mTitleText.setText(text);
        }
    }

    public void setTitleText(int text) {
        if (mTitleText != null) {
            mTitleText.setText(text);
        }
    }

    public boolean setTitleTextEnable(boolean enabled) {
        if (mTitleText == null) {
            return false;
        }
        mTitleText.setEnabled(enabled);
        return true;
    }

    /**
     * Must be called before setContentView to have any effect on the layout.
     */
    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    @Override
    public void startActivityForResult(final Intent intent, int requestCode, Bundle options) {
        try {
            // Failures such as a missing target activity are logged and swallowed, so the caller
            // gets neither an exception nor a result.
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            sendFengxiLog(this, "页面跳转crash","UID：" + DataManager.getInstance().getUCID() + "；class：" + getLocalClassName() + "；Intent：" + intent.toString() + "；Exception：" + e.toString() + "；StackTrace：" + getStackTraceString(e));
        }
    }

    private void leftAotoVisible() {
        // Reveals the button only if it is INVISIBLE or GONE and no explicit visibility was set.
        // Because setLeftButtonVisibility sets the flag, only the first automatic reveal happens
        // until getTitleContext clears the flag.
        if (!leftInvisibleFlag) {
            if (getLeftButtonVisibility() == View.INVISIBLE || getLeftButtonVisibility() == View.GONE) {
                setLeftButtonVisibility(View.VISIBLE);
            }
        }
    }

    private void rightAotoVisible() {
        if (!rightInvisibleFlag) {
            if (getRightButtonVisibility() == View.INVISIBLE || getRightButtonVisibility() == View.GONE) {
                setRightButtonVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from onResume on every resume.
     */
    public abstract void onTitleAttach();

    public void onTitleBarClick(View view) {
    }

    public void onTitleBarRightButtonClick(View view) {
    }

    public void onTitlebarLeftButtonClick(View view) {
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mTitleText.removeTextChangedListener(watcher);
    }

    /**
     * Throws if setContentView has not run yet. With the bar disabled, this reveals the layout
     * without the inflated title views.
     */
    public void showActionBar() {
        mTitleBarLayout.setVisibility(View.VISIBLE);
    }

    private void sendFengxiLog(Context context, String method, String errMsg) {
        try {
            if (context != null) {
                if (ConstantFunctions.getLabel(context).equals("1")) {
                    boolean isSend = true;
                    // Identical messages are recognized by their MD5 digest, so only the digest is
                    // kept between calls.
                    String fengxi_md5 = MD5Util.getMD5(errMsg);
                    // 如果这条错误信息与上条错误信息MD5一致且本次发送时间与上次发送时间小于30秒就不发送FengxiLog
                    if (beforeSendLogTime != 0) {
                        if (beforeSendMsgMd5 != null && errMsg != null) {
                            if (beforeSendMsgMd5.equalsIgnoreCase(fengxi_md5)) {
                                if (SystemClock.elapsedRealtime() - beforeSendLogTime < SEND_LOG_TIME_INTERVAL) {
                                    isSend = false;
                                }
                            }
                        }
                    }

                    if (isSend) {
                        // The time and digest are updated only when a log is actually sent, so the
                        // window counts from the last send.
                        beforeSendLogTime = SystemClock.elapsedRealtime();
                        beforeSendMsgMd5 = fengxi_md5;
                        StatWrapper.onEventStatsFengxi(context, method, errMsg);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Joins each stack frame followed by ";"; returns an empty string for a null exception or if
     * reading the trace fails.
     */
    private String getStackTraceString(Exception e) {
        StringBuffer sb = new StringBuffer();
        if (e != null) {
            try {
                if (e.getStackTrace() != null) {
                    StackTraceElement[] ses = e.getStackTrace();
                    for (StackTraceElement s : ses) {
                        sb.append(s.toString());
                        sb.append(";");
                    }
                }
            } catch (Exception e1) {
            }
        }

        return sb.toString();

    }

}
