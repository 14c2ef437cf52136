/*
 * Base fragment that drives a title bar owned by its host activity. Each title and button setter
 * forwards the call only when getActivity() is a BaiduActivity; otherwise it does nothing,
 * including while the fragment is detached. onActivityCreated calls customizeTitleBar, and every
 * onResume calls onTitleAttach, so subclasses refresh their title each time they are shown. Two
 * flags record whether a button's visibility has been set explicitly. Until a flag is set, setting
 * that button's drawable, background or text (and, on the right side, its text color) makes a
 * hidden button visible.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.main.BaiduActivity;

public abstract class BaiduFragment extends Fragment {
    /**
     * Becomes true once setLeftButtonVisibility has been called, which stops leftAotoVisible from
     * showing the button. Only getTitleContext resets it.
     */
    private boolean leftInvisibleFlag = false;
    private boolean rightInvisibleFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // customizeTitleBar runs once the activity exists, which is before the first onResume
        // calls onTitleAttach.
        super.onActivityCreated(savedInstanceState);
        customizeTitleBar();
    }

    public void customizeTitleBar() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onTitleClick(View v) {
    }

    /**
     * fragment必须实现此接口，在fragment显示时刷新标题
     */
    public abstract void onTitleAttach();

    public void onUserLogin() {
    }

    /**
     * 当用户注销时调用该接口执行相关操作
     */

    public void onUserLogOut() {
    }

    @Override
    public void onResume() {
        // onTitleAttach runs on every resume, not only the first one, so the title is reapplied
        // whenever the fragment returns to the foreground.
        super.onResume();
        onTitleAttach();
    }

    /**
     * UmbrellaApplication.getInstance()为null时返回空字符串
     */
    public String getStringSafely(int resourceId) {
        // Resolves the string through the application instead of getActivity(), so it works while
        // the fragment is detached, as long as an application instance exists.
        return UmbrellaApplication.getInstance() == null ? "" : UmbrellaApplication.getInstance().getString(resourceId);
    }

    /**
     * Clears the title and both buttons by passing null, which selects the Drawable and String
     * overloads. Each clearing call goes through leftAotoVisible or rightAotoVisible, so a hidden
     * button whose flag is still false is made visible and its flag is set. The flags are reset
     * last, so the next content setter can show a hidden button again.
     */
    public void getTitleContext() {
        setTitleText((String) null);
        setLeftButtonBackground(null);
        setLeftButtonDrawable((Drawable) null);
        setLeftButtonText(null);
        setRightButtonBackground(null);
        setRightButtonDrawable((Drawable) null);
        setRightButtonText((String) null);
        rightInvisibleFlag = false;
        leftInvisibleFlag = false;
    }

    /**
     * Shows the left button only when its flag is false, the host is a BaiduActivity, and the
     * button is INVISIBLE or GONE. The call sets leftInvisibleFlag to true, so this runs at most
     * once between resets. Example: the button is GONE and the flag is false;
     * setLeftButtonText("x") makes it VISIBLE. A later setLeftButtonVisibility(GONE) keeps the
     * button hidden through any further text changes.
     */
    private void leftAotoVisible() {
        if (!leftInvisibleFlag && getActivity() instanceof BaiduActivity
                && (((BaiduActivity) getActivity()).getLeftButtonVisibility() == View.INVISIBLE
                || ((BaiduActivity) getActivity()).getLeftButtonVisibility() == View.GONE)) {
            setLeftButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as leftAotoVisible, applied to the right button and rightInvisibleFlag.
     */
    private void rightAotoVisible() {
        if (!rightInvisibleFlag && getActivity() instanceof BaiduActivity
                && (((BaiduActivity) getActivity()).getRightButtonVisibility() == View.INVISIBLE
                || ((BaiduActivity) getActivity()).getRightButtonVisibility() == View.GONE)) {
            setRightButtonVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String text) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setTitle(text);
        }
    }

    public void setTitleText(int resourceId) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setTitle(resourceId);
        }
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                             Drawable right, Drawable bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setTitleCompoundDrawablesWithIntrinsicBounds(left, top,
                    right, bottom);
        }
    }

    public void setTitleCompoundDrawablesWithIntrinsicBounds(int left, int top, int right,
                                                             int bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setTitleCompoundDrawablesWithIntrinsicBounds(left, top,
                    right, bottom);
        }
    }

    public void onTitlebarLeftButtonClick(View v) {
    }

    public void setLeftButtonVisibility(int visibility) {
        // Marks the visibility as explicitly chosen even when the host is not a BaiduActivity and
        // the visibility call is skipped.
        leftInvisibleFlag = true;
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonVisibility(visibility);
        }
    }

    public void setLeftButtonDrawable(Drawable background) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonDrawable(background);
        }
    }

    public void setLeftButtonDrawable(int resourceId) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonDrawable(resourceId);
        }
    }

    public void setLeftButtonBackground(int resourceId) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonBackground(resourceId);
        }
    }

    public void setLeftButtonBackground(Drawable background) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonBackground(background);
        }
    }

    public void setLeftButtonText(int resourceId) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonText(resourceId);
        }
    }

    public void setLeftButtonText(String text) {
        leftAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonText(text);
        }
    }

    /**
     * Margin changes do not call leftAotoVisible, so they never reveal a hidden button.
     */
    public void setLeftButtonMargin(int left, int top, int right, int bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setLeftButtonMargin(left, top, right, bottom);
        }
    }

    public void onTitleBarRightButtonClick(View v) {
    }

    public void onTitleBarClick(View v) {
    }

    public void setRightButtonVisibility(int visibility) {
        rightInvisibleFlag = true;
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonVisibility(visibility);
        }
    }

    public void setRightButtonDrawable(Drawable background) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonDrawable(background);
        }
    }

    public void setRightButtonDrawable(int resourceId) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonDrawable(resourceId);
        }
    }

    public void setRightButtonBackground(int resourceId) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonBackground(resourceId);
        }
    }

    public void setRightButtonBackground(Drawable background) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonBackground(background);
        }
    }

    public void setRightButtonText(int resourceId) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonText(resourceId);
        }
    }

    public void setRightButtonText(String text) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonText(text);
        }
    }

    /**
     * Text color also triggers the right button's automatic showing; the left button has no
     * text-color setter.
     */
    public void setRightButtonTextColor(int color) {
        rightAotoVisible();
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonTextColor(color);
        }
    }

    /**
     * Like the left side, right margins leave the button's visibility unchanged.
     */
    public void setRightButtonMargin(int left, int top, int right, int bottom) {
        if (getActivity() instanceof BaiduActivity) {
            ((BaiduActivity) getActivity()).setRightButtonMargin(left, top, right, bottom);
        }
    }

}
