/*
 * Wraps each subclass's content in a shared frame with an optional custom title bar (left button,
 * middle title text, right button), and broadcasts when the app comes to the foreground or leaves
 * it. All three setContentView overloads funnel into the three-argument one, which builds the
 * frame and title bar, runs customizeTitleBar and then adds the caller's view. onTitleAttach runs
 * on every resume, so subclasses refresh title content there. The static isActive flag is shared
 * by every instance, so the foreground broadcast goes out once per foreground period, not once per
 * activity. Most title setters skip their work until setContentView has built the bar.
 */
package com.baidu.weex;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.emishulib.R;
import com.baidu.mobstat.StatService;

public abstract class BaseWeexActivity extends AppCompatActivity {
    // 判断app是否处于前台状态的标志
    private static boolean isActive = false;
    /**
     * The title views stay null until setContentView runs with showActionBar true; the
     * null-checked setters below silently do nothing before that.
     */
    private LinearLayout mTitleBarLayout = null;
    private TextView mTitleText;
    private TextView mLeftButton = null;
    private TextView mRightButton = null;
    /**
     * Read only inside setContentView, so it must be set before the content view is set; changing
     * it later has no effect on an existing frame.
     */
    private boolean showActionBar = true;

    public boolean isShowActionBar() {
        return showActionBar;
    }

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatService.setOn(this, 1);
        if (DataManager.isShowLockScreen) {// 如果为true，允许在锁屏界面之上显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // DataManager.isShowLockScreen is read again for a reused instance, so a value that became
        // true since onCreate still applies; the flag is only ever added here, never cleared.
        if (DataManager.isShowLockScreen) {// 如果为true，允许在锁屏界面之上显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the foreground check on every resume, after setContentView has normally
        // built the title views, so title setters called from it take effect.
        onTitleAttach();
        // The broadcast needs both a false isActive and a stored "islogout" value of "false" in
        // any case; any other value, including a missing one, sends nothing and leaves isActive
        // false, so the next resume tries again.
        if (!isActive
                && "false".equalsIgnoreCase(Utils.getSharedPreferencesValue(getApplicationContext(), "islogout"))) {
            isActive = true;
            Intent foregroundIntent = new Intent();
            foregroundIntent.setAction("com.baidu.umbrella.ACTION_APP_FOREGROUND");
            foregroundIntent.putExtra("com.baidu.umbrella.ACTION_APP_FOREGROUND", 1);
            sendBroadcast(foregroundIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Moving between this app's own activities keeps the app in the foreground, so isActive
        // stays true; only leaving the app resets it and sends the extra value -1, against 1 sent
        // from onResume under the same action.
        if (!com.baidu.commonlib.businessbridge.utils.Utils.isAppOnForeground(this)) {
            isActive = false;
            Intent backgroundIntent = new Intent();
            backgroundIntent.setAction("com.baidu.umbrella.ACTION_APP_FOREGROUND");
            backgroundIntent.putExtra("com.baidu.umbrella.ACTION_APP_FOREGROUND", -1);
            sendBroadcast(backgroundIntent);
        }
    }

    /**
     * The setters run before both flags are cleared, so a flag that is still true stops them from
     * forcing a hidden button visible. After the reset, the next content setter will show a hidden
     * button again. The null arguments pick the Drawable and String overloads, since an int cannot
     * be null.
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

    /**
     * Becomes true whenever setLeftButtonVisibility is called, by a caller or by leftAotoVisible
     * itself; while true, content setters no longer change visibility, until getTitleContext
     * clears it.
     */
    private boolean leftInvisibleFlag = false;
    private boolean rightInvisibleFlag = false;

    /**
     * Example: the button is GONE and the flag is false; setLeftButtonText("OK") sees GONE, calls
     * setLeftButtonVisibility(VISIBLE), and that call sets the flag, so later content setters skip
     * the check. With no left button, the GONE default does the same and flips the flag.
     */
    private void leftAotoVisible() {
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

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout params, so the
        // MATCH_PARENT params from the one-argument overload are used instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each call inflates the frame afresh, replacing whatever content the window held before.
        super.setContentView(R.layout.frame_baidu_activity);
        // With showActionBar false, no title views are created, so every title setter does
        // nothing.
        if (showActionBar) {
            mTitleBarLayout = (LinearLayout) findViewById(R.id.baidu_activity_title);
            View titleView = getLayoutInflater().inflate(R.layout.frame_title, null);
            mLeftButton = (TextView) titleView.findViewById(R.id.title_btn_left);
            mLeftButton.setOnClickListener(mClickListener);
            mRightButton = (TextView) titleView.findViewById(R.id.title_btn_right);
            mRightButton.setOnClickListener(mClickListener);
            mTitleText = (TextView) titleView.findViewById(R.id.title_text_middle);
            mTitleText.setOnClickListener(mClickListener);
            mTitleBarLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Runs after the button and text references and the shared listener are in place but
            // before the content view is added, so an override can style the bar through
            // getmLeftButton and the other getters.
            customizeTitleBar();
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.baidu_activity_container);
        // The caller's layout params apply inside the frame's container, not to the window root.
        container.addView(view, params);
    }

    public abstract void onTitleAttach();

    public void setTitleText(String title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public void setTitleText(int resid) {
        if (mTitleText != null) {
            mTitleText.setText(resid);
        }
    }

    public boolean isTitleBarShow() {
        // Needs the title bar built by setContentView with showActionBar true.
        return mTitleBarLayout.getVisibility() == View.VISIBLE;
    }

    public void showActionBar() {
        mTitleBarLayout.setVisibility(View.VISIBLE);
    }

    public void hideActionBar() {
        mTitleBarLayout.setVisibility(View.GONE);
    }

    public View getTitleBar() {
        return mTitleBarLayout;
    }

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

    public void addTextChangedListener(TextWatcher watcher) {
        mTitleText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mTitleText.removeTextChangedListener(watcher);
    }

    /**
     * The three title views share this one listener; it picks a hook by view id, and each hook
     * does nothing unless a subclass overrides it.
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
     * Replaces Activity.setTitle without calling super, so the title goes only to the custom title
     * text and the activity's own title is left unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
            mTitleText.clearFocus();
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mTitleText != null) {
            mTitleText.setText(titleId);
        }
    }

    public String getTitleText() {
        return mTitleText.getText().toString();
    }

    public void setTitleBarPadding(int left, int top, int right, int bottom) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Colours only the custom title text; the Activity implementation is not called.
     */
    @Override
    public void setTitleColor(int textColor) {
        if (mTitleText != null) {
            mTitleText.setTextColor(textColor);
        }
    }

    public void setTitleBarBackground(Drawable background) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundDrawable(background);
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

    /**
     * Any call, even with VISIBLE, marks the visibility as chosen by hand and turns off the
     * automatic showing done by the content setters.
     */
    public void setLeftButtonVisibility(int visible) {
        leftInvisibleFlag = true;
        if (mLeftButton != null) {
            mLeftButton.setVisibility(visible);
        }
    }

    public int getLeftButtonVisibility() {
        // GONE is reported when there is no button, which lets leftAotoVisible treat a missing
        // button as hidden.
        int nResult = View.GONE;
        if (mLeftButton != null) {
            nResult = mLeftButton.getVisibility();
        }
        return nResult;
    }

    public void setLeftButtonDrawable(Drawable left) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
    }

    public void setLeftButtonDrawable(int resid) {
        leftAotoVisible();
        if (mLeftButton != null) {
            // The back arrow has no art: the button says Back in its place.
            if (resid == R.drawable.topbar_arrow_return_selector) {
                mLeftButton.setText(R.string.ctl_back);
                // Zero as a resource id means no drawable, so the left drawable slot is cleared;
                // any other id is drawn unchanged and the text is left as it was.
                resid = 0;
            }
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
        }
    }

    public void setLeftButtonBackground(int resId) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundResource(resId);
        }
    }

    public void setLeftButtonBackground(Drawable background) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundDrawable(background);
        }
    }

    public void setLeftButtonText(int resId) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setText(resId);
        }
    }

    public void setLeftButtonText(String text) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public void setRightButtonVisibility(int visible) {
        // Mirrors the left button: this marks right-side visibility as chosen by hand.
        rightInvisibleFlag = true;
        if (mRightButton != null) {
            mRightButton.setVisibility(visible);
        }
    }

    public int getRightButtonVisibility() {
        int nResult = View.GONE;
        if (mRightButton != null) {
            nResult = mRightButton.getVisibility();
        }
        return nResult;
    }

    public void setRightButtonDrawable(Drawable right) {
        rightAotoVisible();
        if (mRightButton != null) {
            // The right button draws its icon on the right side, while the left button's drawable
            // setters use the left side.
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }
    }

    public void setRightButtonDrawable(int resid) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        }
    }

    public void setRightButtonBackground(int resId) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundResource(resId);
        }
    }

    public void setRightButtonBackground(Drawable background) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundDrawable(background);
        }
    }

    public void setRightButtonText(int resId) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setText(resId);
        }
    }

    public void setRightButtonText(String text) {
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

    public void setRightButtonMargin(int left, int top, int right, int bottom) {
        // The new margins are written into the button's existing params and applied again with
        // setLayoutParams so the parent lays it out anew; the cast needs the button's parent in
        // frame_title to be a RelativeLayout.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mRightButton.getLayoutParams();
        rl.leftMargin = left;
        rl.topMargin = top;
        rl.rightMargin = right;
        rl.bottomMargin = bottom;
        if (mRightButton != null) {
            mRightButton.setLayoutParams(rl);
        }
    }

    public void setLeftButtonMargin(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mLeftButton.getLayoutParams();
        rl.leftMargin = left;
        rl.topMargin = top;
        rl.rightMargin = right;
        rl.bottomMargin = bottom;
        if (mLeftButton != null) {
            mLeftButton.setLayoutParams(rl);
        }
    }

    /**
     * titlebar左侧按钮点击回调
     *
     * @param v 被点击的按钮
     */
    public void onTitlebarLeftButtonClick(View v) {
    }

    /**
     * titlebar中间按钮点击回调
     *
     * @param v 被点击的标题
     */
    public void onTitleBarClick(View v) {

    }

    /**
     * titlebar右侧按钮点击回调
     *
     * @param v 被点击的按钮
     */
    public void onTitleBarRightButtonClick(View v) {
    }

    /**
     * 子类使用此方法来修饰title bar.
     * 例如mLeftButton.setBackgroundResource
     * 等
     */
    public void customizeTitleBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * getLocationOnScreen fills the array with the button's top-left x and y in screen pixels;
     * like the width and height getters below, it gives meaningful values only after layout, and
     * before that the sizes come back as {0, 0}.
     */
    public int[] getLeftBtnXY() {
        int location[] = new int[2];
        mLeftButton.getLocationOnScreen(location);
        return location;
    }

    public int[] getLeftBtnWH() {
        return new int[]{mLeftButton.getWidth(), mLeftButton.getHeight()};
    }

    public int[] getTitleEditTextXY() {
        int location[] = new int[2];
        mTitleText.getLocationOnScreen(location);
        return location;
    }

    public int[] getTitleEditWH() {
        return new int[]{mTitleText.getWidth(), mTitleText.getHeight()};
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
     * Returns false when the title bar was never built, so the caller can tell that nothing
     * changed; the two setters below work the same way.
     */
    public boolean setLeftButtonEnable(boolean enable) {
        if (mLeftButton == null) {
            return false;
        }
        mLeftButton.setEnabled(enable);
        return true;
    }

    public boolean setRightButtonEnable(boolean enable) {
        if (mRightButton == null) {
            return false;
        }
        mRightButton.setEnabled(enable);
        return true;
    }

    public boolean setTitleTextEnable(boolean enable) {
        if (mTitleText == null) {
            return false;
        }
        mTitleText.setEnabled(enable);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An exception from the default back handling is caught rather than crashing the app: a
        // stat event records the class, written as "class " followed by the full class name, and
        // the activity is finished anyway.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // A failure while recording the stat is only printed, so finish() still runs.
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), "" + this.getClass());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.finish();
        }
    }
}
