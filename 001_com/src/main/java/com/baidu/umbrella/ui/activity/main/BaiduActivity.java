/*
 * Base activity that wraps each subclass layout in a shared frame with an optional title bar made
 * of a left button, a middle title text and a right button. Every setContentView overload ends in
 * the three-argument one, which inflates the frame, builds and wires the title bar when
 * showActionBar is true, calls customizeTitleBar, then adds the subclass view to the content
 * container. Clicks on the three title views go to overridable no-op hooks, and onResume calls
 * onTitleAttach so subclasses can reapply their title. Per-button flags decide whether content
 * setters may make a hidden button visible again. setShowActionBar must be called before
 * setContentView, because the flag is read only there.
 */
package com.baidu.umbrella.ui.activity.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.mobstat.StatService;

/**
 * 所有Activity的基类
 */
public abstract class BaiduActivity extends FragmentActivity {

    /**
     * Stays null until setContentView runs with showActionBar true, which is why most title bar
     * methods check for null first.
     */
    private LinearLayout mTitleBarLayout = null;
    private TextView mLeftButton = null;
    private TextView mRightButton = null;
    private TextView mTitleText;
    private boolean showActionBar = true;
    /**
     * Becomes true whenever setLeftButtonVisibility runs, and from then on leftAotoVisible leaves
     * the button alone; only getTitleContext clears it.
     */
    private boolean leftInvisibleFlag = false;
    private boolean rightInvisibleFlag = false;

    public boolean isShowActionBar() {
        return showActionBar;
    }

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    /**
     * Runs on every resume, not only the first one, so an implementation should be safe to repeat.
     */
    public abstract void onTitleAttach();

    /**
     * A single listener serves all three title views; a click from a view with any other id does
     * nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.title_btn_left:
                    onTitlebarLeftButtonClick(v);
                    break;
                case R.id.title_btn_right:
                    onTitleBarRightButtonClick(v);
                    break;
                case R.id.title_text_middle:
                    onTitleBarClick(v);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mobstat StatService is switched on with this activity before any subclass onCreate
        // code that follows the super call.
        StatService.setOn(this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If setContentView ran in onCreate, the title views exist here and the setters take
        // effect; otherwise the setters do nothing.
        onTitleAttach();
    }

    /**
     * Clears the title text, the text of both buttons, their drawables and their backgrounds. The
     * setters run before the flags are reset, so they obey the current flags. The flags are then
     * reset, so the next content setter can show a hidden button again.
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
     * Example: a left button that starts GONE becomes VISIBLE on the first setLeftButtonText call.
     * Because setLeftButtonVisibility also sets leftInvisibleFlag, this auto-show happens at most
     * once until getTitleContext runs. With no button, the getter reports GONE, so the call still
     * sets the flag.
     */
    private void leftAotoVisible() {
        if (!leftInvisibleFlag) {
            if (getLeftButtonVisibility() == View.INVISIBLE
                    || getLeftButtonVisibility() == View.GONE) {
                setLeftButtonVisibility(View.VISIBLE);
            }
        }
    }

    private void rightAotoVisible() {
        if (!rightInvisibleFlag) {
            if (getRightButtonVisibility() == View.INVISIBLE
                    || getRightButtonVisibility() == View.GONE) {
                setRightButtonVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root layout params from the XML, and the overload
        // below replaces them with MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each call inflates the frame again, so a second setContentView call rebuilds the title
        // bar and looks up its views again.
        super.setContentView(R.layout.frame_baidu_activity);
        // When this is false, the title fields keep whatever value they had before, which is null
        // on the first call, and the null-guarded setters do nothing.
        if (showActionBar) {
            // 标题栏
            mTitleBarLayout = (LinearLayout) findViewById(R.id.baidu_activity_title);
            View titleView = getLayoutInflater().inflate(R.layout.frame_title, null);
            mLeftButton = (TextView) titleView.findViewById(R.id.title_btn_left);
            mLeftButton.setOnClickListener(mClickListener);
            mRightButton = (TextView) titleView.findViewById(R.id.title_btn_right);
            mRightButton.setOnClickListener(mClickListener);
            mTitleText = (TextView) titleView.findViewById(R.id.title_text_middle);
            mTitleText.setOnClickListener(mClickListener);

            mTitleBarLayout.addView(titleView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            // Runs after the three views are found and wired, so an override can use any setter in
            // this class.
            customizeTitleBar();
        }

        // 内容
        LinearLayout linear = (LinearLayout) findViewById(R.id.baidu_activity_container);
        // The content is added whether or not a title bar was built.
        linear.addView(view, params);
    }

    /**
     * 定制ActionBar。
     */
    public void customizeTitleBar() {
    }

    /**
     * set the text title
     * 
     * @param text
     */
    public void setTitleText(String text) {
        if (mTitleText != null) {
            mTitleText.setText(text);
        }
    }

    /**
     * Set the text resource as title
     * 
     * @param resId
     */
    public void setTitleText(int resId) {
        if (mTitleText != null) {
            mTitleText.setText(resId);
        }
    }

    public boolean isTitleBarShow() {
        // Requires a built title bar; unlike the setters, there is no null check here.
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

    public void setTitleCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        if (mTitleText != null) {
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left, int top, int right,
            int bottom) {
        if (mTitleText != null) {
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Requires the title view to exist, that is, setContentView ran with showActionBar true.
        mTitleText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mTitleText.removeTextChangedListener(watcher);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides the Activity title so that it shows in the custom middle view; only this
        // overload also clears focus from that view.
        if (mTitleText != null) {
            mTitleText.setText(title);
            mTitleText.clearFocus();
        }
    }

    @Override
    public void setTitle(int resId) {
        if (mTitleText != null) {
            mTitleText.setText(resId);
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

    @Override
    public void setTitleColor(int color) {
        if (mTitleText != null) {
            mTitleText.setTextColor(color);
        }
    }

    public void setTitleBarBackground(Drawable background) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundDrawable(background);
        }
    }

    public void setTitleBarBackground(int id) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundResource(id);
        }
    }

    public void setTitleBarBackgroundColor(int color) {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setBackgroundColor(color);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        // The flag is set even when the button does not exist, which turns off auto-show for later
        // content setters.
        leftInvisibleFlag = true;
        if (mLeftButton != null) {
            mLeftButton.setVisibility(visibility);
        }
    }

    public int getLeftButtonVisibility() {
        // A missing button counts as GONE, so callers treat it as hidden.
        return mLeftButton != null ? mLeftButton.getVisibility() : View.GONE;
    }

    public void setLeftButtonDrawable(Drawable drawable) {
        leftAotoVisible();
        if (mLeftButton != null) {
            // The drawable goes on the left side only, and the other three sides are cleared.
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setLeftButtonDrawable(int resId) {
        leftAotoVisible();
        if (mLeftButton != null) {
            // The back arrow has no art: the button says Back in its place.
            if (resId == R.drawable.topbar_arrow_return_selector) {
                mLeftButton.setText(R.string.ctl_back);
                // A resource id of 0 means no drawable, so the button shows only the text.
                resId = 0;
            }
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void setLeftButtonBackground(int id) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundResource(id);
        }
    }

    public void setLeftButtonBackground(Drawable drawable) {
        leftAotoVisible();
        if (mLeftButton != null) {
            mLeftButton.setBackgroundDrawable(drawable);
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

    public void setRightButtonVisibility(int visibility) {
        rightInvisibleFlag = true;
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    public int getRightButtonVisibility() {
        return mRightButton != null ? mRightButton.getVisibility() : View.GONE;
    }

    public void setRightButtonDrawable(Drawable drawable) {
        rightAotoVisible();
        if (mRightButton != null) {
            // Places the drawable on the right side of the right button and clears the other
            // sides.
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setRightButtonDrawable(int resId) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void setRightButtonBackground(int id) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundResource(id);
        }
    }

    public void setRightButtonBackground(Drawable drawable) {
        rightAotoVisible();
        if (mRightButton != null) {
            mRightButton.setBackgroundDrawable(drawable);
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

    public void setRightButtonTextColor(int textColor) {
        // Unlike the other right button setters, this one does not call rightAotoVisible, so
        // changing the color never shows the button.
        if (mRightButton != null) {
            mRightButton.setTextColor(textColor);
        }
    }

    public void setRightButtonMargin(int left, int top, int right, int bottom) {
        if (mRightButton == null) {
            return;
        }
        // Requires the button's parent in frame_title to give it RelativeLayout params; any other
        // type makes the cast throw.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRightButton.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        mRightButton.setLayoutParams(lp);
    }

    public void setLeftButtonMargin(int left, int top, int right, int bottom) {
        if (mLeftButton == null) {
            return;
        }
        // Same requirement on RelativeLayout params as setRightButtonMargin, applied to the left
        // button.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLeftButton.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        mLeftButton.setLayoutParams(lp);
    }

    /**
     * Default no-op; subclasses override it to react to the left button, the title or the right
     * button.
     */
    public void onTitlebarLeftButtonClick(View v) {
    }

    public void onTitleBarClick(View v) {
    }

    public void onTitleBarRightButtonClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public int[] getLeftBtnXY() {
        int[] location = new int[2];
        // Fills the array as [x, y] in screen coordinates; requires a left button to exist.
        mLeftButton.getLocationOnScreen(location);
        return location;
    }

    public int[] getLeftBtnWH() {
        // Width and height are 0 until the button has been laid out.
        int[] WH = new int[] {
                mLeftButton.getWidth(), mLeftButton.getHeight()
        };
        return WH;
    }

    public int[] getTitleEditTextXY() {
        int[] location = new int[2];
        // Same [x, y] screen result as getLeftBtnXY, taken from the middle title view.
        mTitleText.getLocationOnScreen(location);
        return location;
    }

    public int[] getTitleEditWH() {
        int[] wh = new int[] {
                mTitleText.getWidth(), mTitleText.getHeight()

        };
        return wh;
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

    public boolean setLeftButtonEnable(boolean isEnable) {
        // Returns false when no left button exists, so callers can tell whether the change was
        // applied.
        if (mLeftButton == null) {
            return false;
        } else {
            mLeftButton.setEnabled(isEnable);
            return true;
        }
    }

    public boolean setRightButtonEnable(boolean isEnable) {
        if (mRightButton == null) {
            return false;
        } else {
            mRightButton.setEnabled(isEnable);
            return true;
        }
    }

    public boolean setTitleTextEnable(boolean isEnable) {
        if (mTitleText == null) {
            return false;
        } else {
            mTitleText.setEnabled(isEnable);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is caught here so the activity closes
        // instead of the error propagating.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                // Logs a stat event labelled with "class " followed by the subclass's full name. A
                // failure while logging is printed and then ignored.
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), ""
                        + getClass());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached after any exception from super.onBackPressed, so the activity still closes.
            finish();
        }
    }
}
